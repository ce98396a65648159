package com.allevan.android.goevent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.allevan.android.garorock";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 23;

  public static final String VERSION_NAME = "8.0.2";

  public static final String[] LANGUAGE_CODE = new String[] {"fr", "en"};

  public static final boolean IS_DEBUG = false;

  public static final boolean IS_RELEASE = true;

  public static final int SERVER_MODE = 0;

  public static final String SPOTFIY_AUTH_REDIRECT_URI = "spotify-festival-2019://";
}
