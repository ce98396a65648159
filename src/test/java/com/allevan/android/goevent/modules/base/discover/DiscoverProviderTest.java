/*
 * Checks how DiscoverProvider and VenueDiscoverProvider turn the app's SQLite data into the
 * discover list of models. Each test rewrites AppConfig rows and show times, calls load(), and
 * waits for the listener to receive the models and the index of the festival header. During the
 * festival, shows are grouped under daily headers, with the festival header ahead of today's group
 * and an ad row inserted. After the festival, artists are listed headliners first under the
 * header, with an ad cell among them. The venue list holds discoverable venues only, with no
 * header position.
 */
package com.allevan.android.goevent.modules.base.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.discover.models.CellModel;
import com.allevan.android.goevent.modules.base.discover.models.DailyHeaderModel;
import com.allevan.android.goevent.modules.base.discover.models.FestivalHeaderModel;
import com.allevan.android.goevent.modules.base.discover.models.LivenationAdModel;
import com.allevan.android.goevent.modules.base.discover.models.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DiscoverProviderTest {

    /**
     * Built when JUnit creates the test instance, so each test gets a new set-up activity and
     * reads the database through it.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final SQLiteDatabase db = GOSQLiteProvider.getInstance(activity).getDatabase();
    /**
     * Stays null until the listener is called, and load() polls it.
     */
    private ArrayList<Model> models;
    /**
     * Index of the festival header in models, or null when the provider reports none.
     */
    private Integer headerPosition;

    /**
     * Only discoverCellsLoaded stores anything. A load that ends in onDataLoadedWithError leaves
     * models null, so load() fails its assertNotNull after the wait.
     */
    private final DiscoverProvider.DiscoverDataProviderListener listener = new DiscoverProvider.DiscoverDataProviderListener() {
        @Override
        public void discoverCellsLoaded(ArrayList<Model> loaded, Integer position) {
            models = loaded;
            headerPosition = position;
        }

        @Override
        public void onDataLoaded(ArrayList<GOUtils.BaseType> data) {
        }

        @Override
        public void onDataLoadedWithError() {
        }
    };

    private void load(DiscoverProvider provider) throws InterruptedException {
        provider.load();
        // Polls up to 500 times with 10 ms sleeps, about five seconds, and stops once models is
        // set. It idles the main looper each time so a result posted from a background thread is
        // delivered.
        for (int i = 0; i < 500 && models == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(models);
    }

    private void config(String key, String value) {
        // INSERT OR REPLACE overwrites the value when the key already exists.
        db.execSQL("INSERT OR REPLACE INTO AppConfig (key, value) VALUES (?, ?)", new Object[]{key, value});
        // The app read the config as it started.
        GOConfigManager.from(activity).flush();
    }

    /** Moves a show to now + the given minutes, for an hour, on the festival day today + day. */
    private void show(int id, int day, long minutes) {
        // Worked example: show(3, 0, -10) sets today's date as its day, a start ten minutes ago
        // and an end fifty minutes from now. The day and the times are set separately, so show(5,
        // 1, 22 * 60) falls on tomorrow's festival day and starts 22 hours from now.
        long now = System.currentTimeMillis();
        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        db.execSQL("UPDATE Shows SET day = ?, start_date = ?, end_date = ? WHERE _id = ?", new Object[]{
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now + day * 86_400_000L)),
                dateTime.format(new Date(now + minutes * 60_000)), dateTime.format(new Date(now + (minutes + 60) * 60_000)), id});
    }

    private String title(int index) {
        return ((CellModel) models.get(index)).getTitle();
    }

    @Test
    public void duringTheFestivalShowsGoByDayWithTheSpecialHeaderAtTheShowOnAir() throws Exception {
        // The festival runs from yesterday to tomorrow, so today falls inside it.
        config("festival_start_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L)));
        config("festival_end_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86_400_000L)));
        // Enables the ad row that is expected to appear as a LivenationAdModel at index 7.
        config("lne_ads_discover", "1");
        // Shows 2 and 1 fall on yesterday, 3 and 4 on today, and 5 and 6 on tomorrow, giving two
        // shows under each daily header.
        show(2, -1, -27 * 60);
        show(1, -1, -26 * 60);
        show(3, 0, -10);
        show(4, 0, 120);
        show(5, 1, 22 * 60);
        show(6, 1, 24 * 60);

        load(new DiscoverProvider(activity, listener));

        // Expected layout of 11 models: yesterday's header and two shows (0 to 2), then the
        // festival header (3). Today's header and two shows follow (4 to 6), then the ad (7), then
        // tomorrow's header and two shows (8 to 10).
        assertEquals(11, models.size());
        assertTrue(models.get(0) instanceof DailyHeaderModel);
        assertEquals("MC Garonne", title(1));
        assertEquals("The Lumberjacks", title(2));
        // The reported header position must point at the festival header placed ahead of today's
        // group.
        assertEquals(Integer.valueOf(3), headerPosition);
        assertEquals("discover_header_beforeduring_eng", ((FestivalHeaderModel) models.get(3)).getImageName());
        assertTrue(models.get(4) instanceof DailyHeaderModel);
        assertEquals("Nova Pulse", title(5));
        assertEquals(0, ((CellModel) models.get(5)).getOnAir());
        assertEquals("Aurora Lights", title(6));
        // The ad goes two rows of two cells below the header, ahead of the next day's header.
        assertTrue(models.get(7) instanceof LivenationAdModel);
        assertTrue(models.get(8) instanceof DailyHeaderModel);
        assertEquals("Blue Canyon", title(9));
        assertEquals("Zebra Crossing", title(10));
    }

    @Test
    public void afterTheFestivalArtistsGoHeadlinersFirstUnderTheHeaderWithTheHouseAd() throws Exception {
        // No festival dates are written here, so the layout depends on the configured dates being
        // past. The house ad is expected as an AD cell with id 7 after the first two artists.
        config("ad_discover_id", "7");

        load(new DiscoverProvider(activity, listener));

        assertEquals(Integer.valueOf(0), headerPosition);
        assertEquals("discover_header_after_eng", ((FestivalHeaderModel) models.get(0)).getImageName());
        assertEquals("The Lumberjacks", title(1));
        assertEquals("Nova Pulse", title(2));
        assertEquals(GOUtils.BaseType.AD, ((CellModel) models.get(3)).getType());
        assertEquals(7, ((CellModel) models.get(3)).getId());
        assertEquals("Aurora Lights", title(4));
        assertEquals("Blue Canyon", title(5));
        assertEquals("MC Garonne", title(6));
        assertEquals("Zebra Crossing", title(7));
        assertEquals(8, models.size());
        // The first headliner is expected to carry this tag color.
        assertEquals(Color.parseColor("#E53935"), ((CellModel) models.get(1)).getTagColor());
    }

    @Test
    public void venueDiscoverListsOnlyDiscoverableVenuesUnderItsHeader() throws Exception {
        // This provider never reports a header position, so headerPosition stays null while the
        // header still sits at index 0 with internal id 0.
        load(new VenueDiscoverProvider(activity, listener));

        assertEquals(3, models.size());
        assertEquals(0, models.get(0).getInternalId());
        assertTrue(models.get(0) instanceof FestivalHeaderModel);
        assertEquals(null, headerPosition);
        CellModel first = (CellModel) models.get(1);
        assertEquals("Grande Scène", first.getTitle());
        assertTrue(first.getHeadliner());
        // The headliner venue has its own tag color; the second venue is not a headliner.
        assertEquals(Color.parseColor("#FB8C00"), first.getTagColor());
        assertEquals("Scène Garonne", title(2));
        assertFalse(((CellModel) models.get(2)).getHeadliner());
    }
}
