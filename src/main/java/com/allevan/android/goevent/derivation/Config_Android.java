/*
 * Collects configuration as constants in nested interfaces grouped by area: products, schedule,
 * project and features. Most fields ending in _OTAKEY hold snake_case key strings built from their
 * group and name, such as "twitter_url" for Features.Twitter.URL_OTAKEY. The other fields hold
 * literal values, booleans or enum modes. Interface fields are implicitly public, static and
 * final, and the String and boolean ones are compile-time constants that Java copies into each
 * class that reads them, so a change needs those classes recompiled. There are no methods and no
 * state; callers read each constant through its qualified path.
 */
package com.allevan.android.goevent.derivation;

public class Config_Android {

    /**
     * Private so the class cannot be instantiated; its only content is the nested interfaces, read
     * statically.
     */
    private Config_Android() {
        // suppress constructor
    }

    /**
     * Products splits app-level settings into Web, which has a single key, and Mobile, which mixes
     * key strings, literal values and app identifiers in one group.
     */
    public interface Products {
        public interface Web {
            String DEPLOYED_OTAKEY = "web_deployed";
        }

        /**
         * URLS_VALUE is one comma-separated string of twelve entries with no spaces. Some entries
         * carry a suffix after a slash, and both maps and maps/6843 appear, so a split on commas
         * keeps every entry, suffix included, in the written order.
         */
        public interface Mobile {
            //URLS
            String URLS_VALUE = "discover,shows,artists,maps,venues/R:100001,playlist,maps/6843,infos,url/100002,medias,network,tickets";

            //SERVICES
            String SCHEDULE_MODE_OTAKEY             = "schedule_mode";
            String USER_STATE_ENABLED_OTAKEY        = "user_state_enabled";
            /**
             * Unlike its neighbours, this key string ends in _android, matching the
             * platform-specific key pair in Ticketing.
             */
            String WEBVIEW_LINKS_SAMEPAGE_OTAKEY    = "webview_links_samepage_android";

            //OTHER
            String DEEZER_APIID_VALUE   = "YOUR_DEEZER_APP_ID";
            /**
             * Although listed under OTHER beside literal app ids, this is a key string in the same
             * snake_case form as the SERVICES entries.
             */
            String LEFT_MENU_OPEN_OTAKEY = "left_menu_open";
            // - Rdio application ids
            String RDIO_CONSUMER_KEY    = "YOUR_RDIO_CONSUMER_KEY";
            String RDIO_APP_SECRET      = "YOUR_RDIO_APP_SECRET";
            // - Spotify application ids
            String SPOTIFY_TOKEN = "YOUR_SPOTIFY_TOKEN";
            String SPOTIFY_SECRET = "YOUR_SPOTIFY_SECRET";
            // – Tidal application id
            String TIDAL_KEY = "None";
            // – Qobuz application keys
            String QOBUZ_APP_ID = "YOUR_QOBUZ_APP_ID";
            String QOBUZ_APP_SECRET = "YOUR_QOBUZ_APP_SECRET";
            // – Soundcloud application id
            String SOUNDCLOUD_TOKEN = "YOUR_SOUNDCLOUD_TOKEN";
            String QUANTCAST_KEY = "None";

            //ANALYTICS OTAKEYS
            String KISS_METRICS_TOKEN = "YOUR_KISS_METRICS_TOKEN"; // Kiss metrics token for Analytics
            String GOOGLE_ANALYTICS_TAG = "YOUR_GOOGLE_ANALYTICS_TAG"; // Google Analytics tag for Analytics
            String GOOGLE_ANALYTICS_TAG_CUSTOMER = "";
            /**
             * Of the analytics group only this field is a key string; the fields above it hold
             * literal values.
             */
            String ANALYTICS_PROVIDERS_OTAKEY = "analytics_providers";

        }
    }

