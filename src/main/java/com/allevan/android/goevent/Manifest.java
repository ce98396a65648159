/*
 * Holds the app's declared permission name as a string constant.
 */
package com.allevan.android.goevent;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.allevan.android.garorock.permission.C2D_MESSAGE";
  }
}
