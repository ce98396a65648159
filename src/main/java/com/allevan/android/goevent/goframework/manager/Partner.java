/*
 * Tells which partner the build is configured for by comparing Config_Android.Project.PARTNER with
 * fixed lowercase names. The match is exact and case-sensitive, and a null PARTNER makes every
 * check false.
 */
package com.allevan.android.goevent.goframework.manager;

import com.allevan.android.goevent.derivation.Config_Android;

/**
 * The project's partner, from {@link Config_Android.Project#PARTNER}.
 */
public class Partner {

    public static boolean isDeezer() {
        return "deezer".equals(Config_Android.Project.PARTNER);
    }

    public static boolean isSpotify() {
        return "spotify".equals(Config_Android.Project.PARTNER);
    }

    public static boolean isLne() {
        return "lne".equals(Config_Android.Project.PARTNER);
    }
}
