package com.allevan.android.goevent.root;

import android.app.Application;
import android.util.Log;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.provider.RecyclerTrackProvider;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerService;

public class GoeventApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The playlist's tracks of the last sync are there at once; a new sync replaces them.
        DeezerService.restoreTracks(this);
        String playlistUrl = GOConfigManager.from(this).getString(Config_Android.Features.Playlist.URL_OTAKEY);
        if (playlistUrl != null && !playlistUrl.isEmpty()) {
            startService(RecyclerTrackProvider.Companion.providerForUrl(playlistUrl).getSyncingIntent(this));
        }
    }

    /**
     * Makes the managers read texts and config again from the newest schedule database.
     */
    public void flushManagers() {
        GOSQLiteProvider.getInstance(this).reload();
        GOTextManager.from(this).flush();
        GOConfigManager.from(this).flush();
    }

    /**
     * Stand-in: crash reporting is an outside service that is not part of this build.
     */
    public void setupCrashlytics() {
        Log.i("GoeventApplication", "crash reporting is not set up in this build");
    }
}
