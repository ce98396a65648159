/*
 * Checks the broadcasts GOAudioManager sends while it plays and then stops a track. Each playback
 * change is broadcast with a status and a session id. The receiver is registered the way the home
 * activity registers its own, and Robolectric's media player shadow is given a fake clip for the
 * URL so that it can be prepared.
 */
package com.allevan.android.goevent.goframework.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.audio.GOAudioUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GOAudioManagerTest {

    /**
     * Registered as the home activity registers its audio status receiver; it reads the status,
     * and matches the id against the session of the background track's URL.
     */
    @Test
    public void playbackBroadcastsCarryWhatTheHomeReceiverReads() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://cdn.example.org/preview.mp3";
        // MediaInfo(30000, 0) gives a duration of 30000 ms and no preparation delay, so the shadow
        // player is ready as soon as it is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        List<int[]> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED");
        // An intent's categories must all appear in the filter, so adding both categories lets a
        // broadcast that carries either one or both of them still match.
        filter.addCategory(context.getPackageName());
        filter.addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(new int[]{
                        intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1),
                        intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.ID", -1)});
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        GOAudioManager audio = GOAudioManager.from(context);
        GOAudioTrackItem track = new GOAudioTrackItem(url, "Song", "Band");
        audio.play(track);
        // Idling the main looper runs the queued work and delivers the broadcasts before the track
        // and status are read.
        ShadowLooper.idleMainLooper();
        assertSame(track, audio.getCurrentTrack());
        // Right after play the player status is 2, the same value the second broadcast carries.
        assertEquals(2, audio.getPlayerStatus());
        audio.stop();
        ShadowLooper.idleMainLooper();

        // The expected id is the session id of the URL held in the background args, and every one
        // of the three broadcasts must carry it.
        int session = GOAudioUtils.getSessionID(GOAudioManager.getBackgroundArgs().getString("com.allevan.android.goevent.args.AUDIO_URL"));
        // Play followed by stop gives exactly three broadcasts, with statuses 1, 2 and 3 in that
        // order.
        assertEquals(3, received.size());
        assertEquals(1, received.get(0)[0]);
        assertEquals(2, received.get(1)[0]);
        assertEquals(3, received.get(2)[0]);
        for (int[] r : received) {
            assertEquals(session, r[1]);
        }
    }
}
