/*
 * Holds remote URL patterns and file-name patterns as static string constants. Each host prefix is
 * chosen once, when the class is initialised, by Build.isServerProductionMode(), and every path is
 * built on one of those prefixes. Many constants are format patterns whose %d and %s placeholders
 * must be filled, for example with String.format, with arguments in the order the placeholders
 * appear. Passing a String where %d stands throws IllegalFormatConversionException.
 */
package com.allevan.android.goevent.goframework.util;

public class GOWebServiceUtils {
    /**
     * ******************************************************************
     *
     * Internal Things
     *
     * ******************************************************************
     */

    // OTA schedule files
    public static final String OTA_FILE_SCHEDULE_SQLITE = "schedule_\\d+.sqlite";
    /**
     * The constant above is a regular expression (the Java literal "\\d+" is the regex \d+) that
     * matches names made by this format. For example, format(…, 42) gives "schedule_42.sqlite",
     * which the regex matches. The unescaped '.' in the regex matches any character.
     */
    public static final String OTA_FILE_SCHEDULE_SQLIT_FORMAT = "schedule_%d.sqlite";

    // Picture text length limits
    public static final int PICTURE_AUTHOR_MAX_LENGTH = 50;
    public static final int PICTURE_TITLE_MAX_LENGTH = 200;

    /**
     * ******************************************************************
     *
     * User State
     *
     * ******************************************************************
     */
    public static final String USER_STATE_ENDPOINT = "https://user-state.eventapi.example/%s/states/%s";

    /**
     * ******************************************************************
     *
     * OTA
     *
     * ******************************************************************
     */
    private static final String goeventS3Host = Build.isServerProductionMode() ? "https://files.eventapp.example/" : "https://preprod-files.eventapp.example/";
    /**
     * The hosts are evaluated once during class initialisation, so every constant derived from
     * them keeps the host picked at that time, even if the mode changes later.
     */
    private static final String goeventBase = goeventS3Host + "sample-fest/2019/";

    /**
     * Ends with "/", so the file names below are appended directly. The long hex segment is a
     * fixed path part and is not filled in at run time.
     */
    public static final String OTA_HOST = goeventBase + "024baf5b7b424697806e718bab929094/latest/";
    public static final String OTA_PATH_FILE_VERSION = OTA_HOST + "version";
    public static final String OTA_PATH_FILE_SCHEDULE_ZIP = OTA_HOST + "schedule.zip";
    /**
     * A version of 3 gives OTA_HOST + "data-v3.zip".
     */
    public static final String OTA_PATH_FILE_DATA_ZIP_FORMAT = OTA_HOST + "data-v%d.zip";

    /**
     * ******************************************************************
     *
     * Teaser
     *
     * ******************************************************************
     */
    public static final String TEASER_HOST = goeventBase;

    /**
     * ******************************************************************
     *
     * Maps
     *
     * ******************************************************************
     */
    public static final String MAP_HOST = goeventBase + "maps/";
    /**
     * Needs one int argument, e.g. 2 gives MAP_HOST + "map-2.zip".
     */
    public static final String MAP_PATH_FILE_DATA_ZIP_FORMAT = MAP_HOST + "map-%d.zip";

    /**
     * ******************************************************************
     *
     * Push
     *
     * ******************************************************************
     */
    public static final String PUSH_BASE_ROOT = Build.isServerProductionMode() ? "https://api2.eventapi.example/" : "https://preprod-api2.eventapi.example/";
    /**
     * Register and unregister share this base path and differ only in the script name.
     */
    public static final String PUSH_API_BASE_PATH = PUSH_BASE_ROOT + "alerts/android/";
    public static final String PUSH_API_REGISTER_PATH = PUSH_API_BASE_PATH + "register.php";
    public static final String PUSH_API_UNREGISTER_PATH = PUSH_API_BASE_PATH + "unregister.php";

    /**
     * ******************************************************************
     *
     * GC api
     *
     * ******************************************************************
     */
    private static final String api1Host = Build.isServerProductionMode() ? "https://api1.eventapi.example/" : "https://preprod-api1.eventapi.example/";

    // Pictures
    private static final String photosBase = api1Host + "photos/sample-fest-2019/";
    /**
     * The arguments are an int and then a String: format(…, 1, "x") ends in "list/lang-1/x/".
     */
    public static final String PICTURE_PATH_GET_ALBUMS = photosBase + "list/lang-%d/%s/";
    /**
     * Takes three arguments in the order album String, language int, then String.
     */
    public static final String PICTURE_PATH_GET_ALBUM_PICTURES = photosBase + "album-%s/pictures/list/lang-%d/%s/";
    /**
     * Takes two String arguments, the album first.
     */
    public static final String PICTURE_PATH_POST_ALBUM_PICTURE = photosBase + "album-%s/pictures/add/%s/";

    // Videos
    private static final String videosBase = api1Host + "videos/sample-fest-2019/";
    /**
     * Uses the same argument order as the album list: an int language, then a String.
     */
    public static final String VIDEOS_PATH_GET_VIDEOS = videosBase + "list/lang-%d/%s/";

