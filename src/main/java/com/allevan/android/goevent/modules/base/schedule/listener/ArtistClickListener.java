/*
 * Callbacks the artist detail screen's binding calls for the favorite toggle and the share button.
 */
package com.allevan.android.goevent.modules.base.schedule.listener;

import android.content.Context;

import com.allevan.android.goevent.goframework.model.Artist;

/**
 * Clicks on an artist's detail screen.
 */
public interface ArtistClickListener {
    void onArtistFavoriteToggle(Context context, Artist artist);

    void onArtistShare(Context context, Artist artist);
}
