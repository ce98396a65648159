package com.allevan.android.goevent.gcframework.util;

import android.os.Bundle;

import java.util.Arrays;

public class GCBundleUtils {

    /**
     * Two bundles are equal when they hold the same keys with equal values; nested bundles are
     * compared the same way and arrays by content. Two null bundles are equal.
     */
    public static boolean areBundlesEqual(Bundle a, Bundle b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Key sets that differ make the bundles unequal, even when the extra keys hold null.
        if (!a.keySet().equals(b.keySet())) {
            return false;
        }
        for (String key : a.keySet()) {
            Object va = a.get(key);
            Object vb = b.get(key);
            if (va instanceof Bundle && vb instanceof Bundle) {
                if (!areBundlesEqual((Bundle) va, (Bundle) vb)) {
                    return false;
                }
            } else if (!Arrays.deepEquals(new Object[]{va}, new Object[]{vb})) {
                return false;
            }
        }
        return true;
    }
}
