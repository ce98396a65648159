package com.allevan.android.goevent.goframework.audio;

/**
 * Audio sources and the playback broadcast contract of the audio manager.
 */
public class GOAudioConstants {

    public enum AudioType {
        AudioTypeQobuz,
        AudioTypeDeezerPlaylist
    }

    public static final String ACTION_PLAYBACK_STATE_CHANGED = "com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED";
    public static final String CATEGORY_AUDIO_SERVICE = "com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE";
    public static final String EXTRA_STATUS = "com.allevan.android.goevent.gcframework.audio.STATUS";
    public static final String EXTRA_ID = "com.allevan.android.goevent.gcframework.audio.ID";
    public static final String ARGS_AUDIO_URL = "com.allevan.android.goevent.args.AUDIO_URL";

    /**
     * Player statuses: nothing loaded, a track preparing, playing, stopped.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_STOPPED = 3;
}
