/*
 * Defines the content URIs and MIME types for tweet and RSS data under the feed authority; the
 * builders append a numeric id or an RSS type to the collection URIs.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Static definitions of the database schema.
 */
@SuppressWarnings("unused")
public class FeedContract {

    public static final String CONTENT_AUTHORITY = "com.allevan.android.garorock" + ".feed";

    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    interface TweetsType {
    }

    public static class Tweets implements TweetsType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.twitter";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("tweets").build();

        public static Uri buildTweetUri(long tweetId) {

            if (tweetId < 0) {
                return null;
            }

            return ContentUris.withAppendedId(CONTENT_URI, tweetId);
        }
    }

    interface RssType {
    }

    public static class Rss implements RssType, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.goevent.rss";

        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/rss";

        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath("rss").build();

        /**
         * Same rule as buildTweetUri: negative ids give null, while 0 and above are appended after
         * the rss segment.
         */
        public static Uri buildRssUri(long rssItem) {

            if (rssItem < 0) {
                return null;
            }

            return ContentUris.withAppendedId(CONTENT_URI, rssItem);
        }

        /**
         * Has no range check on type; for example, 3 yields CONTENT_URI followed by /rss_type/3,
         * which is .../rss/rss_type/3.
         */
        public static Uri buildRssUriForType(int type) {
            return CONTENT_URI.buildUpon().appendPath("rss_type").appendPath(Integer.toString(type)).build();
        }
    }
}
