/*
 * Builds a venue's detail screen through data binding from the venue id in the arguments. Unlike
 * the artist and event screens it keeps no binding field, since nothing rebinds after creation.
 * The locate action writes the venue into shared preferences rather than opening anything itself.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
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
import com.allevan.android.goevent.databinding.VenueDetailsViewBinding;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.model.Show;
import com.allevan.android.goevent.goframework.model.Venue;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.schedule.listener.VenueClickListener;

/**
 * A venue's detail screen: photo, title, rating, description, shows on it, links, the user's own
 * rating and the locate button.
 */
public class VenueDetailFragment extends GOFragment implements VenueClickListener {

    private static final String EXTRA_ID = "com.allevan.android.goevent.extra.GOEVENT_ID";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        VenueDetailsViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.venue_details_view, container, false);
        // requireArguments throws without arguments, and a missing id key reads as 0. A venue that
        // does not load leaves a null model.
        Venue venue = Venue.load(context, requireArguments().getInt(EXTRA_ID));
        binding.setModel(venue);
        binding.setListener(this);
        // Locate appears only for a loaded venue and only when the map feature is on.
        binding.setShowLocateButton(venue != null && Config_Android.Features.Map.ENABLED);
        if (venue != null) {
            // Shows are listed by venue rather than by base type and object id.
            binding.setShowList(Show.listAt(context, venue.getId()));
            if (!TextUtils.isEmpty(venue.getDescription())) {
                binding.descriptionTextView.setText(HtmlCompat.fromHtml(venue.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                binding.descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        return binding.getRoot();
    }

    /**
     * Leaves the venue as the map's search result, which the map shows when it opens.
     */
    @Override
    public void onVenueLocate(Context context, Venue venue) {
        // Type and id go through one editor so they are committed together; apply updates the
        // in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(GOUtils.getMapSearchResultTypeKey(), GOUtils.BaseType.VENUE)
                .putInt(GOUtils.getMapSearchResultIdKey(), venue.getId())
                .apply();
    }
}
