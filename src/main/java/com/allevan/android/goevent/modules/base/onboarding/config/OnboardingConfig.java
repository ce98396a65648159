/*
 * Decides whether onboarding is on and builds its list of step fragments in display order.
 */
package com.allevan.android.goevent.modules.base.onboarding.config;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.partners.deezer.DeezerOnboardingStepFragment;
import com.allevan.android.goevent.goframework.manager.Partner;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.FacebookOnboardingStepFragment;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether onboarding runs, and its steps in the order they are shown.
 */
public class OnboardingConfig {

    public static boolean isEnabled() {
        return Config_Android.Features.Onboarding.ENABLED;
    }

    public static List<OnboardingStepFragment> getSteps() {
        // A new list of new fragment instances is built on every call, so each activity creation
        // gets fresh, unattached steps.
        List<OnboardingStepFragment> steps = new ArrayList<>();
        steps.add(new FacebookOnboardingStepFragment());
        // The Facebook step always comes first; the Deezer step is appended only when
        // Partner.isDeezer is true.
        if (Partner.isDeezer()) {
            steps.add(new DeezerOnboardingStepFragment());
        }
        return steps;
    }
}
