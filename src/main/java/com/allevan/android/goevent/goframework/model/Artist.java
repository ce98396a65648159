package com.allevan.android.goevent.goframework.model;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;

import java.util.ArrayList;
import java.util.List;

public class Artist extends GODetailModel {

    private String style;
    private String country;
    private List<Link> listenLinks;
    private List<Link> coverLinks;
    private boolean favorite;

    /**
     * Null when the schedule has no artist with that id.
     */
    public static Artist load(Context context, int id) {
        Artist artist = new Artist();
        return artist.load(context, "Artists", id) ? artist : null;
    }

    @Override
    protected void read(Context context, Cursor cursor) {
        style = string(cursor, "styles");
        country = string(cursor, "country");
        listenLinks = new ArrayList<>();
        Link.addTo(listenLinks, string(cursor, "listen_url"));
        coverLinks = new ArrayList<>();
        Link.addTo(coverLinks, string(cursor, "cover_url"));
        favorite = GOFavoriteManager.from(context).isFavorite(ARTIST, getId());
    }

    @Override
    public int getBaseType() {
        return ARTIST;
    }

    public String getStyle() {
        return style;
    }

    public String getCountry() {
        return country;
    }

    public List<Link> getListenLinks() {
        return listenLinks;
    }

    public List<Link> getCoverLinks() {
        return coverLinks;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
