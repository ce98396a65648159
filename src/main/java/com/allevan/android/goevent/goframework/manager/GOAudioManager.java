package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.audio.GOAudioUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays one track at a time and broadcasts each change of the player status, with the session
 * id of the track, to the app's receivers.
 */
public class GOAudioManager {

    private static GOAudioManager instance;
    private static final List<GOAudioTrackItem> items = new ArrayList<>();
    private static Bundle backgroundArgs;

    private final Context context;
    private MediaPlayer player;
    private GOAudioTrackItem currentTrack;
    private int status = GOAudioConstants.STATUS_IDLE;

    private GOAudioManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOAudioManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOAudioManager(context);
        }
        return instance;
    }

    /**
     * Whether tracks are there to play.
     */
    public static synchronized boolean hasItems() {
        return !items.isEmpty();
    }

    public static synchronized List<GOAudioTrackItem> getItems() {
        return new ArrayList<>(items);
    }

    public static synchronized void setItems(List<GOAudioTrackItem> tracks) {
        items.clear();
        items.addAll(tracks);
    }

    /**
     * The arguments of the track played in the background (its URL), null before any play.
     */
    public static synchronized Bundle getBackgroundArgs() {
        return backgroundArgs;
    }

    public GOAudioTrackItem getCurrentTrack() {
        return currentTrack;
    }

    public int getPlayerStatus() {
        return status;
    }

    public void play(GOAudioTrackItem track) {
        release();
        currentTrack = track;
        Bundle args = new Bundle();
        args.putString(GOAudioConstants.ARGS_AUDIO_URL, track.getUrl());
        synchronized (GOAudioManager.class) {
            backgroundArgs = args;
        }
        setStatus(GOAudioConstants.STATUS_PREPARING);

        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
        mp.setOnPreparedListener(p -> {
            p.start();
            setStatus(GOAudioConstants.STATUS_PLAYING);
        });
        mp.setOnCompletionListener(p -> stop());
        mp.setOnErrorListener((p, what, extra) -> {
            stop();
            return true;
        });
        try {
            mp.setDataSource(track.getUrl());
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stop();
        }
    }

    public void stop() {
        release();
        setStatus(GOAudioConstants.STATUS_STOPPED);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        Intent intent = new Intent(GOAudioConstants.ACTION_PLAYBACK_STATE_CHANGED);
        intent.addCategory(context.getPackageName());
        intent.addCategory(GOAudioConstants.CATEGORY_AUDIO_SERVICE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(GOAudioConstants.EXTRA_STATUS, newStatus);
        intent.putExtra(GOAudioConstants.EXTRA_ID, GOAudioUtils.getSessionID(currentTrack == null ? null : currentTrack.getUrl()));
        context.sendBroadcast(intent);
    }
}
