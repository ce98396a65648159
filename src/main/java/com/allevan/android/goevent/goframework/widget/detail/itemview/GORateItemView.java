/*
 * Rebuilds five star items each time a venue is set, and a stored rating of n marks the first n
 * selected. All ratings share one JSON object in preferences, keyed by venue id as a string. Each
 * tap reads that object, updates one entry and writes the whole object back.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.databinding.DetailsRateListItemBinding;
import com.allevan.android.goevent.goframework.model.Venue;
import com.allevan.android.goevent.goframework.util.GOUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row of five stars with which the user rates a venue. The ratings are kept in the app's
 * preferences, by venue id.
 */
public class GORateItemView extends LinearLayout {

    private Venue venue;

    public GORateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The user's rating of the venue, 0 when not rated.
     */
    public static int getRating(Context context, int venueId) {
        // Ids are stored as string keys, so venue 12 is looked up as "12".
        return ratings(context).optInt(String.valueOf(venueId));
    }

    /**
     * An unreadable stored value acts as if no venue were rated.
     */
    private static JSONObject ratings(Context context) {
        try {
            return new JSONObject(preferences(context).getString(GOUtils.getRatingsKey(), "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
        // Clears the previous venue's stars, so repeated calls never hold more than five.
        removeAllViews();
        setVisibility(venue == null ? GONE : VISIBLE);
        if (venue == null) {
            return;
        }
        for (int position = 1; position <= 5; position++) {
            final DetailsRateListItemBinding item = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.details_rate_list_item, this, true);
            item.setItemPosition(position);
            // Each star rates by its own position, so tapping the third stores 3.
            item.getRoot().setOnClickListener(view -> rate(item.getItemPosition()));
        }
        showRating(getRating(getContext(), venue.getId()));
    }

    private void rate(int stars) {
        JSONObject ratings = ratings(getContext());
        try {
            ratings.put(String.valueOf(venue.getId()), stars);
        } catch (JSONException e) {
            return;
        }
        // apply() writes the preferences asynchronously; the stars update at once without waiting
        // for it.
        preferences(getContext()).edit().putString(GOUtils.getRatingsKey(), ratings.toString()).apply();
        showRating(stars);
    }

    private void showRating(int stars) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child index i is star i+1, so a rating of 3 selects children 0, 1 and 2.
            getChildAt(i).setSelected(i < stars);
        }
    }
}
