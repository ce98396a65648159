/*
 * Drives a text line and one button from the audio manager's state, which is read again on every
 * refresh rather than kept here. The button stops playback while playing or preparing, and
 * otherwise plays the current track, falling back to the first item. A refresh runs after each
 * tap, at the next resume when refreshOnAttach was requested, and whenever the visibility hint
 * changes once the view exists.
 */
package com.allevan.android.goevent.modules.base.audio.player.bottom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.partners.deezer.Deezer_textsIds;
import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.manager.GOAudioManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

import java.util.List;

/**
 * The player bar under the home content: the current track and a play/stop button.
 */
public class AudioPlayerBottomFragment extends Fragment {

    /**
     * Set by refreshOnAttach and consumed by the next onResume, so a request made before the view
     * exists is still honoured.
     */
    private boolean refreshOnAttach;
    private TextView trackText;
    private Button playButton;

    /**
     * Shows the current track as soon as the fragment is on screen.
     */
    public void refreshOnAttach() {
        refreshOnAttach = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_player_bottom, container, false);
        trackText = view.findViewById(R.id.audio_player_bottom_text);
        playButton = view.findViewById(R.id.audio_player_bottom_button);
        playButton.setOnClickListener(v -> togglePlayback());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnAttach) {
            // Cleared first, so one request gives one refresh rather than one on every resume.
            refreshOnAttach = false;
            refresh();
        }
    }

    /**
     * The home activity resets the hint when the track changes: the bar shows the new one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while the views are still null.
        if (trackText != null) {
            refresh();
        }
    }

    private void togglePlayback() {
        GOAudioManager manager = GOAudioManager.from(requireContext());
        int status = manager.getPlayerStatus();
        if (status == GOAudioConstants.STATUS_PLAYING || status == GOAudioConstants.STATUS_PREPARING) {
            manager.stop();
        } else {
            GOAudioTrackItem track = manager.getCurrentTrack();
            List<GOAudioTrackItem> items = GOAudioManager.getItems();
            // With no current track the first synced item is played; with no items either, the tap
            // does nothing but refresh.
            if (track == null && !items.isEmpty()) {
                track = items.get(0);
            }
            if (track != null) {
                manager.play(track);
            }
        }
        refresh();
    }

    private void refresh() {
        GOAudioManager manager = GOAudioManager.from(requireContext());
        GOAudioTrackItem track = manager.getCurrentTrack();
        trackText.setText(track == null
                ? GOTextManager.from(requireContext()).getString(Deezer_textsIds.DEEZER_PLAYER_EMPTY)
                : track.getArtist() + " - " + track.getTitle());
        int status = manager.getPlayerStatus();
        // Uses the same playing-or-preparing test as togglePlayback, so the label changes exactly
        // when the action of a tap does.
        playButton.setText(status == GOAudioConstants.STATUS_PLAYING || status == GOAudioConstants.STATUS_PREPARING ? "\u25A0" : "\u25B6");
    }
}
