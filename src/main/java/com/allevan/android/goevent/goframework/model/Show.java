/*
 * Builds the rows of a detail screen's show list from the Shows table. It lists either the shows
 * of one artist or event, titled with the venue, or the shows at one venue, titled with the artist
 * or event. Both queries go through list, which orders by start date, parses the start and end
 * dates from text and turns them into a subtitle through GCDateUtils.
 */
package com.allevan.android.goevent.goframework.model;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.util.GCDateUtils;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A show in a detail screen's list: what or where it is, and when.
 */
public class Show {

    private final String title;
    private final String subtitle;

    private Show(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * The shows of an artist or an event, each titled with its venue.
     */
    public static List<Show> listFor(Context context, int objectType, int objectId) {
        // The LEFT JOIN keeps a show whose venue row is missing, giving it a null title.
        return list(context, "SELECT Shows._id, Venues.title, Shows.start_date, Shows.end_date FROM Shows "
                + "LEFT JOIN Venues ON Venues._id = Shows.venue_id "
                + "WHERE Shows.object_type = ? AND Shows.object_id = ? ORDER BY Shows.start_date",
                String.valueOf(objectType), String.valueOf(objectId));
    }

    /**
     * The shows on a venue, each titled with its artist or event.
     */
    public static List<Show> listAt(Context context, int venueId) {
        // object_type 2 joins Artists and 0 joins Events, and COALESCE takes whichever matched; a
        // show of any other type, or with no matching row, gets a null title.
        return list(context, "SELECT Shows._id, COALESCE(Artists.title, Events.title), Shows.start_date, Shows.end_date FROM Shows "
                + "LEFT JOIN Artists ON Shows.object_type = 2 AND Artists._id = Shows.object_id "
                + "LEFT JOIN Events ON Shows.object_type = 0 AND Events._id = Shows.object_id "
                + "WHERE Shows.venue_id = ? ORDER BY Shows.start_date",
                String.valueOf(venueId));
    }

    private static List<Show> list(Context context, String query, String... args) {
        // Dates are stored as text in yyyy-MM-dd HH:mm:ss form, and Locale.US keeps parsing the
        // same whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        List<Show> shows = new ArrayList<>();
        try (Cursor cursor = GOSQLiteProvider.getInstance(context).getDatabase().rawQuery(query, args)) {
            while (cursor.moveToNext()) {
                Date start = parse(format, cursor.getString(2));
                Date end = parse(format, cursor.getString(3));
                shows.add(new Show(cursor.getString(1),
                        GCDateUtils.formatWith(context, start, start, end, end)));
            }
        }
        return shows;
    }

    private static Date parse(SimpleDateFormat format, String date) {
        try {
            // A NULL column, or text that fails to parse, gives null, so the show is still listed
            // and the formatter receives the null.
            return date == null ? null : format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
