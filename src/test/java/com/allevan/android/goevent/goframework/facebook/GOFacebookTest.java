/*
 * Checks that disconnecting GOFacebook clears a login whose access token has already expired. Both
 * the SDK's connected state and the profile fields kept in secure shared preferences must be gone
 * afterwards.
 */
package com.allevan.android.goevent.goframework.facebook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GOFacebookTest {

    @Test
    public void connectedExpiredTokenIsDisconnected() {
        Context context = RuntimeEnvironment.getApplication();
        GOFacebook facebook = GOFacebook.from(context);
        // The expiry is one second in the past, so the login still counts as connected while its
        // token is expired.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "app", "user", null, null, null, null,
                new Date(System.currentTimeMillis() - 1000), null, null));
        // Stores a profile field that disconnect is expected to remove.
        new SecureSharedPreferences(GOUtils.getFacebookPrefId(), context).edit().putString("user_gender", "male").commit();
        assertTrue(facebook.isConnected());
        assertTrue(facebook.isTokenExpired());

        facebook.disconnect(context);

        assertFalse(facebook.isConnected());
        assertFalse(new SecureSharedPreferences(GOUtils.getFacebookPrefId(), context).contains("user_gender"));
    }
}
