/*
 * Drives GOUpdateService end to end. Each test launches the home activity with onboarding marked
 * finished, which starts the service. It then runs that started intent by hand against an
 * OtaFileHost that serves a chosen version string. A receiver registered in setUp records every
 * local OTA broadcast, so tests compare the exact broadcast sequence, and the host's request log
 * shows which files were fetched. The cases are a newer version, where archives are downloaded and
 * the drawer refreshed, an older version that downloads nothing, no reachable host, and a
 * malformed version.
 */
package com.allevan.android.goevent.goframework.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.root.mobile.MainMobileActivity;
import com.allevan.android.goevent.stubserver.OtaFileHost;
import com.allevan.android.goevent.stubserver.StubHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the update service against the OTA file host stand-in (stubs/server) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class GOUpdateServiceTest {

    private Context context;
    /**
     * Each entry is the OTA_TYPE extra, or -1 when it is absent, followed by " finished" when
     * EXTRA_OTA_FINISHED is true, e.g. "0", "1", "-1 finished". JUnit creates a new test instance
     * per method, so the list starts empty in every test.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // French is stored before the app starts, so the texts checked after a run, such as "Tout
        // découvrir" or "En ce moment", come from the French set.
        context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putString(GOUtils.getLanguage(), "fr").commit();
        // Registered before launch() so that no broadcast sent during the run is missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getIntExtra("com.allevan.android.goevent.gcframework.extra.OTA_TYPE", -1)
                        + (intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.EXTRA_OTA_FINISHED", false) ? " finished" : ""));
            }
        }, new IntentFilter("com.allevan.android.goevent.gcframework.action.OTA"));
    }

    /** Runs the update service from the intent that the app started itself, as Android would. */
    private void runService() {
        // Takes the service intent the app itself started. get() throws NoSuchElementException
        // when the launch started no GOUpdateService, which fails the test at this point.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(GOUpdateService.class.getName())).findFirst().get();
        // onHandleIntent is called directly on the test thread, so the whole run completes
        // synchronously, while the caller's try block still keeps the host open.
        Robolectric.buildService(GOUpdateService.class, intent).create().get().onHandleIntent(intent);
        // Idles the main looper so broadcasts and UI updates posted during the run are delivered
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen from the launcher, onboarding finished: the app starts its update. */
    private MainMobileActivity launch() {
        // Must be written before the activity is built so the launch sees onboarding as finished
        // and reaches the home screen.
        new SecureSharedPreferences("goevent", context).edit().putBoolean(GOUtils.getOnboardingIsFinishedKey(), true).commit();
        MainMobileActivity home = Robolectric.buildActivity(MainMobileActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Advances the main looper by three seconds so delayed work from the launch, including
        // starting the update service, runs before runService looks for its intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return home;
    }

    @Test
    public void newerVersionReplacesTheScheduleAndImagesAndRefreshesTheOpenHomeScreen() throws Exception {
        MainMobileActivity home = launch();
        // The host serves version "147" and a changed French text for id 100010, which the
        // drawer's first item is expected to show after the update.
        OtaFileHost files = new OtaFileHost(context, "147").changeText(100010, "fr", "Tout découvrir");

        // try-with-resources closes the host as soon as the run returns.
        try (StubHost host = files.start()) {
            runService();
        }

        ListView menu = (ListView) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer).getView();
        assertEquals("Tout découvrir", menu.getAdapter().getItem(0));
        // Expected order: a broadcast with type 0, one with type 1, then a final finished
        // broadcast carrying no type.
        assertEquals(Arrays.asList("0", "1", "-1 finished"), broadcasts);
        assertEquals(147, GOUpdateService.getCurrentDatabaseVersion(context));
        assertEquals(147, GOUpdateService.getCurrentImagesVersion(context));
        // The version file is fetched before each archive: first schedule.zip, then the archive
        // named after the served version, data-v147.zip.
        assertEquals(Arrays.asList("version", "schedule.zip", "version", "data-v147.zip"), files.requests());
        assertNotNull(GOImageManager.from(context).getImageDrawable("recommender_sponsor"));
    }

    @Test
    public void versionBelowTheBundledOneDownloadsNothing() throws Exception {
        launch();
        // 120 is below the bundled version, which the next test reads as 146, so both version
        // checks stop before any archive is fetched and only the finished broadcast is sent.
        OtaFileHost files = new OtaFileHost(context, "120");

        try (StubHost host = files.start()) {
            runService();
        }

        assertEquals(Arrays.asList("version", "version"), files.requests());
        assertEquals(Arrays.asList("-1 finished"), broadcasts);
        assertEquals("En ce moment", GOTextManager.from(context).getString(50209));
    }

    @Test
    public void unreachableHostOrBadVersionStopsTheRun() throws Exception {
        MainMobileActivity home = launch();
        // No host is started here, so the version request fails. The database stays at the bundled
        // 146, the home screen still shows DiscoverFragment, and no broadcast is recorded, as the
        // final assertion confirms.
        runService();
        assertEquals(146, GOUpdateService.getCurrentDatabaseVersion(context));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DiscoverFragment);

        // "v147" is not a plain number, so the run stops after its single version request, sends
        // no broadcast at all, not even the finished one, and keeps version 146.
        OtaFileHost files = new OtaFileHost(context, "v147");
        try (StubHost host = files.start()) {
            runService();
        }

        assertEquals(Arrays.asList("version"), files.requests());
        assertEquals(new ArrayList<String>(), broadcasts);
        assertEquals(146, GOUpdateService.getCurrentDatabaseVersion(context));
    }
}