    // Newsletter
    private static final String newsletterBase = api1Host + "newsletters/sample-fest-2019/";
    public static final String NEWSLETTER_PATH_ADD_EMAIL = newsletterBase + "add/%s/";

    // News
    public static final String NEWS_BASE = api1Host + "news/sample-fest-2019/rss/lang-%d/%s/";

    // Forms
    public static final String FORM_URL = api1Host + "forms/%s/form-0/lang-%d/%s/";

    // Twitters
    private static final String twitterBase = api1Host + "twitter/sample-fest-2019/list/";
    /**
     * The limit of 30 is fixed in the path, and only the user id and the trailing segment are
     * filled in.
     */
    public static final String TWITTER_USER_TIMELINE = twitterBase + "userId-%s/limit-30/%s/";
    public static final String TWITTER_SEARCH = twitterBase + "search-%s/limit-30/%s/";

    /**
     * ******************************************************************
     *
     * Account GC api
     *
     * ******************************************************************
     */
    private static final String api3Host = Build.isServerProductionMode() ? "https://api3.eventapi.example/" : "https://preprod-api3.eventapi.example/";
    /**
     * The base has no trailing slash, so each path below starts with "/".
     */
    private static final String gcAccountBase = api3Host + "account/sample-fest-2019";
    public static final String GC_ACCOUNT_LOGIN_BASE = gcAccountBase + "/user/";
    /**
     * Each of these three user paths takes one String user id.
     */
    public static final String GC_ACCOUNT_FAVORITES_LIST = gcAccountBase + "/user-%s/favorites/list/";
    public static final String GC_ACCOUNT_FAVORITES_UPDATE = gcAccountBase + "/user-%s/favorites/update/";
    public static final String GC_ACCOUNT_FRIENDS_FAVORITES = gcAccountBase + "/user-%s/favorites/friends/";

    // Music recommender
    public static final String MR_BASE_URL = api3Host + "musicrecommender/sample-fest-2019";
    /**
     * %d requires a numeric user id; a String argument throws.
     */
    public static final String MR_FB_LIKES = MR_BASE_URL + "/user-%d/likes/";
    public static final String MR_USER_RECOMMENDATIONS = MR_BASE_URL + "/user-%d/recommendations/";
    public static final String MR_RECOMMENDATIONS = MR_BASE_URL + "/recommendations/";

    // Friends Finder
    public static final String FF_BASE_URL = api3Host + "friendfinder/sample-fest-2019/user/%s/";
    /**
     * This base is itself a pattern with %s, and the two paths built on it inherit that
     * placeholder, so each needs one argument.
     */
    public static final String FF_FRIENDS_LIST = FF_BASE_URL + "friends/";
    public static final String FF_UPDATE_LOCATION = FF_BASE_URL + "location/";

    // Spotify api format
    private static final String spotifyBase = api3Host + "spotify/";
    /**
     * Swap and refresh each take one String appended after their path segment.
     */
    public static final String SPOTIFY_TOKEN_SWAP_FORMAT = spotifyBase + "swap/%s";
    public static final String SPOTIFY_TOKEN_REFRESH_FORMAT = spotifyBase + "refresh/%s";

    // Ratings
    public static final String RATING_UPDATE_URL = api3Host + "ratings/sample-fest-2019/";
    /**
     * Built by extending the update URL, so changing RATING_UPDATE_URL moves both URLs.
     */
    public static final String RATING_ADD_URL = RATING_UPDATE_URL + "add/";

    /**
     * ******************************************************************
     *
     * S3 Images
     *
     * ******************************************************************
     */
    // Images
    public static final String S3_IMAGES_BASE = Build.isServerProductionMode() ? "https://images.eventapp.example/" : "https://preprod-images.eventapp.example/";
    public static final String S3_IMAGES = S3_IMAGES_BASE + "sample-fest-2019/4a83a428/";
    /**
     * Needs one String argument, which is placed before ".jpg" under "mobile/".
     */
    public static final String S3_IMAGE_SCHEDULE = S3_IMAGES + "mobile/%s.jpg";

    /**
     * ******************************************************************
     *
     * Alert
     *
     * ******************************************************************
     */
    private static final String cdnApi1Host = Build.isServerProductionMode() ? "https://cdn-api1.eventapi.example/" : "https://preprod-api1.eventapi.example/";
    /**
     * In production this selects a separate CDN host, but outside production it gives the same
     * preprod host as api1Host.
     */
    private static final String alertsBase = cdnApi1Host + "alerts/sample-fest-2019/";
    public static final String ALERT_PATH_GET_LIST = alertsBase + "list/lang-%d/%s/";
    /**
     * Takes three arguments in the order alert String, language int, then String.
     */
    public static final String ALERT_PATH_GET_ITEM = alertsBase + "alert-%s/lang-%d/%s/";
}