    /**
     * The first five names lack the _OTAKEY suffix but hold schedule_-prefixed key strings like
     * the suffixed ones, while VENUE_DETAILS_ENABLED is a literal boolean.
     */
    public interface Schedule {
        String EVENT_WITH_SORT_ORDERS = "schedule_event_with_sort_orders";
        String ARTIST_WITH_SORT_ORDERS = "schedule_artist_with_sort_orders";
        String VENUE_WITH_COORDINATES = "schedule_venue_with_coordinates";
        String SHOWS_ON_MORE_THAN_ONE_VENUE = "schedule_shows_on_more_than_one_venue";
        String VENUE_WITH_PHOTOS = "schedule_venue_with_photos";

        /**
         * SocialMedia declares a field with this same simple name but a different string, so each
         * must be referenced through its enclosing interface.
         */
        String IS_ENDTIME_DISPLAYED_OTAKEY = "schedule_is_endtime_displayed";

        // Object Rating properties
        String OBJECT_RATING_MINIMUM_OTAKEY = "object_rating_minimum";
        /**
         * These three keys use an object_rating_ prefix rather than the schedule_ prefix of the
         * rest of this group.
         */
        String OBJECT_RATING_MODELS_OTAKEY = "object_rating_models";
        String OBJECT_RATING_ENABLED_OTAKEY = "object_rating_enabled";

        // Venue Details
        boolean VENUE_DETAILS_ENABLED = false;
        String REMOTE_PHOTO_DIR_HASH = "4a83a428";
    }

    public interface Project {

        // PROJECT SETTINGS
        String ID_VALUE             = "3832";
        /**
         * GOMANAGER_PROJECT_TAG_VALUE repeats these same two parts joined by a hyphen instead of a
         * slash. Both are separate literals, so a change to one is not carried to the other.
         */
        String TAG_VALUE            = "garorock/2019";
        String PARTNER              = "deezer";
        /**
         * Comma-separated three-letter language codes with no spaces, in the listed order.
         */
        String LANGUAGES            = "fre,eng";
        boolean IS_GOLIVE           = false;
        /**
         * Project start and end keys; CrowdConnected and FriendFinder each declare their own date
         * keys with different strings, so the three date ranges are kept apart by key.
         */
        String DATE_START_OTAKEY    = "general_date_start";
        String DATE_END_OTAKEY      = "general_date_end";

        // GO MANAGER IDS
        String GOMANAGER_PROJECT_TAG_VALUE = "garorock-2019";
        String GOMANAGER_PROJECT_HASH_VALUE = "YOUR_GOMANAGER_PROJECT_HASH";

        // SEGMENTIO
        String SEGMENTIO_KEY = "YOUR_SEGMENTIO_KEY";
        /**
         * SEGMENTIO_KEY is a literal value while SEGMENTIO_ENABLED_OTAKEY is a key string, even
         * though they share a group.
         */
        String SEGMENTIO_ENABLED_OTAKEY = "segmentio_enabled";
    }

    /**
     * Simple names such as ENABLED, URL_OTAKEY, TOKEN_VALUE and COUNT_OTAKEY recur across these
     * groups, so static-importing fields from two groups at once would clash; use qualified names.
     */
    public interface Features {
        // GENERAL FEATURES
        public interface Favorite {
            /**
             * MODE is an enum value from Constants, not a compile-time constant. Unlike the String
             * and boolean fields, it is not copied into reading classes but resolved when Favorite
             * is initialized.
             */
            Constants.FavoriteMode MODE                         = Constants.FavoriteMode.ArtistEvent;
            String REMINDER_DEFAULT_DELAY_OTAKEY  = "feature_fav_reminder_default_delay"; // Default reminder delay
            boolean ALERT_ENABLED                        = true; // Whether the alert system should be enabled or not

            String SYNC_ENABLED_OTAKEY                = "feature_fav_sync";
            /**
             * A literal provider name, not a key string, though it sits beside
             * SYNC_ENABLED_OTAKEY.
             */
            String SYNC_LOGIN_PROVIDER                = "facebook";

