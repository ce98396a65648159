/*
 * Tests GCPopupDisplayHelper, which keeps popups registered by id inside one frame and shows at
 * most one of them at a time. togglePopup(id, x) shows a hidden popup placed from the x position,
 * or hides it if it is already shown. The frame is visible only while a popup is, and an unknown
 * id changes nothing.
 */
package com.allevan.android.goevent.gcframework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCPopupDisplayHelperTest {

    @Test
    public void togglingShowsOnePopupAtATimeNearItsAnchor() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout frame = new FrameLayout(context);
        // Laying out the frame gives it a width of 1080, the width a popup's placement must stay
        // within.
        frame.layout(0, 0, 1080, 1600);
        GCPopupDisplayHelper helper = new GCPopupDisplayHelper(frame);
        View narrow = new View(context);
        narrow.setLayoutParams(new ViewGroup.LayoutParams(300, 200));
        View wide = new View(context);
        helper.addPopup(narrow, 1);
        helper.addPopup(wide, 2);
        assertSame(narrow, helper.getPopup(1));
        assertEquals(View.GONE, frame.getVisibility());

        // Asked for at x 1000, the 300-wide popup would overflow the 1080-wide frame, so its left
        // margin is pulled back to 1080 - 300 = 780.
        helper.togglePopup(1, 1000);
        assertTrue(helper.isPopupVisible(1));
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(780, ((FrameLayout.LayoutParams) narrow.getLayoutParams()).leftMargin);

        // Showing popup 2 hides popup 1 first. The wide view was given no size, and from x 500 it
        // is placed at margin 0.
        helper.togglePopup(2, 500);
        assertFalse(helper.isPopupVisible(1));
        assertEquals(View.GONE, narrow.getVisibility());
        assertEquals(View.VISIBLE, wide.getVisibility());
        assertEquals(0, ((FrameLayout.LayoutParams) wide.getLayoutParams()).leftMargin);

        // Toggling the popup that is shown hides it, and with nothing left shown the frame is
        // hidden too.
        helper.togglePopup(2, 500);
        assertFalse(helper.isPopupVisible(2));
        assertEquals(View.GONE, frame.getVisibility());

        // An id never added does nothing; a tap beside the popup hides it.
        helper.togglePopup(3, 0);
        assertEquals(View.GONE, frame.getVisibility());
        // From x 100 the narrow popup's margin comes out as 0, holding it at the frame's left
        // edge.
        helper.togglePopup(1, 100);
        assertEquals(0, ((FrameLayout.LayoutParams) narrow.getLayoutParams()).leftMargin);
        frame.performClick();
        assertFalse(helper.isPopupVisible(1));
        assertEquals(View.GONE, narrow.getVisibility());
    }
}
