/*
 * Facebook sign-in step of onboarding. hasPermission reports the current Facebook connection, so a
 * connected user never sees it. The accept button starts a login with this fragment as the
 * callback, and a successful token moves on through proceedToNextStep, which either dismisses the
 * dialog or asks the onboarding activity for the next step. The view metric is named after the
 * class's simple name.
 */
package com.allevan.android.goevent.modules.base.onboarding.step.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allevan.android.goevent.goframework.facebook.GOFacebook
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.modules.base.onboarding.step.view.OnboardingStepView
import com.facebook.AccessToken
import com.facebook.FacebookException

/**
 * The Facebook step: an onboarding screen, or a dialog the home activity shows when the Facebook
 * session expired. Accepting signs in, and moves on once the session is there.
 */
class FacebookOnboardingStepFragment : OnboardingStepFragment(), AccessToken.AccessTokenCreationCallback {

    companion object {
        val TAG: String = FacebookOnboardingStepFragment::class.java.simpleName
    }

    override fun getViewMetric(): GOMetrics {
        return GOMetrics.Onboarding.screenView(TAG)
    }

    override fun hasPermission(context: Context): Boolean? {
        return GOFacebook.from(context).isConnected
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Texts are looked up by these ids, in title, body, accept, skip order.
        val view = OnboardingStepView(this, 104700, 104701, 104702, 104703)
        view.inflateOnboardingView()
        return view
    }

    override fun onPositiveButtonClicked() {
        GOFacebook.from(requireContext()).logIn(activity, this)
    }

    override fun onSuccess(token: AccessToken) {
        proceedToNextStep()
    }

    override fun onError(error: FacebookException) {
    }
}
