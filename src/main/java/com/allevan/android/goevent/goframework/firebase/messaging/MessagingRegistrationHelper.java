package com.allevan.android.goevent.goframework.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;

/**
 * The push registration kept in the messaging preferences.
 */
public class MessagingRegistrationHelper {

    /**
     * Registered when a registration id is stored for this language.
     */
    public static boolean isRegistered(Context context, String language) {
        SharedPreferences prefs = new SecureSharedPreferences(GOUtils.getMessagingPrefs(), context);
        // Both conditions must hold. A stored id saved for another language gives false, and so
        // does a stored language with an empty or missing id.
        return !TextUtils.isEmpty(prefs.getString(GOUtils.getMessagingRegistrationIdKey(), null))
                && TextUtils.equals(language, prefs.getString(GOUtils.getMessagingRegistrationLangKey(), null));
    }
}