            String SHARE_ENABLED_OTAKEY               = "feature_fav_share";
            /**
             * Separate from REMINDER_DEFAULT_DELAY_OTAKEY above; the two key strings end in delays
             * versus default_delay.
             */
            String REMINDER_DELAYS_OTAKEY             = "feature_fav_reminder_delays";
        }
        public interface Playlist  {
            String URL_OTAKEY = "playlist_url";
        }

        public interface Facebook {
            String APIID_VALUE  = "YOUR_FACEBOOK_APP_ID";
            String URL_OTAKEY   = "facebook_url";
            String ATTACHMENT_HREF_OTAKEY   = "facebook_attachment_href";
            String PLACES_IDS_OTAKEY        = "fbplaces_placeids";


            /**
             * An enum mode from Constants, set independently of the boolean
             * CHECKINS_ON_MAP_ENABLED below; neither refers to the other.
             */
            Constants.FacebookCheckinsMode CHECKINS_MODE = Constants.FacebookCheckinsMode.Disabled;
            boolean CHECKINS_ON_MAP_ENABLED = false;
        }

        public interface Twitter {
            String URL_OTAKEY           = "twitter_url";
            String USERID_OTAKEY        = "twitter_user_id";
            String SEARCH_OTAKEY        = "twitter_search";
            String HASHTAG_ADDED_OTAKEY = "twitter_hashtag_added";
            /**
             * Literal API credentials share this group with key strings; only the _VALUE suffix
             * tells the two kinds apart.
             */
            String APIKEY_VALUE         = "YOUR_TWITTER_API_KEY";
            String APISECRET_VALUE      = "YOUR_TWITTER_API_SECRET";
        }

        public interface Instagram {
            String URL_OTAKEY = "instagram_url";
        }

        public interface Radio {
            String URL_OTAKEY = "radio_url";
        }

        public interface WhatsOn {
            boolean ENABLED                 = true;
            boolean GEOLOC_ENABLED          = false;
            String TIME_RANGE_OTAKEY = "whatson_time_range";
        }

        /**
         * Map, InteractiveMap and GoogleMap each declare their own ENABLED flag, all true, so each
         * must be set separately.
         */
        public interface Map {
            boolean ENABLED                 = true;
            String ADVANCED_ENABLED_OTAKEY = "map_is_advanced";
        }

        public interface InteractiveMap {
            boolean ENABLED     = true;
            String COUNT_OTAKEY = "interactive_map_count";
        }

        public interface GoogleMap {
            boolean ENABLED     = true;
            String COUNT_OTAKEY = "google_map_count";

        }

        public interface News {
            String TOKEN_VALUE = "";
        }

        /**
         * NEWSLETTER_STEP_ENABLED_OTAKEY is a key string while PRIVACY_STEP_ENABLED is a literal
         * boolean. PRIVACY_EDITORIAL_ID is held as text, so code needing a number must parse it.
         */
        public interface Onboarding {
            boolean ENABLED                     = true;
            String NEWSLETTER_STEP_ENABLED_OTAKEY = "onboarding_newsletter_step_enabled";
            boolean PRIVACY_STEP_ENABLED         = false;
            String PRIVACY_EDITORIAL_ID         = "105";
        }

        public interface Teaser {
            // Whether the teaser feature is enabled
            boolean ENABLED = false;
        }

        public interface MobileOption {
            String PARTICIPANTS_LIST_HEADLINER_SORTING_OTAKEY = "mobileoption_participants_list_headliner_sorting";
        }

        public interface Cashless {
            String PROVIDER_INFO_OTAKEY = "cashless_provider_info";
        }

        public interface SocialMedia {
            String IS_ENDTIME_DISPLAYED_OTAKEY  = "social_media_is_endtime_displayed";
            String ORDER_OTAKEY                 = "social_media_order";
        }

        public interface Sticker {
            // Whether the sticker feature is enabled
            boolean ENABLED = false;
        }

