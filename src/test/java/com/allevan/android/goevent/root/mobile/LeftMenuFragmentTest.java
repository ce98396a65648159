/*
 * Hosts a LeftMenuFragment in a bare AppCompatActivity and checks its rows, its reported width,
 * and what a row click reports. The fragment's two callbacks write into a list and a one-element
 * array, which the assertions read once the fragment has been added.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.util.GOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuFragmentTest {

    @Test
    public void listsTheConfiguredFeaturesWithTheirTitlesAndReportsTheChosenOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Stores "en" under the key GOUtils.getLanguage() returns, before the fragment is added,
        // so the row titles asserted below come out in English.
        activity.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putString(GOUtils.getLanguage(), "en").commit();
        final List<String> chosen = new ArrayList<>();
        // A one-element array, because the lambda may not assign a local variable but may change
        // an element of an array it captures.
        final int[] width = {0};
        LeftMenuFragment menu = new LeftMenuFragment();
        menu.setOnFeatureClickListener((featureId, tabIndex) -> chosen.add(featureId + "@" + tabIndex));
        menu.setOnWidthComputedListener(paddingWidth -> width[0] = paddingWidth);
        // commitNow attaches the fragment at once, so getView() below already returns its
        // ListView.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();

        ListView list = (ListView) menu.getView();
        // Only the features the app has a screen for.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Discover", list.getAdapter().getItem(0));
        assertEquals("Venues and bars", list.getAdapter().getItem(1));
        assertEquals("Practical info", list.getAdapter().getItem(2));
        // The padding width handed to the width listener must be exactly the left_menu_width
        // dimension in pixels.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.left_menu_width), width[0]);

        // Position 2 with id 2 is the third row, "Practical info". Its listener call, featureId
        // "url/100002" and tabIndex 8, is recorded as "url/100002@8".
        list.performItemClick(null, 2, 2);
        assertEquals("url/100002@8", chosen.get(0));
    }
}
