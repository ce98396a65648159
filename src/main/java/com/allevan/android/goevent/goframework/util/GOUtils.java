/*
 * Maps the entity type codes declared in BaseType to singular and plural names, and returns fixed
 * key strings through static getters. The two SparseArrays are filled once in the static
 * initializer, before any static method can run, and are never changed afterwards. getNameForType
 * and getPluralNameForType read them forward, and getTypeForName scans the singular map in
 * reverse. Most key getters append one shared suffix to a base name, while a few return bare
 * names.
 */
package com.allevan.android.goevent.goframework.util;

import android.util.SparseArray;

public class GOUtils {
    /**
     * Plural names, matched to the singular names in Name through the same BaseType code in the
     * two maps below.
     */
    public interface PluralName {

        String DATE = "dates";
        String EVENT = "events";
        String SHOW = "shows";
        String ARTIST = "artists";
        String PERFORMANCE = "performances";
        String VENUE = "venues";
        String HTML = "htmls";
        String AD = "ads";
    }

    public interface Name {

        String DATE = "date";
        String EVENT = "event";
        String SHOW = "show";
        String ARTIST = "artist";
        String PERFORMANCE = "performance";
        String VENUE = "venue";
        String HTML = "html";
        /**
         * Unlike the other entries, this singular name is not the plural with its trailing "s"
         * removed, so code must not derive one from the other.
         */
        String AD = "allevanAd";
    }

    /**
     * Implementers report one of these int codes through getBaseType. Code 5 is unused, and
     * neither UNDEFINED nor 9 has an entry in either map, so those codes resolve to no name.
     */
    public interface BaseType {
        int UNDEFINED = -1;

        int EVENT = 0;
        int SHOW = 1;
        int ARTIST = 2;
        int PERFORMANCE = 3;
        int VENUE = 4;
        int DATE = 6;
        int HTML = 7;
        int AD = 8;
        int LIVENATION_AD = 9;

        /**
         * Returns one of the codes above.
         */
        int getBaseType();
    }

    /**
     * SparseArray keys on primitive ints without boxing and keeps its keys sorted in ascending
     * order, which fixes the order of the scan in getTypeForName.
     */
    private static SparseArray<String> typeNames = new SparseArray<>();
    private static SparseArray<String> pluralTypeNames;

    static {
        // All eight values are non-null constants, so valueAt in getTypeForName never yields null.
        typeNames.put(BaseType.EVENT, Name.EVENT);
        typeNames.put(BaseType.SHOW, Name.SHOW);
        typeNames.put(BaseType.ARTIST, Name.ARTIST);
        typeNames.put(BaseType.PERFORMANCE, Name.PERFORMANCE);
        typeNames.put(BaseType.VENUE, Name.VENUE);
        typeNames.put(BaseType.DATE, Name.DATE);
        typeNames.put(BaseType.HTML, Name.HTML);
        typeNames.put(BaseType.AD, Name.AD);

        // Gets the same eight keys as typeNames, so a code has a plural name exactly when it has a
        // singular one.
        pluralTypeNames = new SparseArray<>();
        pluralTypeNames.put(BaseType.EVENT, PluralName.EVENT);
        pluralTypeNames.put(BaseType.SHOW, PluralName.SHOW);
        pluralTypeNames.put(BaseType.ARTIST, PluralName.ARTIST);
        pluralTypeNames.put(BaseType.PERFORMANCE, PluralName.PERFORMANCE);
        pluralTypeNames.put(BaseType.VENUE, PluralName.VENUE);
        pluralTypeNames.put(BaseType.DATE, PluralName.DATE);
        pluralTypeNames.put(BaseType.HTML, PluralName.HTML);
        pluralTypeNames.put(BaseType.AD, PluralName.AD);
    }

    /**
     * SparseArray.get returns null when the key is absent, e.g. for UNDEFINED (-1), 5 or 9, so
     * callers must handle a null result.
     */
    public static String getNameForType(int type) {
        return typeNames.get(type);
    }

    /**
     * Returns null for the same codes as getNameForType, e.g. 9 yields null and 4 yields "venues".
     */
    public static String getPluralNameForType(int type) {
        return pluralTypeNames.get(type);
    }

    /**
     * Reverse lookup by linear scan. An unknown or null name falls back to EVENT rather than
     * UNDEFINED, so callers cannot tell a miss from a real "event".
     */
    public static int getTypeForName(String name) {
        // The keys are sorted, so the scan runs from EVENT (0) up to AD (8). Each name appears
        // only once, so the first match is the only match: "venue" matches at index 4 and returns
        // 4.
        int size = typeNames.size();
        for (int i = 0; i < size; i++) {
            // The call is made on the stored value, not on the argument, so a null name simply
            // fails every comparison. A plural such as "dates" also matches nothing and falls
            // through.
            if (typeNames.valueAt(i).equals(name)) {
                return typeNames.keyAt(i);
            }
        }

        return BaseType.EVENT;
    }