        public interface Video {
            String WEBVIEW_URL_OTAKEY = "video_webview_url";
            String TOKEN_VALUE = "YOUR_VIDEO_TOKEN";
        }

        public interface Photo {
            boolean UPLOAD_ENABLED = false;

            String TOKEN_VALUE = "YOUR_PHOTO_TOKEN";
        }

        public interface Form {
            String TOKEN_VALUE = "";
        }

        public interface Timeline {
            // Whether the Timeline feature is enabled
            boolean ENABLED = true;
        }

        public interface Ticketing {
            String PROVIDER_INFO_OTAKEY = "ticketing_provider_info";

            /**
             * Android and iOS each get a key string of their own, differing only in the platform
             * suffix.
             */
            String SAMEPAGE_IOS_OTAKEY          = "ticketing_samepage_ios";
            String SAMEPAGE_ANDROID_OTAKEY      = "ticketing_samepage_android";
        }

        /**
         * Each RSS key names a separate item field, with the date format held apart from the date
         * itself.
         */
        public interface RSS {
            String URL_OTAKEY                   = "rss_url";
            String ITEM_TITLE_OTAKEY            = "rss_item_title";
            String ITEM_SUBTITLE_OTAKEY         = "rss_item_subtitle";
            String ITEM_DATE_OTAKEY             = "rss_item_date";
            String ITEM_DATE_FORMAT_OTAKEY      = "rss_item_date_format";
            String ITEM_CONTENT_OTAKEY          = "rss_item_content";
            String ITEM_CONTENT_URL_OTAKEY      = "rss_item_content_url";
            String HAS_THUMBNAIL_OTAKEY         = "rss_has_thumbnail";
            String ITEM_IMAGE_URL_OTAKEY        = "rss_item_image_url";
            String ITEMS_OTAKEY                 = "rss_items";
        }

        public interface MusicQuiz {
            String URL_OTAKEY = "music_quiz_url";
        }


        public interface Editorial {
            String SEARCH_ENABLED_OTAKEY = "editorial_search_enabled";
        }

        public interface Discover {
            /**
             * Each sort and wide-image key has a parallel _VENUE variant with its own string, so
             * the general and venue cases are configured apart.
             */
            String SORT_MODE_OTAKEY                         = "discover_sortorder";
            String SORT_MODE_VENUE_OTAKEY                   = "discover_venue_sortorder";
            String USE_WIDE_IMAGES_OTAKEY                   = "discover_use_wide_images";
            String USE_WIDE_IMAGES_VENUE_OTAKEY             = "discover_use_wide_images_venue";
            String USE_WIDE_IMAGES_HEADLINER_OTAKEY         = "discover_use_wide_headliner_images";
            String USE_WIDE_IMAGES_HEADLINER_VENUE_OTAKEY   = "discover_use_wide_headliner_images_venue";
            String HEADER_VISIBLE_OTAKEY                    = "discover_header_visible";
            String HEADER_LINK_OTAKEY                       = "discover_header_link";
            String DURING_MODE_ENABLED_OTAKEY               = "discover_during_mode";
        }

        public interface NotificationOptins {
            boolean ENABLED = false;
        }

        public interface Pub {
            String TOKEN_VALUE = "";
        }

        public interface Push {
            String TOKEN_VALUE = "YOUR_PUSH_TOKEN";
        }

        public interface PhotoFrame {
            String ALBUM_ID_VALUE = "";
        }

        public interface Beacons {
            // Whether the beacons feature should be enabled or not
            String ENABLED_OTAKEY = "beacons_enabled";
            /**
             * Both beacon fields are key strings, unlike the boolean ENABLED fields of other
             * groups.
             */
            String CONFIG_OTAKEY  = "beacons_config";
        }

