/*
 * Builds an event's detail screen through data binding from the event id in the arguments,
 * mirroring the artist screen the other way round: its list holds the artists linked to the event
 * through Performances. A missing event leaves a null model, hides the favorite button and fills
 * no lists or description. The binding is a field so the favorite toggle can rebind the changed
 * event.
 */
package com.allevan.android.goevent.modules.base.schedule.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.databinding.EventDetailsViewBinding;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.model.Artist;
import com.allevan.android.goevent.goframework.model.Event;
import com.allevan.android.goevent.goframework.model.Show;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.schedule.listener.EventClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An event's detail screen: photo, title, shows, speakers, links, favorite star and share button.
 */
public class EventDetailFragment extends GOFragment implements EventClickListener {

    private static final String EXTRA_ID = "com.allevan.android.goevent.extra.GOEVENT_ID";

    private EventDetailsViewBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.event_details_view, container, false);
        // requireArguments throws without arguments; an absent id key reads as 0.
        Event event = Event.load(context, requireArguments().getInt(EXTRA_ID));
        binding.setModel(event);
        binding.setListener(this);
        // Only the ArtistEvent favorite mode puts a star on this screen.
        binding.setHasFavoriteButton(event != null && Config_Android.Features.Favorite.MODE == Constants.FavoriteMode.ArtistEvent);
        if (event != null) {
            // Shows are looked up by the event base type and the event's id.
            binding.setShowList(Show.listFor(context, GOUtils.BaseType.EVENT, event.getId()));
            binding.setSpeakerList(speakersOf(context, event.getId()));
            if (!TextUtils.isEmpty(event.getDescription())) {
                // The description is HTML rendered in legacy mode; LinkMovementMethod lets its
                // links be tapped.
                binding.descriptionTextView.setText(HtmlCompat.fromHtml(event.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                binding.descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        return binding.getRoot();
    }

    /**
     * The artists taking part in the event.
     */
    private static List<Artist> speakersOf(Context context, int eventId) {
        List<Artist> speakers = new ArrayList<>();
        // Artist ids come from Performances in sort order; an id whose artist no longer loads is
        // skipped. The cursor is closed by try-with-resources even when loading throws.
        try (android.database.Cursor cursor = GOSQLiteProvider.getInstance(context).getDatabase().rawQuery(
                "SELECT artist_id FROM Performances WHERE event_id = ? ORDER BY sort_order", new String[]{String.valueOf(eventId)})) {
            while (cursor.moveToNext()) {
                Artist artist = Artist.load(context, cursor.getInt(0));
                if (artist != null) {
                    speakers.add(artist);
                }
            }
        }
        return speakers;
    }

    @Override
    public void onEventFavoriteToggle(Context context, Event event) {
        // The manager's toggled state is stored on the event and the model is set again so the
        // bound views update.
        event.setFavorite(GOFavoriteManager.from(context).toggleFavorite(GOUtils.BaseType.EVENT, event.getId()));
        binding.setModel(event);
    }

    @Override
    public void onEventShare(Context context, Event event) {
        // A detail opened for an id the database no longer holds has nothing to share.
        if (event == null) {
            return;
        }
        // Shares the event title as plain text, with the title also heading the chooser.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.getTitle());
        context.startActivity(Intent.createChooser(intent, event.getTitle()));
    }
}