    /**
     * These four names carry none of the suffix used by most of the getters below.
     */
    public final static String SHARED_PREFS = "goevent";
    public static final String BEACON_PREFS = "beacons";
    public final static String JOURNEY = "journey";
    public final static String NOTIFICATION_PREFS = "notifications";

    /**
     * Each getter returns a fixed literal, so repeated calls yield equal strings. Editing a
     * literal sends callers to a different key than the one any earlier value was stored under.
     */
    public static String getConsent() {
        return "consent_garorock-2019";
    }

    /**
     * This key and the next one have no suffix, so changing the suffix on the other keys leaves
     * these two names the same.
     */
    public static String getShowclixAccountInfoKey() {
        return "showclix_account_info";
    }

    public static String getLocationNeverAskAgain() {
        return "location_never_ask_again";
    }

    public static String getRatingsKey() {
        return "rating_garorock-2019";
    }

    public static String getTeaserKey() {
        return "teaser_displayed_garorock-2019";
    }

    public static String getPrivacyAcceptedKey() {
        return "privacy_accepted_garorock-2019";
    }

    public static String getTermOfUseKey() {
        return "termsofuse_garorock-2019";
    }

    public static String getNotification() {
        return "notification_garorock-2019";
    }

    public static String getFavoriteKey() {
        return "favorites_garorock-2019";
    }

    /**
     * A separate key from getNotification, so one can be present while the other is absent.
     */
    public static String getNotifcationIsSetKey() {
        return "notification_is_set_garorock-2019";
    }

    public static String getFbPlacesOnMapKey() {
        return "fb_places_first_time_garorock-2019";
    }

    public static String getNotificationPermissionKey() {
        return "notification_permission_garorock-2019";
    }

    public static String getNotificationVibration() {
        return "notification_vibration_garorock-2019";
    }

    public static String getNotificationSound() {
        return "notification_sound_garorock-2019";
    }

    public static String getApplicationVersionKey() {
        return "application_version_garorock-2019";
    }

    public static String getPushTargetKey() {
        return "pushTarget_garorock-2019";
    }

    public static String getLanguage() {
        return "language_garorock-2019";
    }

    public static String getFacebookPrefId() {
        return "facebook_garorock-2019";
    }

    public static String getMetricsKey() {
        return "metrics_garorock-2019";
    }

    public static String getGcUser() {
        return "gc_user_garorock-2019";
    }

    /**
     * Has no suffix, unlike getGcUser above, so the two names differ in more than the "_id" part.
     */
    public static String getGcUserIdKey() {
        return "gc_user_id";
    }

    public static String getMetricsFacebookIdKey() {
        return "metrics_facebook_id_garorock-2019";
    }

    public static String getMetricsFacebookIdentityTimeKey() {
        return "metrics_facebook_identity_time_garorock-2019";
    }

    /**
     * This key and getRootStateKey are distinct strings, and neither one equals the bare name from
     * getMessagingRegistrationStateKey.
     */
    public static String getStartingStateKey() {
        return "state_garorock-2019";
    }

    public static String getRootStateKey() {
        return "root_state_garorock-2019";
    }

    public static String getShareFavoritesKey() {
        return "share_favorites_garorock-2019";
    }

    public static String getFriendsFinderSharingActivated() {
        return "friends_finder_sharing_activated_garorock-2019";
    }

    public static String getFriendsFinderOnboardingStageKey() {
        return "friends_finder_onboarding_stage_garorock-2019";
    }

    public static String getFriendsFinderMaxFiendsOnMapKey() {
        return "friends_finder_max_friends_on_map_garorock-2019";
    }

    public static String getMapSearchResultTypeKey() {
        return "map_search_result_type_garorock-2019";
    }

    public static String getMapSearchResultIdKey() {
        return "map_search_result_id_garorock-2019";
    }

    public static String getShowclixKey() {
        return "showclix_garorock-2019";
    }

    public static String getFiendsFavoritePrefsKey() {
        return "friends_favorites_prefs_key_garorock-2019";
    }

    public static String getMapPersonalMarkersKey() {
        return "map_personal_markers_garorock-2019";
    }

    public static String getSpotifyAccessToken() {
        return "spotifyAccessToken_garorock-2019";
    }

    public static String getSpotifyRefreshToken() {
        return "spotifyRefreshToken_garorock-2019";
    }

