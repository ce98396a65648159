/*
 * Drives OnboardingActivity through its steps by clicking the step button or skip and reading the
 * fragment shown in android.R.id.content. The first step is FacebookOnboardingStepFragment.
 * DeezerOnboardingStepFragment comes next only while its hasPermission check allows it. Finishing
 * the last step ends the activity with RESULT_OK. MetricsSink records are cleared at each start so
 * metric checks see only that run, and the @After method disconnects Facebook so a sign-in does
 * not carry into the next test.
 */
package com.allevan.android.goevent.modules.base.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.partners.deezer.DeezerOnboardingStepFragment;
import com.allevan.android.goevent.goframework.audio.deezer.GODeezer;
import com.allevan.android.goevent.goframework.facebook.GOFacebook;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.metrics.MetricsSink;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.FacebookOnboardingStepFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private OnboardingActivity activity;

    @After
    public void signOut() {
        GOFacebook.from(RuntimeEnvironment.getApplication()).disconnect(RuntimeEnvironment.getApplication());
    }

    /**
     * Idles the main looper after the click so the fragment transaction commits before the current
     * step is read.
     */
    private Fragment click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void start() {
        // Clearing here also drops records left by an earlier test in the same process.
        MetricsSink.records().clear();
        activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FacebookOnboardingStepFragment);
    }

    private void assertFinishedOk() {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deezerLoginConnectsSendsItsMetricAndEndsOnboarding() {
        start();
        assertTrue(click(R.id.onboarding_step_skip) instanceof DeezerOnboardingStepFragment);
        assertFalse(activity.isFinishing());

        // The button on this step signs in to Deezer, records the ".../login/null" metric and ends
        // onboarding.
        click(R.id.onboarding_step_button);
        assertTrue(GODeezer.from(activity).isSessionValid());
        assertTrue(MetricsSink.records().contains("event partner/deezer//welcomescreen/login/null"));
        assertFinishedOk();
    }

    @Test
    public void deezerSkipSendsItsMetricAndEndsOnboarding() {
        start();
        // The button on the first step signs in to Facebook and moves on; skip on the next step
        // closes it with the ".../close/null" metric.
        click(R.id.onboarding_step_button);
        click(R.id.onboarding_step_skip);
        assertTrue(MetricsSink.records().contains("event partner/deezer//welcomescreen/close/null"));
        assertFinishedOk();
        // Signed in at the first step, which the next onboarding leaves out.
        activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof DeezerOnboardingStepFragment);
    }

    @Test
    public void deezerStepIsSkippedWithoutTheWelcomeFlag() {
        Context context = RuntimeEnvironment.getApplication();
        DeezerOnboardingStepFragment deezerStep = new DeezerOnboardingStepFragment();
        // With the bundled texts this check returns false.
        assertFalse(deezerStep.hasPermission(context));

        // Sets text 502104 to "false", then flushes GOTextManager so the change is picked up.
        // After this, hasPermission returns true and skipping the first step finishes onboarding
        // directly.
        GOSQLiteProvider.getInstance(context).getDatabase().execSQL(
                "UPDATE Texts SET text = ? WHERE _id = ?", new Object[]{"false", 502104});
        GOTextManager.from(context).flush();
        assertTrue(deezerStep.hasPermission(context));
        start();
        click(R.id.onboarding_step_skip);
        assertFinishedOk();
    }
}