        /**
         * All 21 fields are key strings with the arwayfinder_ prefix, covering thresholds, refresh
         * rates, data-point counts, a debug switch and label colours, transparency and corner
         * radii.
         */
        public interface ARWayfinder {
            String ENABLED_OTAKEY                           = "arwayfinder_enabled";
            String OVERLAP_THRESHOLD_OTAKEY                 = "arwayfinder_overlap_threshold";
            String OVERLAPPING_DEACTIVATED_OTAKEY           = "arwayfinder_overlapping_deactivated";
            String ACCURACY_OTAKEY                          = "arwayfinder_accuracy";
            String ALLOW_NO_FILTER_OTAKEY                   = "arwayfinder_allow_no_filter";
            String POSITION_LOCK_THRESHOLD_DISTANCE_OTAKEY  = "arwayfinder_position_lock_threshold_distance";
            String LOCATION_REFRESH_RATE_OTAKEY             = "arwayfinder_location_refresh_rate";
            String WAYPOINT_POSITION_REFRESH_RATE_OTAKEY    = "arwayfinder_waypoint_position_refresh_rate";
            String STILL_LOCATION_DATA_POINTS_OTAKEY        = "arwayfinder_still_location_data_points";
            String WALKING_LOCATION_DATA_POINTS_OTAKEY      = "arwayfinder_walking_location_data_points";
            String IS_DEBUG_OTAKEY                          = "arwayfinder_is_debug";
            String MAX_CONCURRENT_PINS_OTAKEY               = "arwayfinder_max_concurrent_pins";
            String CATEGORY_ORDER_IDS_OTAKEY                = "arwayfinder_category_order_ids";
            String NAME_BACKGROUND_COLOR_OTAKEY             = "arwayfinder_name_background_color";
            String DISTANCE_BACKGROUND_COLOR_OTAKEY         = "arwayfinder_distance_background_color";
            String NAME_TEXT_COLOR_OTAKEY                   = "arwayfinder_name_text_color";
            String DISTANCE_TEXT_COLOR_OTAKEY               = "arwayfinder_distance_text_color";
            String NAME_TRANSPARENCY_OTAKEY                 = "arwayfinder_name_transparency";
            String DISTANCE_TRANSPARENCY_OTAKEY             = "arwayfinder_distance_transparency";
            String NAME_CORNER_RADIUS_OTAKEY                = "arwayfinder_name_corner_radius";
            String DISTANCE_CORNER_RADIUS_OTAKEY            = "arwayfinder_distance_corner_radius";
        }

        public interface BatteryCharging {
            String ENABLED_OTAKEY = "batterycharging_enabled";
            String LINK_OTAKEY    = "batterycharging_link";
        }

        public interface FestivalJourney {
            String ENABLED_OTAKEY = "festivaljourney_enabled";
        }

        public interface Ordering {
            String ENABLED_OTAKEY                       = "ordering_enabled"; // Activate the ordering feature
            String PROVIDER_SQUARE_KEY_NAMES_OTAKEY     = "ordering_square_key_names";
            String PROVIDER_OTAKEY                      = "ordering_provider";
            String PAYMENT_APPLEPAY_ENABLED_OTAKEY      = "ordering_payment_applepay_enabled";
        }

        public interface MusicRecommender {
            boolean ENABLED = false;
            String BRANDED_LINK_OTAKEY  = "";
        }

        public interface CrowdConnected {
            String APPKEY_OTAKEY     = "crowdconnected_appkey";
            String DATE_START_OTAKEY = "crowdconnected_date_start";
            String DATE_END_OTAKEY   = "crowdconnected_date_end";
        }

        /**
         * Three ad key strings: the ad setup, the gap between displays and how long each display
         * lasts.
         */
        public interface Ad {
            String CONFIG_OTAKEY                = "ad_config";
            String TIME_BETWEEN_DISPLAYS_OTAKEY = "ad_time_between_displays";
            String DISPLAY_TIME_OTAKEY          = "ad_display_time";
        }

        public interface FriendFinder {
            String DATE_START_OTAKEY    = "friendfinder_date_start";
            String DATE_END_OTAKEY      = "friendfinder_date_end";
        }

    }
}
