package com.allevan.android.goevent.gcframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.allevan.android.goevent.goframework.util.GOUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GCDateUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void french() {
        context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putString(GOUtils.getLanguage(), "fr").commit();
        GCDateUtils.flushFormatters();
    }

    private static Date at(String value) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(value);
    }

    private static String fr(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.FRENCH).format(date);
    }

    @Test
    public void formatWithOnItsBranches() throws Exception {
        Date day28 = at("2019-06-28 00:00"), day29 = at("2019-06-29 00:00"), day30 = at("2019-06-30 00:00");
        String dayTime = "EEE d MMMM HH:mm";

        assertEquals("21:00 - 22:30", GCDateUtils.formatWith(context, day28, at("2019-06-28 21:00"), day28, at("2019-06-28 22:30")));
        // A night show anchored on the evening before gets the note of text 310021.
        assertEquals(fr(dayTime, at("2019-06-29 01:00")) + " - 02:00 (nuit du " + fr("EE", day28) + " au " + fr("EE", day29) + ")",
                GCDateUtils.formatWith(context, day29, at("2019-06-29 01:00"), day29, at("2019-06-29 02:00"), day28));
        assertEquals(fr(dayTime, at("2019-06-28 23:00")) + " - 01:00",
                GCDateUtils.formatWith(context, day28, at("2019-06-28 23:00"), day29, at("2019-06-29 01:00")));
        assertEquals(fr(dayTime, at("2019-06-28 20:00")) + " - " + fr(dayTime, at("2019-06-30 01:00")),
                GCDateUtils.formatWith(context, day28, at("2019-06-28 20:00"), day30, at("2019-06-30 01:00")));
        assertEquals(fr("EEE d MMMM", day28) + " - " + fr("EEE d MMMM", day30),
                GCDateUtils.formatWith(context, day28, null, day30, null));
        assertEquals(fr(dayTime, at("2019-06-28 21:00")), GCDateUtils.formatWith(context, day28, at("2019-06-28 21:00"), null, null));
        assertEquals(fr("EEE d MMMM", day28), GCDateUtils.formatWith(context, day28, null, null, null));
        assertNull(GCDateUtils.formatWith(context, null, at("2019-06-28 21:00"), day28, null));
    }

    @Test
    public void relativeTimesPickTheirBand() {
        long now = System.currentTimeMillis();
        assertEquals("il y a 1 seconde", GCDateUtils.relativeTime(context, new Date(now + 1_000)));
        assertEquals("il y a 30 secondes", GCDateUtils.relativeTime(context, new Date(now + 30_000)));
        assertEquals("il y a 5 minutes", GCDateUtils.relativeTime(context, new Date(now + 5 * 60_000)));
        assertEquals("il y a 3 heures", GCDateUtils.relativeTime(context, new Date(now + 3 * 3_600_000)));
        Date later = new Date(now + 2 * 86_400_000L);
        assertEquals(fr("EEE d MMMM HH:mm", later), GCDateUtils.relativeTime(context, later));

        assertEquals("dans 2 jours", GCDateUtils.whatsonRelativeIntervalFromNow(context, later));
        assertEquals("dans 3 heures", GCDateUtils.whatsonRelativeIntervalFromNow(context, new Date(now + 3 * 3_600_000)));
        assertEquals("dans 90 minutes", GCDateUtils.whatsonRelativeIntervalFromNow(context, new Date(now + 90 * 60_000)));
        assertEquals("dans 1 minute", GCDateUtils.whatsonRelativeIntervalFromNow(context, new Date(now + 60_000)));
        assertEquals("En ce moment", GCDateUtils.whatsonRelativeIntervalFromNow(context, new Date(now - 60_000)));
    }
}
