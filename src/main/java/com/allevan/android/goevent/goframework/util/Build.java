package com.allevan.android.goevent.goframework.util;

import com.allevan.android.goevent.BuildConfig;

/**
 * Build flavours read from {@link BuildConfig}.
 */
public class Build {

    /**
     * SERVER_MODE 0 is the production servers; any other value the pre-production ones.
     */
    public static boolean isServerProductionMode() {
        return BuildConfig.SERVER_MODE == 0;
    }

    /**
     * True in the build type made for taking store screenshots.
     */
    public static boolean isScreengrabMode() {
        // This is an exact, case-sensitive match on the build type name.
        return "screengrab".equals(BuildConfig.BUILD_TYPE);
    }
}
