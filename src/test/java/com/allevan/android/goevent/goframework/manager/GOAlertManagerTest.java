/*
 * Checks that GOAlertManager reads the alert switch and the lead-time setting from the user's
 * secure preferences. When nothing is stored there, it falls back to default values.
 */
package com.allevan.android.goevent.goframework.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GOAlertManagerTest {

    /**
     * The home activity opens the right menu on the first favorite unless alerts are on with no
     * delay; these are the settings that decide it.
     */
    @Test
    public void alertSettingsComeFromTheUserElseTheConfig() {
        Context context = RuntimeEnvironment.getApplication();
        GOAlertManager alerts = GOAlertManager.from(context);
        // With nothing stored, alerts are on and the lead time is 15.
        assertTrue(alerts.areAlertsEnabled());
        assertEquals(15, alerts.getAlertTimeBefore());

        // The manager reads its settings from the secure store named goevent, so writes here show
        // up in the next getter call.
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", context);
        prefs.edit().putLong(GOUtils.getAlertTimeKey(), 0).commit();
        // A stored 0 is honoured rather than replaced by the default 15, so zero must be told
        // apart from an absent value.
        assertEquals(0, alerts.getAlertTimeBefore());

        prefs.edit().putBoolean(GOUtils.getNotification(), false).commit();
        assertFalse(alerts.areAlertsEnabled());
    }
}
