package com.allevan.android.goevent.modules.base.schedule.listener;

import android.content.Context;

import com.allevan.android.goevent.goframework.model.Venue;

/**
 * Clicks on a venue's detail screen.
 */
public interface VenueClickListener {
    /**
     * The detail fragment's implementation stores the venue as the map's search result.
     */
    void onVenueLocate(Context context, Venue venue);
}
