/*
 * Drives GOHomeActivity.State against Home, a fake activity that puts splash and ad views into a
 * plain FrameLayout and counts onboarding starts and completion calls. attach sets the activity,
 * hands the state an intent and processes one step; idle moves the main looper clock forward, so
 * delayed posts such as the end of the splash screen run. The tests cover a fresh start, a
 * finished onboarding together with saved and restored state, and an activity swap while the
 * splash screen shows.
 */
package com.allevan.android.goevent.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GOHomeActivityStateTest {

    /**
     * Counts what the state asks of its activity; overlays go into a plain root view.
     */
    static class Home implements GOHomeActivity {
        /**
         * Overlays are added as children, so the child count shows whether the splash screen is on
         * screen.
         */
        final FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View splash;
        View ad;
        /**
         * Counts the calls, so the tests can check that the onboarding starts and the states end
         * exactly once.
         */
        int onboardings;
        int allProcessed;

        public View inflateSplashscreenView() {
            splash = new View(root.getContext());
            root.addView(splash);
            return splash;
        }

        public View getSplashscreenView() {
            return splash;
        }

        public View inflateInterstitialAdView() {
            ad = new View(root.getContext());
            root.addView(ad);
            return ad;
        }

        public View getInterstitialAdView() {
            return ad;
        }

        public void startOnboarding() {
            onboardings++;
        }

        public void onAllStateProcessed() {
            allProcessed++;
        }

        /**
         * Returns the Robolectric application, through which the state can read the shared
         * preferences.
         */
        public Context getApplicationContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    /**
     * The activity is set first because the first processed step already calls back into it, for
     * example to inflate the splash view.
     */
    private static GOHomeActivity.State attach(GOHomeActivity.State state, Home home, String action) {
        state.activity = home;
        state.handleIntent(new Intent(action));
        state.processNextState();
        return state;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aFreshStartShowsTheSplashScreenThenStartsTheOnboardingOnce() {
        Home home = new Home();
        GOHomeActivity.State state = attach(new GOHomeActivity.State(), home, Intent.ACTION_MAIN);
        // After the first step one child is on screen, the splash view.
        assertEquals(1, home.root.getChildCount());

        // A resume while the splash screen shows changes nothing.
        state.processNextState();
        // 100 ms before the splash duration ends, the state still shows the splash screen.
        idle(Constants.Companion.getSPLASHSCREEN_DURATION() - 100);
        assertEquals(GOHomeActivity.State.STATE_SPLASHSCREEN_SHOWN, state.currentState);

        idle(100);
        // The remaining 100 ms end the splash screen: its view is removed and the onboarding
        // starts once, and the states have not yet ended.
        assertEquals(0, home.root.getChildCount());
        assertEquals(1, home.onboardings);
        assertEquals(0, home.allProcessed);

        // Back from the onboarding, whatever its result, the states end once.
        state.processNextState();
        state.processNextState();
        // Two further steps end the states and call onAllStateProcessed once, without starting the
        // onboarding again.
        assertEquals(7, state.currentState);
        assertEquals(1, home.allProcessed);
        assertEquals(1, home.onboardings);
    }

    @Test
    public void aFinishedOnboardingIsSkippedAndTheSavedStateGoesOnInANewActivity() {
        new SecureSharedPreferences(GOUtils.SHARED_PREFS, RuntimeEnvironment.getApplication()).edit()
                .putBoolean(GOUtils.getOnboardingIsFinishedKey(), true).commit();
        Home home = new Home();
        GOHomeActivity.State state = attach(new GOHomeActivity.State(), home, Intent.ACTION_VIEW);
        idle(0);
        // With the onboarding finished, no splash view is inflated and the states end at once.
        assertNull(home.splash);
        assertEquals(7, state.currentState);
        assertEquals(0, home.onboardings);
        assertEquals(1, home.allProcessed);

        // Saved while the onboarding runs, restored in a new process: it is not started again.
        Bundle saved = new Bundle();
        // The state is forced to onboarding-started before saving, to match the moment the
        // onboarding runs.
        state.currentState = GOHomeActivity.State.STATE_ONBOARDING_STARTED;
        state.saveState(saved);
        GOHomeActivity.State restored = new GOHomeActivity.State();
        restored.restoreState(saved);
        Home second = new Home();
        attach(restored, second, Intent.ACTION_MAIN);
        // Since the onboarding is marked finished, the restored state ends without starting it
        // again.
        assertEquals(7, restored.currentState);
        assertEquals(0, second.onboardings);
        assertEquals(1, second.allProcessed);
    }

    @Test
    public void aConfigurationChangeDuringTheSplashScreenGoesOnWithoutItAndWaitsForTheOnboarding() {
        GOHomeActivity.State state = attach(new GOHomeActivity.State(), new Home(), Intent.ACTION_MAIN);

        // The old activity lets the state go; the new one has no splash screen to wait for.
        state.receiver.clearReceiver();
        state.activity = null;
        Home next = new Home();
        attach(state, next, Intent.ACTION_MAIN);
        idle(0);
        // The new activity has no splash screen, so the onboarding starts right away.
        assertEquals(1, next.onboardings);

        // The splash screen's end, posted before the change, does not end the states meanwhile.
        idle(Constants.Companion.getSPLASHSCREEN_DURATION());
        // The splash end posted before the swap runs now but leaves the state at
        // onboarding-started and does not end the states.
        assertEquals(GOHomeActivity.State.STATE_ONBOARDING_STARTED, state.currentState);
        assertEquals(0, next.allProcessed);

        // The step after the onboarding ends the states, and the new activity gets the completion
        // call once.
        state.processNextState();
        assertEquals(7, state.currentState);
        assertEquals(1, next.allProcessed);
    }
}
