/*
 * Checks how GOConfigManager places today against the festival's first and last days stored in the
 * AppConfig table. The result is Before, During or After, or Unknown once a date row is missing.
 * periodFor rewrites both date rows relative to today and flushes the manager, so the next read
 * uses the new values.
 */
package com.allevan.android.goevent.goframework.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GOConfigManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Festival from today + startDays to today + endDays. */
    private Constants.GOSchedulePeriod periodFor(int startDays, int endDays) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long now = System.currentTimeMillis();
        // The long literal makes the multiplication of days by milliseconds happen in long, so it
        // cannot overflow int.
        String start = day.format(new Date(now + startDays * 86_400_000L));
        String end = day.format(new Date(now + endDays * 86_400_000L));
        // One UPDATE sets both rows: the CASE gives the start row the first parameter and the end
        // row the second.
        GOSQLiteProvider.getInstance(context).getDatabase().execSQL(
                "UPDATE AppConfig SET value = CASE key WHEN 'festival_start_date' THEN ? ELSE ? END WHERE key IN ('festival_start_date', 'festival_end_date')",
                new Object[]{start, end});
        // Flushed after every write, so getCurrentPeriod works from the rows just updated.
        GOConfigManager.from(context).flush();
        return GOConfigManager.from(context).getCurrentPeriod();
    }

    @Test
    public void periodBeforeDuringAndAfterTheFestivalDays() {
        // With the dates the table holds before any rewrite, today already falls after the
        // festival.
        assertEquals(Constants.GOSchedulePeriod.After, GOConfigManager.from(context).getCurrentPeriod());
        assertEquals(Constants.GOSchedulePeriod.Before, periodFor(1, 3));
        // With the Before dates still stored, the two-argument overload called with -1 and 0
        // reports During, so its arguments change the result away from the stored-dates answer.
        assertEquals(Constants.GOSchedulePeriod.During, GOConfigManager.from(context).getCurrentPeriod(-1, 0));
        assertEquals(Constants.GOSchedulePeriod.During, periodFor(0, 2));
        // The last day counts whole.
        assertEquals(Constants.GOSchedulePeriod.During, periodFor(-2, 0));
        assertEquals(Constants.GOSchedulePeriod.After, periodFor(-3, -1));
        assertEquals(Constants.GOSchedulePeriod.During, GOConfigManager.from(context).getCurrentPeriod(0, 1));

        // Deleting the end date row leaves nothing to compare today against, and the period comes
        // out Unknown.
        GOSQLiteProvider.getInstance(context).getDatabase().execSQL("DELETE FROM AppConfig WHERE key = ?", new Object[]{"festival_end_date"});
        GOConfigManager.from(context).flush();
        assertEquals(Constants.GOSchedulePeriod.Unknown, GOConfigManager.from(context).getCurrentPeriod());
    }
}
