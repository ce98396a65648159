package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's ticketing account, as the sign-in stored it: a JSON object under
 * GOUtils.getShowclixAccountInfoKey() in the secure preferences.
 */
public class GOAccountManager {

    private static GOAccountManager instance;

    private final Context context;

    private GOAccountManager(Context context) {
        // Only the application context is held, so an activity passed to from() is never kept
        // alive by this singleton.
        this.context = context.getApplicationContext();
    }

    public static synchronized GOAccountManager from(Context context) {
        // A new instance is built whenever the application context differs from the held one.
        // Callers should not keep the old instance across that change.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOAccountManager(context);
        }
        return instance;
    }

    /**
     * The account's "name", or null when no one is logged in.
     */
    public String getUserName() {
        String info = new SecureSharedPreferences("goevent", context).getString(GOUtils.getShowclixAccountInfoKey(), null);
        try {
            // A missing "name" yields the null fallback, and unreadable JSON also gives null. Both
            // look to callers the same as no one being logged in.
            return info == null ? null : new JSONObject(info).optString("name", null);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The user's id in this festival's GC account project, as the account login answered it; 0
     * before any login.
     */
    public int getUserProjectId() {
        // 0 is the "no login" value, so a stored id of 0 cannot be told apart from no login.
        return new SecureSharedPreferences("goevent", context).getInt(GOUtils.getGcUserIdKey(), 0);
    }

    public void setUserProjectId(int userId) {
        new SecureSharedPreferences("goevent", context).edit().putInt(GOUtils.getGcUserIdKey(), userId).apply();
    }
}
