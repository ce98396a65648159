/*
 * Tests GCOneFragmentActivity, which reads a fragment class, an argument bundle and a title from
 * its intent extras and hosts that fragment under R.id.fragment. The static start helper launches
 * any fragment this way, and other tests reuse it to host the screen they check. The title ends up
 * in the menu bar, and the bar's left button closes the activity.
 */
package com.allevan.android.goevent.gcframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.GOFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GCOneFragmentActivityTest {

    /**
     * An empty GOFragment subclass, public and static so that Android can instantiate it from its
     * class alone.
     */
    public static class PlainFragment extends GOFragment {
    }

    public static ActivityController<GCOneFragmentActivity> start(Class<?> clazz, Bundle args, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GCOneFragmentActivity.class)
                .putExtra(GCOneFragmentActivity.EXTRA_CLASS, clazz)
                .putExtra(GCOneFragmentActivity.EXTRA_ARGS, args)
                .putExtra(GCOneFragmentActivity.EXTRA_TITLE, title);
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // the fragment is attached and the menu bar filled by the time the controller is returned.
        return Robolectric.buildActivity(GCOneFragmentActivity.class, intent).setup();
    }

    @Test
    public void hostsTheFragmentWithItsTitleAndTheBackArrowCloses() {
        Bundle args = new Bundle();
        args.putString("key", "value");
        GCOneFragmentActivity activity = start(PlainFragment.class, args, "Programme").get();

        GOFragment fragment = (GOFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals("value", fragment.getArguments().getString("key"));
        // The fragment hosted alone here reports itself modal, and the title extra becomes the
        // text of the menu bar's centre view.
        assertTrue(fragment.isFragmentModal());
        assertEquals("Programme", ((TextView) activity.getMenuBar().getCenterView()).getText().toString());

        // From a modal screen another screen opens in a new one-fragment activity.
        fragment.startFragment(fragment, PlainFragment.class, args);
        // The request is caught by Robolectric as the next started activity instead of being run,
        // so its target class and extras can be inspected.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GCOneFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PlainFragment.class, next.getSerializableExtra(GCOneFragmentActivity.EXTRA_CLASS));

        assertFalse(activity.isFinishing());
        // The menu bar's custom left button acts as the back arrow; clicking it puts the activity
        // into the finishing state.
        activity.getMenuBar().getCustomLeftButton().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingClassClosesTheScreen() {
        // With a null class extra the activity finishes during setup instead of hosting a
        // fragment.
        assertTrue(start(null, null, "x").get().isFinishing());
    }
}
