/*
 * Checks under Robolectric that a MenuBar built with two end buttons shows a drawable in its
 * centre view, keeps all its buttons attached when a custom left button is added and the custom
 * right one is set to null, and detaches a custom button once another replaces it.
 */
package com.allevan.android.goevent.root.mobile.menubar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevan.android.goevent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuBarTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly set-up
     * activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void theMenuBarShowsCustomButtonsBesideItsEndButtons() {
        activity.setContentView(R.layout.main_activity_layout);
        View left = new ImageView(activity);
        View right = new ImageView(activity);
        View whatsOn = new ImageView(activity);
        MenuBar bar = new MenuBar(activity, left, right);
        assertNotNull(((ImageView) bar.getCenterView()).getDrawable());

        bar.setCustomLeftButton(whatsOn);
        // Passing null here must leave the right end button attached, as checked below.
        bar.setCustomRightButton(null);
        assertNotNull(left.getParent());
        assertNotNull(whatsOn.getParent());
        assertNotNull(right.getParent());

        // Once left takes the custom slot, whatsOn must lose its parent while left stays attached.
        bar.setCustomLeftButton(left);
        assertNull(whatsOn.getParent());
        assertNotNull(left.getParent());
    }
}
