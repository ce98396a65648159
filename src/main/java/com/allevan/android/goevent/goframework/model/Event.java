package com.allevan.android.goevent.goframework.model;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;

import java.util.ArrayList;
import java.util.List;

public class Event extends GODetailModel {

    private List<Link> listenLinks;
    private boolean favorite;

    /**
     * Null when the schedule has no event with that id.
     */
    public static Event load(Context context, int id) {
        Event event = new Event();
        return event.load(context, "Events", id) ? event : null;
    }

    @Override
    protected void read(Context context, Cursor cursor) {
        listenLinks = new ArrayList<>();
        Link.addTo(listenLinks, string(cursor, "listen_url"));
        favorite = GOFavoriteManager.from(context).isFavorite(EVENT, getId());
    }

    @Override
    public int getBaseType() {
        return EVENT;
    }

    public List<Link> getListenLinks() {
        return listenLinks;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
