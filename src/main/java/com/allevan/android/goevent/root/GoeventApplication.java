package com.allevan.android.goevent.root;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.gcframework.util.GCDateUtils;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;
import com.allevan.android.goevent.goframework.provider.RecyclerTrackProvider;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerService;

public class GoeventApplication extends Application {

    /**
     * Records the bundled versions on a fresh install; the tracks of the last playlist sync are
     * there at once.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The bundle version is recorded only when none is set, so later updates are not reset on
        // each launch.
        if (GOUpdateService.getCurrentDatabaseVersion(this) == GOUpdateService.SCHEDULE_VERSION_NOT_SET) {
            GOUpdateService.initialiseDatabaseVersionToBundleVersion(this);
        }
        if (GOUpdateService.getCurrentImagesVersion(this) == GOUpdateService.SCHEDULE_VERSION_NOT_SET) {
            GOUpdateService.initialiseImagesVersionToBundleVersion(this);
        }
        DeezerService.restoreTracks(this);
    }

    /**
     * Checks the OTA host for newer content and syncs the playlist's tracks. The home activity
     * calls it as it starts: a background service can only be started from the foreground.
     */
    public void startSyncServices() {
        startService(new Intent(this, GOUpdateService.class));
        // The playlist sync starts only with a non-empty playlist URL in the config.
        String playlistUrl = GOConfigManager.from(this).getString(Config_Android.Features.Playlist.URL_OTAKEY);
        if (playlistUrl != null && !playlistUrl.isEmpty()) {
            startService(RecyclerTrackProvider.Companion.providerForUrl(playlistUrl).getSyncingIntent(this));
        }
    }

    /**
     * Makes the managers read texts and config again from the newest schedule database.
     */
    public void flushManagers() {
        // The database reloads first, so the text and config managers refill from the new one
        // after their flush.
        GOSQLiteProvider.getInstance(this).reload();
        GOTextManager.from(this).flush();
        GOConfigManager.from(this).flush();
        // Cached date formatters are cleared too, so they are built again after the flush.
        GCDateUtils.flushFormatters();
    }

    /**
     * Stand-in: crash reporting is an outside service that is not part of this build.
     */
    public void setupCrashlytics() {
        Log.i("GoeventApplication", "crash reporting is not set up in this build");
    }
}
