/*
 * Gives each bindable variable name a small integer id, with _all at 0 and the named variables at
 * 1 to 15. Binding classes compare against these ids to tell which variable was set, and the
 * mapper turns them back into names.
 */
package com.allevan.android.goevent;

public class BR {
  public static final int _all = 0;

  public static final int eventList = 1;

  public static final int venueListener = 2;

  public static final int listener = 3;

  public static final int link = 4;

  public static final int show = 5;

  public static final int hasSubtitleWrapper = 6;

  public static final int showList = 7;

  public static final int hasFavoriteButton = 8;

  public static final int speakerList = 9;

  public static final int performance = 10;

  public static final int friend = 11;

  public static final int model = 12;

  public static final int friendList = 13;

  public static final int itemPosition = 14;

  public static final int showLocateButton = 15;
}
