// Stand-in for the co-location (CrowdConnected) manager: the outside SDK is not rebuilt. It keeps
// the running state from the app key, the festival dates of its config, the user's opt-out and
// the location permission.
package com.allevan.android.goevent.goframework.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class GOColocatorManager {

    private static GOColocatorManager instance;

    private final Context context;
    private boolean running;

    private GOColocatorManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOColocatorManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOColocatorManager(context);
        }
        return instance;
    }

    public void startStopIfNeeded(Context context) {
        GOConfigManager config = GOConfigManager.from(context);
        running = !TextUtils.isEmpty(config.getString(Config_Android.Features.CrowdConnected.APPKEY_OTAKEY))
                && isNowBetween(config.getString(Config_Android.Features.CrowdConnected.DATE_START_OTAKEY),
                                config.getString(Config_Android.Features.CrowdConnected.DATE_END_OTAKEY))
                && !new SecureSharedPreferences("goevent", context).getBoolean(GOUtils.getColocatorDisable(), false)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A missing bound leaves that side open.
     */
    private static boolean isNowBetween(String start, String end) {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            return (TextUtils.isEmpty(start) || format.parse(start).getTime() <= now)
                    && (TextUtils.isEmpty(end) || now < format.parse(end).getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    public boolean isRunning() {
        return running;
    }
}
