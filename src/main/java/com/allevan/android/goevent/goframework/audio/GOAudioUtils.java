package com.allevan.android.goevent.goframework.audio;

/**
 * Audio helpers shared by the player and its listeners.
 */
public class GOAudioUtils {

    /**
     * The id the playback broadcasts carry for the session playing this URL; 0 for no URL.
     */
    public static int getSessionID(String url) {
        // Different URLs can hash alike, so two URLs can share an id.
        return url == null ? 0 : url.hashCode();
    }
}
