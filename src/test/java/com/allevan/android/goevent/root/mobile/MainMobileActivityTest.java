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

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.manager.GOAudioManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.metrics.MetricsSink;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.web.WebUrlFragment;
import com.allevan.android.goevent.modules.store.StoreManager;
import com.allevan.android.goevent.modules.store.substate.Camera;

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

/** The home activity's jobs, each from its start, on the home screen (onboarding finished). */
@RunWith(RobolectricTestRunner.class)
public class MainMobileActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = new SecureSharedPreferences("goevent", context);
    private ActivityController<MainMobileActivity> controller;
    private MainMobileActivity activity;

    @After
    public void noTracks() {
        GOAudioManager.setItems(Collections.emptyList());
    }

    private void start() {
        preferences.edit().putBoolean(GOUtils.getOnboardingIsFinishedKey(), true).commit();
        MetricsSink.records().clear();
        // A device always has a sticky battery status.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 80);
        controller = Robolectric.buildActivity(MainMobileActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
        idle(3000);
    }

    /** Time passes and a frame is drawn: drawers slide on in computeScroll, which only drawing calls. */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        if (activity != null) {
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void resume() {
        controller.pause().resume();
        idle(10);
    }

    private void festival(int startDays, int endDays) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (String key : new String[]{"festival_start_date", "festival_end_date"}) {
            long at = System.currentTimeMillis() + (key.contains("start") ? startDays : endDays) * 86_400_000L;
            GOSQLiteProvider.getInstance(context).getDatabase().execSQL("UPDATE AppConfig SET value=? WHERE key=?",
                    new Object[]{day.format(new Date(at)), key});
        }
        GOConfigManager.from(context).flush();
    }

    /** The menu bar's slots: 0 left button, 1 custom left, 2 centre, 3 custom right, 4 right button. */
    private View menuBarButton(int slot) {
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
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(1000);
    }

    // J2

    @Test
    public void menuButtonAndMenuKeyToggleTheLeftDrawerWhoseFeatureOpensItsScreen() {
        start();
        Fragment home = shown();
        menuBarButton(0).performClick();
        idle(1000);
        assertTrue(drawerOpen(Gravity.START));
        // The screen already shown only closes the drawer.
        ListView menu = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.left_drawer).getView();
        menu.performItemClick(null, 0, 0);
        idle(1000);
        assertFalse(drawerOpen(Gravity.START));
        assertSame(home, shown());

        key(KeyEvent.KEYCODE_MENU);
        assertTrue(drawerOpen(Gravity.START));
        key(KeyEvent.KEYCODE_MENU);
        assertFalse(drawerOpen(Gravity.START));
        key(KeyEvent.KEYCODE_MENU);
        menu.performItemClick(null, 8, 8);
        idle(1000);
        assertFalse(drawerOpen(Gravity.START));
        assertEquals("https://example.org/practical-info", shown().getArguments().getString(WebUrlFragment.EXTRA_URL));
        assertTrue(MetricsSink.records().contains("metrics menu_item_selected{feature=url/100002, tab=8}"));
    }

    @Test
    public void backArrowPopsTheScreenPushedOverTheHomeScreen() {
        start();
        Fragment home = shown();
        ((ListView) home.getView()).performItemClick(null, 0, 0);
        idle(1000);
        assertNotSame(home, shown());
        assertEquals("Back", menuBarButton(0).getContentDescription());

        menuBarButton(0).performClick();
        idle(1000);
        assertSame(home, shown());
        assertFalse(drawerOpen(Gravity.START));
        assertEquals("Menu", menuBarButton(0).getContentDescription());
    }

    // J3

    /** The star flying over the menu bar: the decor view's ImageView. */
    private int star() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int i = 0;
        while (!(decor.getChildAt(i) instanceof ImageView)) {
            i++;
        }
        return decor.getChildAt(i).getVisibility();
    }

    private void favorite(int artist) {
        GOFavoriteManager.from(activity).toggleFavorite(GOUtils.BaseType.ARTIST, artist);
    }

    @Test
    public void firstFavoriteAnimatesTheStarAndOpensTheRightMenuOnce() {
        start();
        // Turned first: the destroyed activity hears the favorite no more.
        activity = controller.recreate().get();
        idle(10);
        favorite(1);
        assertEquals(View.VISIBLE, star());
        idle(1000);
        assertEquals(View.GONE, star());
        idle(1000);
        assertTrue(drawerOpen(Gravity.END));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_menu_hint).getVisibility());

        // While a drawer is open no star flies.
        favorite(2);
        assertEquals(View.GONE, star());
        menuBarButton(4).performClick();
        idle(1000);
        favorite(3);
        assertEquals(View.VISIBLE, star());
        idle(3000);
        assertFalse(drawerOpen(Gravity.END));
    }

    @Test
    public void alertsWithoutDelayKeepTheRightMenuClosed() {
        preferences.edit().putLong(GOUtils.getAlertTimeKey(), 0).commit();
        start();
        favorite(1);
        idle(3000);
        assertFalse(drawerOpen(Gravity.END));
        assertFalse(preferences.getBoolean(GOUtils.getFirstFavoriteAnimationPerformed(), false));
    }

    // J4

    @Test
    public void whatsOnButtonShowsDuringTheFestivalAndTogglesItsPopup() {
        festival(0, 2);
        start();
        View whatsOn = menuBarButton(1);
        ViewGroup frame = activity.findViewById(R.id.popup_frame);
        assertEquals(View.VISIBLE, whatsOn.getVisibility());
        whatsOn.performClick();
        assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
        whatsOn.performClick();
        assertEquals(View.GONE, frame.getVisibility());

        // Once the festival is over, the button goes with the popup.
        whatsOn.performClick();
        festival(-5, -3);
        resume();
        assertEquals(View.INVISIBLE, whatsOn.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());
    }

    // J5

    @Test
    public void playbackBroadcastsSwitchThePlayerButtonAndShowTheBottomPlayer() {
        String url = "https://cdn.example.org/preview.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        GOAudioTrackItem track = new GOAudioTrackItem(url, "Song", "Band");
        GOAudioManager.setItems(Collections.singletonList(track));
        start();
        ImageView player = (ImageView) menuBarButton(3);
        Drawable idleIcon = player.getDrawable();
        GOAudioManager.from(activity).play(track);
        idle(100);
        Drawable playingIcon = player.getDrawable();
        assertNotSame(idleIcon, playingIcon);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_player).getVisibility());
        assertEquals("Band - Song", ((TextView) activity.findViewById(R.id.audio_player_bottom_text)).getText().toString());

        activity.findViewById(R.id.audio_player_bottom_button).performClick();
        idle(100);
        assertNotSame(playingIcon, player.getDrawable());
    }

    @Test
    public void deezerPreviewEndOffersTheDeezerLoginThenTheApp() {
        start();
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.allevan.android.goevent.gcframework.audio.action.STREAMING_DEEZER_POPUP")
                        .addCategory(context.getPackageName())
                        .addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE"));
        idle(10);
        PopupWindow deezer = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(deezer.isShowing());
        assertTrue(preferences.getBoolean(GOUtils.getDeezerPopupShown(), false));
        deezer.getContentView().performClick();
        idle(10);
        assertFalse(deezer.isShowing());
        // Signed in without the Deezer app: the app is offered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MetricsSink.records().contains("event partner/deezer//clic/popup_30sec/login/null"));
    }

    // J6

    private void battery(int status, int level) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private AlertDialog newAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return dialog;
    }

    @Test
    public void batteryAlertDuringTheFestivalBelowTheThresholdOncePerInterval() {
        start();
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 10);
        resume();
        assertNull(newAlert());

        festival(0, 2);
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
        resume();
        assertNull(newAlert());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("https://example.org/charging", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(MetricsSink.records().contains("event battery_pop_up/clic/null/null"));

        // Past the interval it comes again.
        preferences.edit().putLong(GOUtils.getBatteryLastAlertDate(), System.currentTimeMillis() - 3_601_000L).commit();
        resume();
        assertTrue(newAlert().isShowing());
    }

    // J7

    @Test
    public void permissionStatesReachTheStoreAreReportedOnChangeAndPersistedOnStop() {
        start();
        String state = StoreManager.Companion.from(context).getStore().getState().toJson();
        assertEquals("{\"location\":\"DENIED\",\"notification\":false,\"camera\":\"DENIED\",\"bluetooth\":\"OFF\",\"gender\":\"\",\"ageRange\":\"-\"}", state);
        // Reported once, though checked after the last startup state and on resume.
        assertEquals(1, Collections.frequency(MetricsSink.records(), "event permissions/set_camera/off/null"));

        MetricsSink.records().clear();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        resume();
        assertEquals(Camera.AUTHORIZED, StoreManager.Companion.from(context).getStore().getState().getCamera());
        assertEquals("[event permissions/set_camera/on/null, quantcast permissions.set_camera.on, metrics permission{type=camera, status=on}]",
                MetricsSink.records().toString());

        controller.pause().stop();
        assertTrue(preferences.getString(GOUtils.getRootStateKey(), "").contains("\"camera\":\"AUTHORIZED\""));
    }
}
