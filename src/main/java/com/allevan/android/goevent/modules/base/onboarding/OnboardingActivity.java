/*
 * Runs onboarding as a sequence of step fragments, each replacing the screen's content. The step
 * index is its only state and survives recreation; showNextStep moves it past steps that already
 * have their permission and finishes with RESULT_OK after the last.
 */
package com.allevan.android.goevent.modules.base.onboarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allevan.android.goevent.modules.base.onboarding.config.OnboardingConfig;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment;

import java.util.List;

/**
 * Shows the configured onboarding steps one after the other, skipping those whose permission is
 * already given, and returns RESULT_OK after the last one.
 */
public class OnboardingActivity extends AppCompatActivity {

    private static final String STATE_STEP = "onboarding_step";

    private List<OnboardingStepFragment> steps;
    /**
     * -1 so the first pre-increment in showNextStep lands on step 0.
     */
    private int step = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        steps = OnboardingConfig.getSteps();
        if (savedInstanceState == null) {
            showNextStep();
        } else {
            // The fragment manager brings back the shown step itself; only the index is restored,
            // so later calls continue from it instead of restarting.
            step = savedInstanceState.getInt(STATE_STEP);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_STEP, step);
    }

    public void showNextStep() {
        while (++step < steps.size()) {
            OnboardingStepFragment fragment = steps.get(step);
            // A null answer counts as not granted, so the step is shown.
            if (!Boolean.TRUE.equals(fragment.hasPermission(this))) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
                return;
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
