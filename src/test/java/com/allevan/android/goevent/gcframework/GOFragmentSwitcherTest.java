/*
 * Tests GOFragmentSwitcher, a fragment that asks computeNextScreen for its next child screen and
 * shows it in R.id.fragment_container. The Steps subclass returns a fixed sequence, so each swap
 * can be checked in turn. When the sequence runs out and the answer is null, the current child
 * must stay in place.
 */
package com.allevan.android.goevent.gcframework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.GOFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GOFragmentSwitcherTest {

    public static class Welcome extends GOFragment {
    }

    public static class Analysis extends GOFragment {
    }

    /**
     * Welcome first, then Analysis, then stays.
     */
    public static class Steps extends GOFragmentSwitcher {
        /**
         * Counts calls to computeNextScreen; it lives on the instance, so each new Steps starts
         * again from zero.
         */
        private int step;

        @Override
        public GOFragment computeNextScreen() {
            step++;
            return step == 1 ? new Welcome() : step == 2 ? new Analysis() : null;
        }
    }

    @Test
    public void presentsEachNextScreenAndKeepsTheLastWhenThereIsNone() {
        GCOneFragmentActivity activity = GCOneFragmentActivityTest.start(Steps.class, null, "x").get();
        // The child screen is only found once the main looper is idled, so every presentNextScreen
        // call is followed by an idle before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Welcome.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());

        // The switcher itself sits under R.id.fragment, while the screens it presents live in the
        // nested R.id.fragment_container.
        Steps steps = (Steps) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        steps.presentNextScreen();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Analysis.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());

        // Third call: computeNextScreen returns null and the Analysis screen is kept.
        steps.presentNextScreen();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Analysis.class, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }
}
