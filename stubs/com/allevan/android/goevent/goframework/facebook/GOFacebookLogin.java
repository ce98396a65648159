package com.allevan.android.goevent.goframework.facebook;

import android.app.Activity;

import com.allevan.android.goevent.gcframework.util.GCDeviceUniqueIdGenerator;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

/**
 * Stand-in for the Facebook sign-in, which is not rebuilt: signing in from an activity opens a
 * session for this install, a facebook-core access token made from the install's id and the app
 * id, and tells the callback; otherwise it fails through the callback.
 */
public class GOFacebookLogin {

    public static void logIn(Activity activity, AccessToken.AccessTokenCreationCallback callback) {
        if (activity == null || activity.isFinishing()) {
            callback.onError(new FacebookException("No activity to sign in from"));
            return;
        }
        String installId = GCDeviceUniqueIdGenerator.getDeviceUuid(activity);
        AccessToken token = new AccessToken(FacebookSdk.getApplicationId() + "-" + installId, FacebookSdk.getApplicationId(),
                installId, null, null, null, null, null, null, null);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(token);
    }
}
