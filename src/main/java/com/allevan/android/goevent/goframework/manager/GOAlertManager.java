package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;

/**
 * The user's favorite alert settings: whether alerts are on and how long before a show they come.
 */
public class GOAlertManager {

    private static GOAlertManager instance;

    private final Context context;
    private final SharedPreferences preferences;

    private GOAlertManager(Context context) {
        this.context = context.getApplicationContext();
        // The preferences are opened once per instance and reused by every read below.
        preferences = new SecureSharedPreferences("goevent", this.context);
    }

    public static synchronized GOAlertManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOAlertManager(context);
        }
        return instance;
    }

    /**
     * Alerts need the build's alert system and the user's notification setting.
     */
    public boolean areAlertsEnabled() {
        // The build flag is checked first. In a build without alerts the user's setting is never
        // read and the answer is always false.
        return Config_Android.Features.Favorite.ALERT_ENABLED
                && preferences.getBoolean(GOUtils.getNotification(), Constants.DEFAULT_PREFS_NOTIFICATION);
    }

    /**
     * Minutes before a show; the user's choice, else the config default, else no reminder.
     */
    public long getAlertTimeBefore() {
        // This is the fallback when the config has no usable value.
        long defaultDelay = Constants.ALERT_TIME_BEFORE_NO_REMINDER;
        String value = GOConfigManager.from(context).getString(Config_Android.Features.Favorite.REMINDER_DEFAULT_DELAY_OTAKEY);
        // With a config value of " 30 " the default becomes 30 minutes after trimming. "abc" or no
        // value keeps the no-reminder default.
        if (value != null) {
            try {
                defaultDelay = Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                // Not a number: no reminder.
            }
        }
        // A value the user stored always wins over the config default, even when the config
        // changes later.
        return preferences.getLong(GOUtils.getAlertTimeKey(), defaultDelay);
    }
}
