package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Config values by key from the AppConfig table of the schedule database.
 */
public class GOConfigManager {

    public static final String FESTIVAL_START_DATE = "festival_start_date";
    public static final String FESTIVAL_END_DATE = "festival_end_date";
    public static final String VENUE_DISCOVER_SORT_MODE = "venue_discover_sort_mode";

    private static GOConfigManager instance;

    private final Context context;
    /**
     * Null means not loaded yet. The table is read once and kept until flush().
     */
    private Map<String, String> values;

    private GOConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOConfigManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOConfigManager(context);
        }
        return instance;
    }

    /**
     * Forgets the loaded values; they are read again on next use.
     */
    public synchronized void flush() {
        values = null;
    }

    /**
     * Null when the key is not set.
     */
    public synchronized String getString(String key) {
        if (values == null) {
            values = new HashMap<>();
            try (Cursor cursor = GOSQLiteProvider.getInstance(context).getDatabase().rawQuery("SELECT key, value FROM AppConfig", null)) {
                while (cursor.moveToNext()) {
                    // When a key appears twice, the later row read wins.
                    values.put(cursor.getString(0), cursor.getString(1));
                }
            }
        }
        return values.get(key);
    }

    /**
     * "1" and "true" are true; anything else, or no value, is false.
     */
    public boolean getBoolean(String key) {
        String value = getString(key);
        // "1", "true" and "TRUE" give true; "0", "yes" and null give false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public Constants.GOSchedulePeriod getCurrentPeriod() {
        return getCurrentPeriod(0, 0);
    }

    /**
     * Where now stands against the festival days, the first day moved by daysBeforeStart days and
     * the last by daysAfterEnd days; the last day counts whole. Unknown without both dates.
     */
    public Constants.GOSchedulePeriod getCurrentPeriod(int daysBeforeStart, int daysAfterEnd) {
        // The days parse as midnight in the device's time zone.
        Date start = parseDay(getString(FESTIVAL_START_DATE));
        Date end = parseDay(getString(FESTIVAL_END_DATE));
        if (start == null || end == null) {
            return Constants.GOSchedulePeriod.Unknown;
        }
        long now = System.currentTimeMillis();
        // A negative daysBeforeStart moves the start earlier. With -2, During begins two days
        // before the first day.
        if (now < start.getTime() + daysBeforeStart * Time.GD_DAY) {
            return Constants.GOSchedulePeriod.Before;
        }
        // The + 1 makes the whole last day During: After begins at the midnight after the end day,
        // moved by daysAfterEnd days.
        if (now >= end.getTime() + (daysAfterEnd + 1) * Time.GD_DAY) {
            return Constants.GOSchedulePeriod.After;
        }
        return Constants.GOSchedulePeriod.During;
    }

    private static Date parseDay(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            // parse reads from the start and ignores trailing text, so a value with a time after
            // the day still parses.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public Constants.DiscoverSortMode getVenueDiscoverSortMode() {
        String mode = getString(VENUE_DISCOVER_SORT_MODE);
        // A missing value is passed as "" and Alphabetical as the fallback.
        return Constants.DiscoverSortMode.Companion.fromString(mode == null ? "" : mode, Constants.DiscoverSortMode.Alphabetical);
    }
}
