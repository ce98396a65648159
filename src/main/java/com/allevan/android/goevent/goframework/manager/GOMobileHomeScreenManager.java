package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The home feature by date, from the MobileHomeScreen table of the schedule database.
 */
public class GOMobileHomeScreenManager {

    private static GOMobileHomeScreenManager instance;

    private final Context context;

    private GOMobileHomeScreenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOMobileHomeScreenManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOMobileHomeScreenManager(context);
        }
        return instance;
    }

    /**
     * The feature of the row whose period holds the date (start included, end excluded, a NULL
     * end open); null when none does.
     */
    public String getCurrentHomeFeature(Date date) {
        // Dates are stored in this format so that comparing them as strings in SQL follows time
        // order. The format uses the device's time zone.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
        // When several rows match, the latest start wins. NULL starts sort last in DESC, so a
        // dated row beats an open-start row.
        try (Cursor cursor = GOSQLiteProvider.getInstance(context).getDatabase().rawQuery(
                "SELECT feature FROM MobileHomeScreen WHERE (start_date IS NULL OR start_date <= ?) AND (end_date IS NULL OR end_date > ?) ORDER BY start_date DESC LIMIT 1",
                new String[]{now, now})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
