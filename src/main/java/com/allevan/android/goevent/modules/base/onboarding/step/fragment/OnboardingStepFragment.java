package com.allevan.android.goevent.modules.base.onboarding.step.fragment;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager;
import com.allevan.android.goevent.goframework.metrics.GOMetrics;
import com.allevan.android.goevent.modules.base.onboarding.OnboardingActivity;

/**
 * One onboarding step: a screen of the onboarding activity, or a dialog when shown on its own.
 */
public abstract class OnboardingStepFragment extends DialogFragment {

    public abstract GOMetrics getViewMetric();

    /**
     * True when the step has nothing to ask, so it is skipped.
     */
    public abstract Boolean hasPermission(Context context);

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so returning to the step counts as another view.
        GOAnalyticsManager.Companion.from(requireContext()).sendMetrics(getViewMetric());
    }

    public void onPositiveButtonClicked() {
    }

    /**
     * Skipping moves on just as completing the step does.
     */
    public void onNegativeButtonClicked() {
        proceedToNextStep();
    }

    /**
     * As a dialog the step only closes itself. Otherwise the host must be an OnboardingActivity,
     * or the cast throws.
     */
    public void proceedToNextStep() {
        if (getShowsDialog()) {
            dismiss();
        } else {
            ((OnboardingActivity) requireActivity()).showNextStep();
        }
    }
}
