/*
 * Lists the content URIs and MIME types for schedule data under the schedule authority: tags, home
 * screen entries, app configuration, texts, performances, shows, artists, venues, events and
 * dates. Each table gets a directory type, an item type and a collection URI built from BASE_URI
 * plus one path segment. No id builders are declared here. The empty interfaces act as marker
 * types, and SharedEventType is shared by artists, venues and events.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Static definitions of the database schema.
 */
@SuppressWarnings("unused")
public class ScheduleContract {

    /**
     * ContentResolver routes the URIs below by this authority, so it has to match the authority
     * the schedule provider is registered under.
     */
    public static final String CONTENT_AUTHORITY = "com.allevan.android.garorock" + ".schedule";

    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    interface TagType {
    }

    /**
     * Tag, MobileHomeScreen, AppConfig and Texts do not implement BaseColumns, so unlike the other
     * tables here they inherit no _ID or _COUNT constants.
     */
    public static class Tag implements TagType {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.tag";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.tag";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("tag").build();
    }

    interface MobileHomeScreenType {
    }

    /**
     * The path segment keeps its underscores, giving .../mobile_home_screen, and the MIME subtypes
     * use the same spelling.
     */
    public static class MobileHomeScreen implements MobileHomeScreenType {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.mobile_home_screen";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.mobile_home_screen";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("mobile_home_screen").build();
    }

    interface AppConfigType {
    }

    public static class AppConfig implements AppConfigType {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.app_config";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.app_config";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("app_config").build();
    }

    interface TextsType {
    }

    public static class Texts implements TextsType {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.text";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.text";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("texts").build();
    }

    interface PerformancesType {
    }

    /**
     * The MIME subtype is vnd.goevent.cast while the path segment is performances, so a type
     * string can't be derived from the path name.
     */
    public static class Performances implements PerformancesType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.cast";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.cast";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("performances").build();
    }

    interface ShowsType {
    }

    /**
     * Likewise, the shows path pairs with the vnd.goevent.play subtype.
     */
    public static class Shows implements ShowsType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.play";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.play";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("shows").build();
    }

    interface ArtistsType {
    }

    /**
     * Artists, Venues and Events all implement SharedEventType, so a parameter of that marker type
     * accepts any of the three classes.
     */
    public static class Artists implements ArtistsType, SharedEventType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.artist";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.artist";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("artists").build();
    }

    interface VenuesType {
    }

    public static class Venues implements VenuesType, SharedEventType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.venue";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.venue";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("venues").build();
    }

    interface EventsType {
    }

    public static class Events implements EventsType, SharedEventType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.event";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.event";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("events").build();
    }

    /**
     * Declared after the classes that implement it; declaration order inside a class body does not
     * matter to Java.
     */
    interface SharedEventType {
    }

    interface DatesType {
    }

    /**
     * The dates collection is .../dates; because this contract has no builder, item URIs must be
     * built by appending the id to CONTENT_URI.
     */
    public static class Dates implements DatesType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.date";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.date";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("dates").build();
    }
}
