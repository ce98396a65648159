/*
 * Partner variant of the step screen: it only supplies the partner's four text ids, passed in the
 * title, body, accept and skip order that OnboardingStepView expects.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.view;

import com.allevan.android.goevent.derivation.partners.deezer.Deezer_textsIds;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment;

/**
 * The Deezer step's screen, with the partner's texts.
 */
public class DeezerOnboardingStepView extends OnboardingStepView {

    public DeezerOnboardingStepView(OnboardingStepFragment fragment) {
        super(fragment, Deezer_textsIds.DEEZER_ONBOARDING_STEP_TITLE, Deezer_textsIds.DEEZER_ONBOARDING_STEP_BODY,
                Deezer_textsIds.DEEZER_ONBOARDING_STEP_BUTTON, Deezer_textsIds.DEEZER_ONBOARDING_STEP_SKIP);
    }
}