    public static String getSpotifyTokenExpiration() {
        return "spotifyTokenExpiration_garorock-2019";
    }

    public static String getSpotifyClientAccessToken() {
        return "spotifyClientAccessToken_garorock-2019";
    }

    public static String getSpotifyClientTokenExpiration() {
        return "spotifyClientTokenExpiration_garorock-2019";
    }

    public static String getJourneyShowsIds() {
        return "journey_shows_garorock-2019";
    }

    public static String getJourneyEventsKey() {
        return "journey_events_garorock-2019";
    }

    public static String getJourneyIsEnabledKey() {
        return "journey_is_enabled_garorock-2019";
    }

    public static String getJourneyIsRunningKey() {
        return "journey_is_running_garorock-2019";
    }

    public static String getJourneyShowsRemovedKey() {
        return "journey_shows_removed_garorock-2019";
    }

    /**
     * The returned text is a key name, not an identifier of the device.
     */
    public static String getDeviceId() {
        return "device_id_garorock-2019";
    }

    // Permissions
    public static String getLocationPermissionKey() {
        return "location_permission_garorock-2019";
    }

    /**
     * The stored key text says "photo" rather than "camera", so renaming the method does not
     * change what is read.
     */
    public static String getCameraPermissionKey() {
        return "photo_permission_garorock-2019";
    }

    /**
     * Each "is set" key is separate from its matching permission key, so one can be stored without
     * the other.
     */
    public static String getBluetoothIsSetKey() {
        return "bluetooth_is_set_garorock-2019";
    }

    public static String getLocationIsSetKey() {
        return "location_permission_is_set_garorock-2019";
    }

    public static String getCameraIsSetKey() {
        return "photo_permission_is_set_garorock-2019";
    }

    public static String getBluetoothActivatedKey() {
        return "bluetooth_activated_garorock-2019";
    }

    // Messages
    public static String getMessagingPrefs() {
        return "gcm_garorock-2019";
    }

    /**
     * This messaging key and the four that follow all have no suffix.
     */
    public static String getMessagingRegistrationIdKey() {
        return "registration_id";
    }

    public static String getMessagingRegistrationLangKey() {
        return "registration_lang";
    }

    public static String getMessagingRegisteringBackoffKey() {
        return "registering_backoff";
    }

    public static String getMessagingUnregisteringBackoffKey() {
        return "unregistering_backoff";
    }

    /**
     * Returns the bare "state", which is a different string from getStartingStateKey's "state_"
     * key.
     */
    public static String getMessagingRegistrationStateKey() {
        return "state";
    }

    public static String getFirstFavoriteAnimationPerformed() {
        return "favorite_reminder_animation_performed_garorock-2019";
    }

    /**
     * A different string from getBatteryLastAlertDate's key, although both mention alerts.
     */
    public static String getAlertTimeKey() {
        return "alert_time_before_garorock-2019";
    }

    // Fanjourney subscription
    public static String getFanjourneySubscribeKey() {
        return "fanjourney_subscribe_garorock-2019";
    }

    //Colocator Disable
    public static String getColocatorDisable() {
        return "colocatorDisable_garorock-2019";

    }

    // Onboarding
    public static String getOnboardingIsFinishedKey() {
        return "onboarding_is_finished_garorock-2019";
    }

    // Tools
    public static String getNewPushMetrics() {
        return "new_push_metrics_garorock-2019";
    }

    public static String getNewBasicMetrics() {
        return "new_basic_metrics_garorock-2019";
    }

    public static String getAudioQuizBestScore() {
        return "audio_quiz_best_score_garorock-2019";
    }

    /**
     * The key text does not mention battery, but it still does not collide with any other key in
     * this class.
     */
    public static String getBatteryLastAlertDate() {
        return "last_alert_date_garorock-2019";
    }

    public static String getMusicRecommenderHasBeenUsed() {
        return "music_recommender_has_been_used_garorock-2019";
    }

    public static String getMusicRecommenderHasResults() {
        return "music_recommender_has_results_garorock-2019";
    }

    // Deezer
    public static String getDeezer() {
        return "deezer_garorock-2019";
    }
    public static String getDeezerVipLoungeFormCompleted() {
        return "deezerVipLoungeFormCompleted_garorock-2019";
    }

    public static String getDeezerPopupShown() {
        return "deezer_popup_shown_garorock-2019";
    }

    /**
     * This Spotify key sits among the Deezer keys, but it is separate from the Spotify token keys
     * above.
     */
    public static String getSpotifyIsPremium() {
        return "spotifyIsPremium_garorock-2019";
    }

    // Settings
    public static String getSound() {
        // A different key from getNotificationSound, so the two settings are stored apart.
        return "sound_garorock-2019";
    }
}
