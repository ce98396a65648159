/*
 * Declares the content URIs and MIME types for albums, photos and videos under the multimedia
 * authority. Each item builder appends a non-negative id as a path segment. The photos of one
 * album are addressed under that album's URI rather than under the photos path.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Static definitions of the database schema.
 */
@SuppressWarnings("unused")
public class MultimediaContract {

    public static final String CONTENT_AUTHORITY = "com.allevan.android.garorock" + ".multimedia";

    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    interface AlbumsType {
    }

    public static class Albums implements AlbumsType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.album";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.album";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("albums").build();

        /**
         * Negative ids return null and 0 is allowed; for example, 7 gives .../albums/7. The id is
         * appended as decimal text.
         */
        public static Uri buildAlbumUri(long albumId) {

            if (albumId < 0) {
                return null;
            }

            return CONTENT_URI.buildUpon().appendPath(Long.toString(albumId)).build();
        }
    }

    interface PhotosType {
    }

    public static class Photos implements PhotosType, BaseColumns {

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.photo";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.photo";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("photos").build();

        public static Uri buildPhotoUri(long photoId) {

            if (photoId < 0) {
                return null;
            }

            return CONTENT_URI.buildUpon().appendPath(Long.toString(photoId)).build();
        }

        /**
         * Nests under Albums.CONTENT_URI rather than Photos, so album 7 gives .../albums/7/photos;
         * a negative id returns null.
         */
        public static Uri buildPhotosForAlbumUri(long objectId) {

            if (objectId < 0) {
                return null;
            }

            return Albums.CONTENT_URI.buildUpon().appendPath(Long.toString(objectId)).appendPath("photos").build();
        }
    }

    interface VideosType {
    }

    public static class Videos implements VideosType, BaseColumns {

        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.video";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.goevent.video";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("videos").build();

        /**
         * Same rule as the other builders here: null for negative ids, otherwise .../videos/
         * followed by the id.
         */
        public static Uri buildVideoUri(long videoId) {

            if (videoId < 0) {
                return null;
            }

            return CONTENT_URI.buildUpon().appendPath(Long.toString(videoId)).build();
        }
    }
}
