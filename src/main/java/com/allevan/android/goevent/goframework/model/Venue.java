package com.allevan.android.goevent.goframework.model;

import android.content.Context;
import android.database.Cursor;

public class Venue extends GODetailModel {

    /**
     * Null when the schedule has no venue with that id.
     */
    public static Venue load(Context context, int id) {
        Venue venue = new Venue();
        return venue.load(context, "Venues", id) ? venue : null;
    }

    @Override
    protected void read(Context context, Cursor cursor) {
    }

    @Override
    public int getBaseType() {
        return VENUE;
    }
}
