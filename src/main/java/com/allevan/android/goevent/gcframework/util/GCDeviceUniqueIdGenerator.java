package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.UUID;

/**
 * A random id made on first use and kept in the app's preferences, so it stays the same for this
 * install.
 */
public class GCDeviceUniqueIdGenerator {

    private static final String DEVICE_UUID_KEY = "device_uuid";

    /**
     * Synchronized so two first calls cannot each create and store a different id. apply writes to
     * disk later, but the stored value is readable at once.
     */
    public static synchronized String getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(DEVICE_UUID_KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_UUID_KEY, uuid).apply();
        }
        return uuid;
    }
}
