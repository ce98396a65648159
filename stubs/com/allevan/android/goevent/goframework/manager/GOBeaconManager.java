// Stand-in for the beacon monitoring manager: beacons are devices and their SDK is not rebuilt.
// It keeps the monitoring state, honouring the beacons config key and the location permission.
package com.allevan.android.goevent.goframework.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.allevan.android.goevent.derivation.Config_Android;

public class GOBeaconManager {

    private static GOBeaconManager instance;

    private final Context context;
    private boolean monitoring;

    private GOBeaconManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOBeaconManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOBeaconManager(context);
        }
        return instance;
    }

    /**
     * Monitors only while beacons are enabled in the config.
     */
    public void startMonitoring() {
        monitoring = GOConfigManager.from(context).getBoolean(Config_Android.Features.Beacons.ENABLED_OTAKEY);
    }

    /**
     * Starts monitoring when the location permission is granted; stops it otherwise.
     */
    public void checkPermissionToStartMonitoring(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startMonitoring();
        } else {
            monitoring = false;
        }
    }

    public boolean isMonitoring() {
        return monitoring;
    }
}
