/*
 * Tests GOFilterPickerFragment. It reads a GOFilterList from its arguments and shows one row per
 * entry with its label and colour swatch, marking the current entry. The list's title becomes the
 * menu bar title, and the picker is hosted through GCOneFragmentActivityTest.start. A tap on a row
 * finishes the activity, returning the list with the tapped entry as current.
 */
package com.allevan.android.goevent.goframework.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivityTest;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GOFilterPickerFragmentTest {

    @Test
    public void listsTheItemsMarksTheCurrentOneAndReturnsTheTappedOne() {
        GOFilterPickerItem rock = new GOFilterPickerItem(1, "Rock", Color.RED, null);
        GOFilterPickerItem electro = new GOFilterPickerItem(2, "Electro", Color.BLUE, null);
        Bundle args = new Bundle();
        // A null entry leads the list; it still gets a row of its own, labelled with GOTextManager
        // text 51300.
        args.putSerializable(GOFilterPickerFragment.ARGS_FILTER_LIST,
                new GOFilterList(Arrays.asList(null, rock, electro), new GOFilterPickerItem(2, "Electro", Color.BLUE, null), "Genres"));
        GCOneFragmentActivity activity = GCOneFragmentActivityTest.start(GOFilterPickerFragment.class, args, "x").get();

        assertEquals("Genres", ((TextView) activity.getMenuBar().getCenterView()).getText().toString());
        // The fragment's root view is the RecyclerView itself, so its children are the rows; with
        // three entries all of them are laid out and getChildCount is 3.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        assertEquals(3, list.getChildCount());
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) {
            texts[i] = text(list.getChildAt(i)).getText().toString();
        }
        assertEquals(Arrays.asList(GOTextManager.from(activity).getString(51300), "Rock", "Electro"), Arrays.asList(texts));
        // Matched by id: the current item is another instance with the same id.
        assertNull(text(list.getChildAt(1)).getCompoundDrawables()[2]);
        assertNotNull(text(list.getChildAt(2)).getCompoundDrawables()[2]);
        // Each row keeps its own colour.
        assertEquals(Color.RED, swatch(list.getChildAt(1)));
        assertEquals(Color.BLUE, swatch(list.getChildAt(2)));

        // Picking a row closes the picker at once. The caller reads the updated list back from the
        // result intent, under the same key that was used for the arguments.
        list.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        GOFilterList result = (GOFilterList) shadowOf(activity).getResultIntent().getSerializableExtra(GOFilterPickerFragment.ARGS_FILTER_LIST);
        assertEquals(1, result.getCurrentItem().getId());
    }

    @Test
    public void argumentsWithoutAListShowNoRows() {
        // Without ARGS_FILTER_LIST the picker still opens, just with nothing to list.
        GCOneFragmentActivity activity = GCOneFragmentActivityTest.start(GOFilterPickerFragment.class, new Bundle(), "x").get();

        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        assertEquals(0, list.getChildCount());
    }

    private static TextView text(View row) {
        return row.findViewById(R.id.go_filter_picker_text);
    }

    private static int swatch(View row) {
        // The swatch's background is a GradientDrawable, and the default colour of its colour
        // state list holds the item's colour.
        return ((GradientDrawable) row.findViewById(R.id.go_filter_picker_color).getBackground()).getColor().getDefaultColor();
    }
}
