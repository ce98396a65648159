/*
 * Builds an artist's detail screen through data binding from the artist id passed in the
 * arguments. The artist is loaded once in onCreateView; when it is missing, the model is null, the
 * favorite button and subtitle area are hidden and no lists or description are filled. The binding
 * is kept in a field so the favorite toggle can push the changed artist back into it. Clicks come
 * back through ArtistClickListener, set as the binding's listener.
 */
package com.allevan.android.goevent.modules.base.schedule.artist;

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
import com.allevan.android.goevent.databinding.ArtistDetailsViewBinding;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.model.Artist;
import com.allevan.android.goevent.goframework.model.Event;
import com.allevan.android.goevent.goframework.model.Show;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.schedule.listener.ArtistClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist's detail screen: photo, title, styles, shows, links, the events the artist takes part
 * in, favorite star and share button.
 */
public class ArtistDetailFragment extends GOFragment implements ArtistClickListener {

    private static final String EXTRA_ID = "com.allevan.android.goevent.extra.GOEVENT_ID";

    private ArtistDetailsViewBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.artist_details_view, container, false);
        // requireArguments throws when the fragment has no arguments; a missing id key reads as 0.
        Artist artist = Artist.load(context, requireArguments().getInt(EXTRA_ID));
        binding.setModel(artist);
        binding.setListener(this);
        // Favorites are offered on this screen only in the ArtistEvent favorite mode.
        binding.setHasFavoriteButton(artist != null && Config_Android.Features.Favorite.MODE == Constants.FavoriteMode.ArtistEvent);
        // The subtitle area shows when any of subtitle, style or country has text; for example an
        // empty subtitle and country with a style set still show it.
        binding.setHasSubtitleWrapper(artist != null && !(TextUtils.isEmpty(artist.getSubtitle())
                && TextUtils.isEmpty(artist.getStyle()) && TextUtils.isEmpty(artist.getCountry())));
        if (artist != null) {
            binding.setShowList(Show.listFor(context, GOUtils.BaseType.ARTIST, artist.getId()));
            binding.setEventList(eventsOf(context, artist.getId()));
            if (!TextUtils.isEmpty(artist.getDescription())) {
                // Legacy HTML mode renders the stored markup, and LinkMovementMethod makes its
                // links clickable.
                binding.descriptionTextView.setText(HtmlCompat.fromHtml(artist.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                binding.descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        return binding.getRoot();
    }

    /**
     * The events the artist takes part in.
     */
    private static List<Event> eventsOf(Context context, int artistId) {
        List<Event> events = new ArrayList<>();
        // Reads the Performances rows for the artist in their sort order and loads each event; ids
        // that no longer load are dropped, so the list may be shorter than the rows.
        // try-with-resources closes the cursor even when loading throws.
        try (android.database.Cursor cursor = GOSQLiteProvider.getInstance(context).getDatabase().rawQuery(
                "SELECT event_id FROM Performances WHERE artist_id = ? ORDER BY sort_order", new String[]{String.valueOf(artistId)})) {
            while (cursor.moveToNext()) {
                Event event = Event.load(context, cursor.getInt(0));
                if (event != null) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    @Override
    public void onArtistFavoriteToggle(Context context, Artist artist) {
        // toggleFavorite's result becomes the artist's flag, and setting the model again makes the
        // binding redraw the star.
        artist.setFavorite(GOFavoriteManager.from(context).toggleFavorite(GOUtils.BaseType.ARTIST, artist.getId()));
        binding.setModel(artist);
    }

    @Override
    public void onArtistShare(Context context, Artist artist) {
        // A detail opened for an id the database no longer holds has nothing to share.
        if (artist == null) {
            return;
        }
        // Plain-text share of the title; the chooser also uses the title as its heading.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, artist.getTitle());
        context.startActivity(Intent.createChooser(intent, artist.getTitle()));
    }
}
