package com.allevan.android.goevent.goframework.audio;

/**
 * A playable track: its stream URL and what the player shows of it.
 */
public class GOAudioTrackItem {

    private final String url;
    private final String title;
    private final String artist;

    /**
     * Immutable: every field is final and set only here.
     */
    public GOAudioTrackItem(String url, String title, String artist) {
        this.url = url;
        this.title = title;
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * A row of the player popup.
     */
    @Override
    public String toString() {
        // A null title or artist prints as "null", e.g. "null - Artist".
        return title + " - " + artist;
    }
}
