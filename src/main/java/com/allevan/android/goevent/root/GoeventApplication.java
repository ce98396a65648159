package com.allevan.android.goevent.root;

import android.app.Application;
import android.util.Log;

import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

public class GoeventApplication extends Application {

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
