package com.allevan.android.goevent.modules.base.onboarding.step.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.modules.base.onboarding.step.view.OnboardingStepView

/**
 * The Facebook step: an onboarding screen, or a dialog the home activity shows when the Facebook
 * session expired. Facebook sign-in is not rebuilt, so accepting moves on like skipping.
 */
class FacebookOnboardingStepFragment : OnboardingStepFragment() {

    companion object {
        val TAG: String = FacebookOnboardingStepFragment::class.java.simpleName
    }

    override fun getViewMetric(): GOMetrics {
        return GOMetrics.Onboarding.screenView(TAG)
    }

    override fun hasPermission(context: Context): Boolean? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = OnboardingStepView(this, 104700, 104701, 104702, 104703)
        view.inflateOnboardingView()
        return view
    }

    override fun onPositiveButtonClicked() {
        proceedToNextStep()
    }
}
