/*
 * Drives MainMobileActivity through whole user journeys on the home screen, with onboarding
 * already marked finished. start() sets the onboarding flag, clears the metrics records, posts a
 * sticky battery status and builds the activity from a launcher intent. idle() then advances the
 * main looper and draws a frame so drawer slides progress. Festival dates and shows are written
 * straight into the app's SQLite tables, either before start() or before a resume(), so the
 * activity reads them on its next check. Assertions read the toolbar slots, the fragment in
 * R.id.fragment, drawer states, shared preferences, the store state and the strings recorded by
 * MetricsSink.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.gcframework.util.GCDeviceUniqueIdGenerator;
import com.allevan.android.goevent.gcframework.util.GCDateUtils;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.firebase.messaging.FCMReceiverService;
import com.allevan.android.goevent.goframework.manager.GOAudioManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.metrics.MetricsSink;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.web.WebUrlFragment;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerService;
import com.allevan.android.goevent.modules.recommender.MusicRecommenderWelcomeFragment;
import com.allevan.android.goevent.modules.store.StoreManager;
import com.allevan.android.goevent.modules.store.substate.Camera;
import com.allevan.android.goevent.stubserver.DeezerApi;
import com.allevan.android.goevent.stubserver.PushApi;
import com.allevan.android.goevent.stubserver.StubHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** The home activity's jobs, each from its start, on the home screen (onboarding finished). */
@RunWith(RobolectricTestRunner.class)
public class MainMobileActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preference file the activity reads. The tests set flags and dates in it and read
     * back what the activity writes.
     */
    private final SharedPreferences preferences = new SecureSharedPreferences("goevent", context);
    /**
     * Set by start(). Tests that change data before start() leave it null until then.
     */
    private ActivityController<MainMobileActivity> controller;
    private MainMobileActivity activity;

    @After
    public void noTracks() {
        // GOAudioManager's items are static and outlive a test. The playlist test fills them, so
        // they are emptied after every test.
        GOAudioManager.setItems(Collections.emptyList());
    }

    private void start() {
        // With onboarding finished, the activity opens the home screen instead of starting the
        // onboarding activity.
        preferences.edit().putBoolean(GOUtils.getOnboardingIsFinishedKey(), true).commit();
        // Records are cleared so that assertions only see what this start produced.
        MetricsSink.records().clear();
        // A device always has a sticky battery status.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 80);
        // setup() runs create, start, resume and makes the activity visible, as a launch from the
        // home screen would.
        controller = Robolectric.buildActivity(MainMobileActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
        // Three seconds, the same wait StartAppTest uses to get past the splash screen.
        idle(3000);
    }

    /** Time passes and a frame is drawn: drawers slide on in computeScroll, which only drawing calls. */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Drawing needs the activity's window. Without an activity only the looper advances.
        if (activity != null) {
            // The 1x1 bitmap only gives draw() a canvas. What matters is that drawing runs, not
            // the pixels.
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            // Runs whatever the draw pass posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void resume() {
        // A pause and a resume make the activity repeat its on-resume checks (battery, festival,
        // permissions) without being recreated.
        controller.pause().resume();
        idle(10);
    }

    /**
     * Sets the festival's start and end a number of days from today. For example, festival(0, 2)
     * runs from today to two days ahead, and festival(-5, -3) ended three days ago.
     */
    private void festival(int startDays, int endDays) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (String key : new String[]{"festival_start_date", "festival_end_date"}) {
            // The days count is multiplied by a long literal, so the product is computed in long
            // and cannot overflow int.
            long at = System.currentTimeMillis() + (key.contains("start") ? startDays : endDays) * 86_400_000L;
            GOSQLiteProvider.getInstance(context).getDatabase().execSQL("UPDATE AppConfig SET value=? WHERE key=?",
                    new Object[]{day.format(new Date(at)), key});
        }
        GOConfigManager.from(context).flush();
    }

    /** The menu bar's slots: 0 left button, 1 custom left, 2 centre, 3 custom right, 4 right button. */
    private View menuBarButton(int slot) {
        // The toolbar's first child is the row of slots. Each slot is a container whose first
        // child is the button itself.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
        return ((ViewGroup) row.getChildAt(slot)).getChildAt(0);
    }

    private boolean drawerOpen(int gravity) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(gravity);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private void key(int code) {
        // A down and an up event make one complete key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // One second lets the drawer finish opening or closing.
        idle(1000);
    }

    @Test
    public void menuButtonAndMenuKeyToggleTheLeftDrawerWhoseFeatureOpensItsScreen() {
        start();
        Fragment home = shown();
        // Slot 0, the left button, opens the left drawer from the home screen.
        menuBarButton(0).performClick();
        idle(1000);
        assertTrue(drawerOpen(Gravity.START));
        // The screen already shown only closes the drawer.
        ListView menu = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.left_drawer).getView();
        menu.performItemClick(null, 0, 0);
        idle(1000);
        assertFalse(drawerOpen(Gravity.START));
        assertSame(home, shown());

        // The menu key toggles the drawer: open, closed, then open again, so the row can be
        // clicked.
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(drawerOpen(Gravity.START));
        key(KeyEvent.KEYCODE_MENU);
        assertFalse(drawerOpen(Gravity.START));
        key(KeyEvent.KEYCODE_MENU);
        // Row 2 opens a web screen with its URL and closes the drawer. It also records the feature
        // id and tab index as a metric.
        menu.performItemClick(null, 2, 2);
        idle(1000);
        assertFalse(drawerOpen(Gravity.START));
        assertEquals("https://example.org/practical-info", shown().getArguments().getString(WebUrlFragment.EXTRA_URL));
        assertTrue(MetricsSink.records().contains("metrics menu_item_selected{feature=url/100002, tab=8}"));
    }

    @Test
    public void backArrowPopsTheScreenPushedOverTheHomeScreen() {
        start();
        Fragment home = shown();
        // Below the special header, the first artist.
        ((RecyclerView) home.getView()).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(1000);
        assertNotSame(home, shown());
        // While a screen is pushed over the home screen, slot 0 acts as a back arrow.
        assertEquals("Back", menuBarButton(0).getContentDescription());

        // The back arrow pops to the very same home fragment instance and does not open the
        // drawer.
        menuBarButton(0).performClick();
        idle(1000);
        assertSame(home, shown());
        assertFalse(drawerOpen(Gravity.START));
        assertEquals("Menu", menuBarButton(0).getContentDescription());

        // The system back key after a push: the home screen is shown and active again.
        ((RecyclerView) home.getView()).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(1000);
        // Cleared so that "view discover" can only come from the back key below.
        MetricsSink.records().clear();
        key(KeyEvent.KEYCODE_BACK);
        assertSame(home, shown());
        assertTrue(MetricsSink.records().contains("view discover"));
    }

    @Test
    public void venuesAndBarsListTheDiscoverableVenuesUnderTheHeader() {
        start();
        ListView menu = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.left_drawer).getView();
        assertEquals("Venues and bars", menu.getAdapter().getItem(1));
        menu.performItemClick(null, 1, 1);
        idle(1000);
        // The header image fills one row. Then the two venues share the next row, each as a name
        // and a subtitle.
        assertEquals("\n[image]\nGrande Scène;Scène principale; | Scène Garonne;Au bord de l'eau;", discoverRows());
    }

    @Test
    public void theRecommenderFeatureOpensItsWelcomeScreen() {
        start();
        // Not a menu row: reached through the app's feature routing, as internal links are.
        activity.onLeftMenuFeatureSelected("musicrecommender", -1);
        idle(1000);
        assertTrue(shown() instanceof MusicRecommenderWelcomeFragment);
        // The welcome screen's title view carries the recommender's headline.
        assertEquals("Discover the festival artists made for you", ((TextView) shown().getView().findViewById(R.id.title)).getText().toString());
    }

    /** The discover screen's laid-out entries, a row a line: visible images as [image], texts ending in ";". */
    private String discoverRows() {
        // Only the entries currently laid out are children of the RecyclerView, so entries
        // scrolled out of view are missing from the result.
        RecyclerView list = (RecyclerView) shown().getView();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup entry = (ViewGroup) list.getChildAt(i);
            // An entry whose left edge is past 0 sits in the second column and joins the current
            // line with " | ". Any other entry starts a new line. "\nThe Lumberjacks;Rock; | Nova
            // Pulse;Electro;" is therefore one row with two columns.
            rows.append(entry.getLeft() > 0 ? " | " : "\n");
            for (int j = 0; j < entry.getChildCount(); j++) {
                View view = entry.getChildAt(j);
                // Invisible and gone children are skipped, so an image counts only when it is
                // shown.
                if (view.getVisibility() == View.VISIBLE) {
                    rows.append(view instanceof TextView ? ((TextView) view).getText() + ";" : "[image]");
                }
            }
        }
        return rows.toString();
    }

    /** A show of the artist on the festival day today + day, starting in the given hours, for an hour. */
    private String show(int id, int artist, int day, int hours) {
        long now = System.currentTimeMillis();
        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Inserts the show at venue 1. The day column holds the date of today plus day. The show
        // starts now plus hours and ends an hour after that. For example, show(13, 3, 1, 25) falls
        // on tomorrow's date and runs from 25 to 26 hours from now.
        GOSQLiteProvider.getInstance(context).getDatabase().execSQL(
                "INSERT INTO Shows (_id, object_type, object_id, venue_id, day, start_date, end_date) VALUES (?, 2, ?, 1, ?, ?, ?)",
                new Object[]{id, artist, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now + day * 86_400_000L)),
                        at.format(new Date(now + hours * 3_600_000L)), at.format(new Date(now + (hours + 1) * 3_600_000L))});
        // Returns the day in the EEEdMMMM format that the discover list shows as a day heading.
        return GCDateUtils.formatDate(context, GCDateUtils.DateFormat.EEEdMMMM, new Date(now + day * 86_400_000L));
    }

    @Test
    public void discoverStartsAtTheSpecialHeaderWithTheDaysInTwoColumnsAndTheAd() {
        // Turns the discover ad on. It is the trailing "[image]" in the first expected rows.
        GOSQLiteProvider.getInstance(context).getDatabase().execSQL("UPDATE AppConfig SET value=? WHERE key=?",
                new Object[]{"1", "lne_ads_discover"});
        // The festival runs from yesterday to tomorrow, so today and tomorrow each get a heading.
        festival(-1, 1);
        String today = show(11, 1, 0, 1);
        show(12, 2, 0, 2);
        String tomorrow = show(13, 3, 1, 25);
        show(14, 4, 1, 26);
        start();
        // The shows of the 2019 edition come first, above the special header where the list starts.
        assertEquals("\n[image]\n" + today + ";\nThe Lumberjacks;Rock; | Nova Pulse;Electro;\n[image]", discoverRows());
        RecyclerView list = (RecyclerView) shown().getView();
        // Scrolls to the last entry so that tomorrow's heading and shows are laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        assertTrue(discoverRows().endsWith("\n[image]\n" + tomorrow + ";\nMC Garonne;Hip-hop; | Aurora Lights;Pop;"));
        // Back in the app, the list is where it was left.
        controller.pause().stop().restart().start().resume();
        idle(100);
        assertTrue(discoverRows().endsWith("\n[image]\n" + tomorrow + ";\nMC Garonne;Hip-hop; | Aurora Lights;Pop;"));
    }

    /** The star flying over the menu bar: the decor view's ImageView. */
    private int star() {
        // The flying star is the first ImageView among the decor view's direct children. The
        // helper returns its visibility.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int i = 0;
        while (!(decor.getChildAt(i) instanceof ImageView)) {
            i++;
        }
        return decor.getChildAt(i).getVisibility();
    }

    private void favorite(int artist) {
        // Toggling flips the favorite state: a second call with the same artist removes it.
        GOFavoriteManager.from(activity).toggleFavorite(GOUtils.BaseType.ARTIST, artist);
    }

    @Test
    public void firstFavoriteAnimatesTheStarAndOpensTheRightMenuOnce() {
        start();
        // Turned first: the destroyed activity hears the favorite no more.
        activity = controller.recreate().get();
        idle(10);
        favorite(1);
        // The star is visible right after the favorite and gone a second later. Another second on,
        // the right drawer is open and its hint shows.
        assertEquals(View.VISIBLE, star());
        idle(1000);
        assertEquals(View.GONE, star());
        idle(1000);
        assertTrue(drawerOpen(Gravity.END));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_menu_hint).getVisibility());

        // While a drawer is open no star flies.
        favorite(2);
        assertEquals(View.GONE, star());
        // Slot 4, the right button, closes the open right drawer, and after that a star flies
        // again.
        menuBarButton(4).performClick();
        idle(1000);
        favorite(3);
        assertEquals(View.VISIBLE, star());
        // After three seconds the right drawer is still closed, because it opens only after the
        // first favorite.
        idle(3000);
        assertFalse(drawerOpen(Gravity.END));
    }

    @Test
    public void alertsWithoutDelayKeepTheRightMenuClosed() {
        // An alert time of 0, set before start. A first favorite then neither opens the right
        // drawer nor marks its animation as done.
        preferences.edit().putLong(GOUtils.getAlertTimeKey(), 0).commit();
        start();
        favorite(1);
        idle(3000);
        assertFalse(drawerOpen(Gravity.END));
        assertFalse(preferences.getBoolean(GOUtils.getFirstFavoriteAnimationPerformed(), false));
    }

    @Test
    public void whatsOnButtonShowsDuringTheFestivalAndTogglesItsPopup() {
        // The festival runs from today to two days ahead, set before start so the first check sees
        // it.
        festival(0, 2);
        start();
        View whatsOn = menuBarButton(1);
        ViewGroup frame = activity.findViewById(R.id.popup_frame);
        assertEquals(View.VISIBLE, whatsOn.getVisibility());
        // The first click shows the popup, which is the popup frame's first child. The second
        // click hides the whole frame.
        whatsOn.performClick();
        assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
        whatsOn.performClick();
        assertEquals(View.GONE, frame.getVisibility());

        // Once the festival is over, the button goes with the popup.
        whatsOn.performClick();
        festival(-5, -3);
        resume();
        // INVISIBLE, not GONE, so the button keeps its place in the toolbar row.
        assertEquals(View.INVISIBLE, whatsOn.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());
    }

    private String bottomPlayer() {
        // The track text and the button text joined by a space, for example "Nova Pulse - Night
        // Drive ■".
        return ((TextView) activity.findViewById(R.id.audio_player_bottom_text)).getText() + " "
                + ((TextView) activity.findViewById(R.id.audio_player_bottom_button)).getText();
    }

    @Test
    public void syncedPlaylistShowsThePlayerWhosePopupPlaysAndStopsItsTracks() throws Exception {
        // The playlist of config playlist_url, one track without a preview.
        try (StubHost host = new DeezerApi().track("908622995", "Night Drive", "Nova Pulse", true)
                .track("908622995", "Demo", "Nova Pulse", false).track("908622995", "Low Tide", "Zebra Crossing", true)
                .serveOn(new StubHost()).start()) {
            // The app asks for the sync as it starts; Android runs it on the service's thread.
            start();
            // Started services are skipped until the one aimed at DeezerService turns up.
            Intent sync;
            do {
                sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (!sync.getComponent().getClassName().equals(DeezerService.class.getName()));
            // Runs the service's onCreate and onStartCommand. The sync then works on the service's
            // own thread.
            DeezerService service = Robolectric.buildService(DeezerService.class, sync).create().startCommand(0, 1).get();
            // Polls until the service stops itself, so the sync has finished before the stub host
            // closes at the end of the try block.
            while (!shadowOf(service).isStoppedBySelf()) {
                Thread.sleep(10);
            }
        }
        // The next start, in a new process, has the synced tracks at once.
        controller.pause().stop().destroy();
        // Empties the in-memory list so that only the Application's onCreate can bring the synced
        // tracks back.
        GOAudioManager.setItems(Collections.emptyList());
        RuntimeEnvironment.getApplication().onCreate();
        for (GOAudioTrackItem track : GOAudioManager.getItems()) {
            // Each track URL is registered with the shadow media player with a 30 s duration and
            // no preparation delay, so it can be prepared and played.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getUrl()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        }
        start();
        // Slot 3, the custom right slot, holds the player button. It shows only when there are
        // tracks.
        ImageView player = (ImageView) menuBarButton(3);
        Drawable idleIcon = player.getDrawable();
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("Audio player", player.getContentDescription());
        player.performClick();
        ListView popup = (ListView) ((ViewGroup) activity.findViewById(R.id.popup_frame)).getChildAt(0);
        assertEquals(View.VISIBLE, popup.getVisibility());
        // Two rows: the track without a preview is left out of the popup.
        assertEquals(2, popup.getCount());
        assertEquals("Night Drive - Nova Pulse", ((TextView) popup.getAdapter().getView(0, null, popup)).getText().toString());
        assertEquals("Low Tide - Zebra Crossing", ((TextView) popup.getAdapter().getView(1, null, popup)).getText().toString());

        // Playing row 0 changes the player icon, checks the row and shows the bottom player with
        // "artist - title" and a stop sign.
        popup.performItemClick(null, 0, 0);
        idle(100);
        Drawable playingIcon = player.getDrawable();
        assertNotSame(idleIcon, playingIcon);
        assertEquals(0, popup.getCheckedItemPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_player).getVisibility());
        assertEquals("Nova Pulse - Night Drive \u25A0", bottomPlayer());
        // A tap on the playing track stops it, and the bottom player follows.
        popup.performItemClick(null, 0, 0);
        idle(100);
        assertNotSame(playingIcon, player.getDrawable());
        assertEquals(ListView.INVALID_POSITION, popup.getCheckedItemPosition());
        assertEquals("Nova Pulse - Night Drive \u25B6", bottomPlayer());
        // Playing row 1 checks that row and puts it in the bottom player.
        popup.performItemClick(null, 1, 1);
        idle(100);
        assertNotSame(idleIcon, player.getDrawable());
        assertEquals(1, popup.getCheckedItemPosition());
        assertEquals("Zebra Crossing - Low Tide \u25A0", bottomPlayer());
    }

    @Test
    public void deezerPreviewEndOffersTheDeezerLoginThenTheApp() {
        start();
        // A local broadcast carrying the app's package name and the audio service category. The
        // activity answers it with the Deezer popup.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.allevan.android.goevent.gcframework.audio.action.STREAMING_DEEZER_POPUP")
                        .addCategory(context.getPackageName())
                        .addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE"));
        idle(10);
        PopupWindow deezer = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(deezer.isShowing());
        // The popup records that it has been shown.
        assertTrue(preferences.getBoolean(GOUtils.getDeezerPopupShown(), false));
        // A tap on the popup's content closes it and starts the Deezer login.
        deezer.getContentView().performClick();
        idle(10);
        assertFalse(deezer.isShowing());
        // Signed in without the Deezer app: the app is offered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MetricsSink.records().contains("event partner/deezer//clic/popup_30sec/login/null"));
    }

    private void battery(int status, int level) {
        // Sticky, so the activity reads the latest status whenever it checks. With a scale of 100
        // the level is a percentage.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private AlertDialog newAlert() {
        // Returns the latest alert dialog, or null. The reset means the next call only sees
        // dialogs shown after this one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return dialog;
    }

    @Test
    public void batteryAlertDuringTheFestivalBelowTheThresholdOncePerInterval() {
        start();
        // 10% but no festival on: no alert.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 10);
        resume();
        assertNull(newAlert());

        festival(0, 2);
        // During the festival, 21% discharging and 10% charging both give no alert. 20%
        // discharging does, so the threshold includes 20.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 21);
        resume();
        assertNull(newAlert());
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 10);
        resume();
        assertNull(newAlert());

        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 20);
        resume();
        AlertDialog alert = newAlert();
        assertTrue(alert.isShowing());
        assertEquals("Low battery", shadowOf(alert).getTitle().toString());
        // A second resume inside the interval shows no new alert.
        resume();
        assertNull(newAlert());

        // The positive button opens the charging URL and records the click.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("https://example.org/charging", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(MetricsSink.records().contains("event battery_pop_up/clic/null/null"));

        // Past the interval it comes again.
        preferences.edit().putLong(GOUtils.getBatteryLastAlertDate(), System.currentTimeMillis() - 3_601_000L).commit();
        resume();
        assertTrue(newAlert().isShowing());
    }

    @Test
    public void permissionStatesReachTheStoreAreReportedOnChangeAndPersistedOnStop() {
        start();
        // With no permission granted, the store state after start serialises to this JSON.
        String state = StoreManager.Companion.from(context).getStore().getState().toJson();
        assertEquals("{\"location\":\"DENIED\",\"notification\":false,\"camera\":\"DENIED\",\"bluetooth\":\"OFF\",\"gender\":\"\",\"ageRange\":\"-\"}", state);
        // Reported once, though checked after the last startup state and on resume.
        assertEquals(1, Collections.frequency(MetricsSink.records(), "event permissions/set_camera/off/null"));

        MetricsSink.records().clear();
        // Granting the camera and resuming updates the store. The change is then reported to three
        // sinks, in this order.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        resume();
        assertEquals(Camera.AUTHORIZED, StoreManager.Companion.from(context).getStore().getState().getCamera());
        assertEquals("[event permissions/set_camera/on/null, quantcast permissions.set_camera.on, metrics permission{type=camera, status=on}]",
                MetricsSink.records().toString());

        // Stopping the activity writes the root state, including the new camera state, to the
        // preferences.
        controller.pause().stop();
        assertTrue(preferences.getString(GOUtils.getRootStateKey(), "").contains("\"camera\":\"AUTHORIZED\""));
    }

    @Test
    public void aPushTokenRegisteredWithThePushApiReportsNotificationsOnAtTheNextResume() throws Exception {
        start();
        // A real FCMReceiverService instance receives the new token the way Firebase would deliver
        // it.
        FCMReceiverService firebase = Robolectric.buildService(FCMReceiverService.class).create().get();
        PushApi push = new PushApi();
        // The push stub is running only inside this block, so token-2 reaches it and token-3,
        // below, does not.
        try (StubHost host = push.serveOn(new StubHost().start())) {
            firebase.onNewToken("token-2");
        }
        // Registrations are keyed by the device's unique id and carry the token and the app
        // language.
        Map<String, String> registration = push.registrations().get(GCDeviceUniqueIdGenerator.getDeviceUuid(context));
        assertEquals("token-2", registration.get("registration_id"));
        assertEquals("en", registration.get("lang"));
        // The resume reads the registration and reports notifications as on.
        resume();
        assertEquals(Boolean.TRUE, StoreManager.Companion.from(context).getStore().getState().getNotification());
        assertTrue(MetricsSink.records().contains("event permissions/set_notification/on/null"));

        // No push server: the new token is not registered, and neither is the one it replaces.
        firebase.onNewToken("token-3");
        resume();
        assertEquals(Boolean.FALSE, StoreManager.Companion.from(context).getStore().getState().getNotification());
    }
}
