/*
 * Receives how each over-the-air update run ended and records it only as a log line tagged with
 * the class name. A finished run logs at info level and an error logs at warning level. One shared
 * instance per application context is kept and replaced when the context changes.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.util.Log;

/**
 * Told how each over-the-air update run ended.
 */
public class GOUpdateManager {

    private static final String TAG = GOUpdateManager.class.getSimpleName();

    private static GOUpdateManager instance;

    private final Context context;

    private GOUpdateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOUpdateManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOUpdateManager(context);
        }
        return instance;
    }

    public void finish() {
        Log.i(TAG, "OTA update finished");
    }

    public void error() {
        Log.w(TAG, "OTA update stopped on an error");
    }
}
