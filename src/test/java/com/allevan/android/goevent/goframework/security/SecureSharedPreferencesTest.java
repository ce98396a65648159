/*
 * Checks that SecureSharedPreferences stores entries in the plain SharedPreferences file of the
 * same name with neither keys nor values readable. A new instance over that file must then read
 * back the original string, int and boolean, and return the default for a missing key.
 */
package com.allevan.android.goevent.goframework.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SecureSharedPreferencesTest {

    @Test
    public void storesCiphertextAndReadsBackPlainValues() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences secure = new SecureSharedPreferences("account", context);
        // commit() writes synchronously, so the raw file can be read right after.
        secure.edit().putString("token", "s3cret").putInt("count", 42).putBoolean("on", true).commit();

        // Reads the raw file through the plain API: no stored key may equal an original key, and
        // no stored value may contain the secret or equal "42".
        for (Map.Entry<String, ?> entry : context.getSharedPreferences("account", Context.MODE_PRIVATE).getAll().entrySet()) {
            assertFalse(entry.getKey().equals("token") || entry.getKey().equals("count") || entry.getKey().equals("on"));
            assertFalse(String.valueOf(entry.getValue()).contains("s3cret") || "42".equals(entry.getValue()));
        }
        // A second instance must decrypt the stored entries to return the original typed values.
        SharedPreferences again = new SecureSharedPreferences("account", context);
        assertEquals("s3cret", again.getString("token", null));
        assertEquals(42, again.getInt("count", 0));
        assertEquals(true, again.getBoolean("on", false));
        assertEquals("none", again.getString("missing", "none"));
    }
}
