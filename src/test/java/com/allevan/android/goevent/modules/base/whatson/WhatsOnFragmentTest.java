/*
 * Attaches a WhatsOnFragment to a bare Robolectric activity, asks it for the shows at several
 * times and compares the titles in its list adapter, in adapter order. titlesAt parses the time,
 * calls showShowsAt, then reads every adapter item as a map and takes its "title" entry, so it
 * needs the fragment's view to exist already.
 */
package com.allevan.android.goevent.modules.base.whatson;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevan.android.goevent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WhatsOnFragmentTest {

    private static List<String> titlesAt(WhatsOnFragment fragment, String time) throws Exception {
        // The pattern is parsed with the default time zone, so the times given are local
        // wall-clock times.
        fragment.showShowsAt(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time));
        ListView list = fragment.getView().findViewById(R.id.whatson_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item must be a Map; an item without a "title" entry makes get return null and
            // toString throw a NullPointerException.
            titles.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("title").toString());
        }
        return titles;
    }

    @Test
    public void listsTheShowsPlayingAndStartingWithinTheRange() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WhatsOnFragment fragment = new WhatsOnFragment();
        // commitNow adds the fragment synchronously, so getView() inside titlesAt is not null on
        // the first call.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Nova Pulse plays until 00:30; Aurora Lights starts at 01:00, within the 60 minutes.
        assertEquals(List.of("Nova Pulse", "Aurora Lights"), titlesAt(fragment, "2019-06-30 00:15"));
        assertEquals(List.of("Nova Pulse"), titlesAt(fragment, "2019-06-29 23:30"));
        // Events are listed too.
        assertEquals(List.of("Zebra Crossing", "Silent Disco"), titlesAt(fragment, "2019-06-30 23:00"));

        // With no show at that time the adapter is empty and the fragment makes the empty-state
        // text visible.
        assertEquals(List.of(), titlesAt(fragment, "2019-06-28 12:00"));
        TextView empty = fragment.getView().findViewById(R.id.whatson_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
