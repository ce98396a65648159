package com.allevan.android.goevent.goframework.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

/**
 * The user's Facebook session, kept by the Facebook SDK's current access token.
 */
public class GOFacebook {

    private static GOFacebook instance;

    private final Context context;
    private final CallbackManager callbackManager;

    private GOFacebook(Context context) {
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext();
        // The SDK is set up once per process, and later instances reuse it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(Config_Android.Features.Facebook.APIID_VALUE);
            FacebookSdk.sdkInitialize(this.context);
        }
        // Each new instance creates its own callback manager.
        callbackManager = CallbackManager.Factory.create();
    }

    public static synchronized GOFacebook from(Context context) {
        // A different application context replaces the instance, and its callback manager with it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOFacebook(context);
        }
        return instance;
    }

    public boolean isConnected() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public boolean isTokenExpired() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // No session counts as not expired. Use isConnected to tell the two apart.
        return token != null && token.isExpired();
    }

    /**
     * Signs in from the activity; the callback gets the new session's token, or the error.
     */
    public void logIn(Activity activity, AccessToken.AccessTokenCreationCallback callback) {
        GOFacebookLogin.logIn(activity, callback);
    }

    /**
     * Drops the session and the user data read from Facebook.
     */
    public void disconnect(Context context) {
        AccessToken.setCurrentAccessToken(null);
        new SecureSharedPreferences(GOUtils.getFacebookPrefId(), context).edit().clear().apply();
    }

    /**
     * Hands a sign-in result back to the Facebook SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
