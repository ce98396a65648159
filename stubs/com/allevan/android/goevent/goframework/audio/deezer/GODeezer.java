package com.allevan.android.goevent.goframework.audio.deezer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.allevan.android.goevent.modules.base.audio.AudioServiceConnectionListener;

/**
 * Stand-in for the Deezer sign-in, which is not rebuilt: connecting opens a session for this
 * process when there is an activity to sign in from, and tells the listener; otherwise it fails
 * through the listener.
 */
public class GODeezer {

    private static GODeezer instance;

    private final Context context;
    private boolean sessionValid;

    private GODeezer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GODeezer from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GODeezer(context);
        }
        return instance;
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public void connectToDeezerWithAdditionalPermissions(Activity activity, AudioServiceConnectionListener listener, String[] permissions) {
        if (activity == null || activity.isFinishing()) {
            listener.onError();
            return;
        }
        sessionValid = true;
        Bundle args = new Bundle();
        args.putStringArray("permissions", permissions);
        listener.onComplete(args);
    }
}
