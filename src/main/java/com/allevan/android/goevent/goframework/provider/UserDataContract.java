/*
 * Defines the content URIs and MIME types for user data: markers, favorite actions,
 * recommendations and RecommendationsFroms rows. Unlike the other contracts, each id builder here
 * needs a strictly positive id, so 0 and negative ids both yield null. UserDataProvider passes the
 * row ids from its inserts straight through these builders to form its results.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Static definitions of the database schema.
 */
@SuppressWarnings("unused")
public class UserDataContract {

    public static final String CONTENT_AUTHORITY = "com.allevan.android.garorock" + ".userdata";

    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    interface MarkersType {
    }

    public static class Markers implements MarkersType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.marker";

        /**
         * The item subtype is just marker, without the vnd.goevent prefix that the directory type
         * carries.
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/marker";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("markers").build();

        /**
         * SQLite row ids start at 1, so a new row with id 5 gives .../markers/5. The -1 that
         * SQLiteDatabase.insert returns on failure yields null.
         */
        public static Uri buildMarkerUri(long markerId) {

            if (markerId > 0) {
                return CONTENT_URI.buildUpon().appendPath(Long.toString(markerId)).build();
            }

            return null;
        }
    }

    interface FavoriteActionsType {
    }

    public static class FavoriteActions implements FavoriteActionsType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.favoriteactions";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("favorite_actions").build();

        public static Uri buildFavoritesUri(long objectId) {

            if (objectId > 0) {
                return CONTENT_URI.buildUpon().appendPath(Long.toString(objectId)).build();
            }

            return null;
        }
    }

    interface RecommendationsType {
    }

    /**
     * Does not implement BaseColumns; the _id column in recommendation cursors comes from the
     * alias in UserDataProvider's query.
     */
    public static class Recommendations implements RecommendationsType {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.recommendations";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("recommendations").build();

        public static Uri buildRecommendationsUri(long recommendationsId) {
            if (recommendationsId > 0) {
                return CONTENT_URI.buildUpon().appendPath(Long.toString(recommendationsId)).build();
            }

            return null;
        }
    }

    interface RecommendationsFromsType {
    }

    public static class RecommendationsFroms implements RecommendationsFromsType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.recommendationsfroms";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("recommendationsfroms").build();

        /**
         * Shares its name with the Recommendations builder but builds under the
         * recommendationsfroms path; for example, 9 gives .../recommendationsfroms/9.
         */
        public static Uri buildRecommendationsUri(long recommendationsFromsId) {
            if (recommendationsFromsId > 0) {
                return CONTENT_URI.buildUpon().appendPath(Long.toString(recommendationsFromsId)).build();
            }

            return null;
        }
    }
}
