/*
 * An onboarding step that offers a Deezer login. hasPermission decides whether the step applies,
 * based on the partner and a text-configured feature flag. The positive button starts a Deezer
 * connection that also asks for the "manage_library" permission, and this fragment is passed as
 * the listener. onComplete then logs the login and advances; the negative button logs a close
 * event.
 */
package com.allevan.android.goevent.derivation.partners.deezer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allevan.android.goevent.goframework.audio.deezer.GODeezer
import com.allevan.android.goevent.goframework.manager.GOMetricsManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.manager.Partner
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.modules.base.audio.AudioServiceConnectionListener
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.OnboardingStepFragment
import com.allevan.android.goevent.modules.base.onboarding.step.view.DeezerOnboardingStepView

class DeezerOnboardingStepFragment : OnboardingStepFragment(), AudioServiceConnectionListener {

    /**
     * Created in onCreateView and kept for the life of the fragment's view.
     */
    protected var mDeezerOnboardingStepView: DeezerOnboardingStepView? = null

    override fun getViewMetric(): GOMetrics {
        return GOMetrics.Onboarding.screenView(DeezerOnboardingStepFragment::class.java.simpleName)
    }

    /**
     * Returns true without checking Deezer when the partner is not Deezer or the welcome-view flag
     * is off. Otherwise the answer is whether a valid Deezer session exists.
     */
    override fun hasPermission(context: Context): Boolean? {
        if (!Partner.isDeezer()) {
            return true
        }

        val textManager = GOTextManager.from(context)
        val playableTrackViaDeezer =
                textManager.getString(Deezer_configuration.FEATURE_FLAGS_ACTIVATION.WELCOMEVIEW).toBoolean()
        return if (playableTrackViaDeezer) {
            val deezer = GODeezer.from(context)
            deezer.isSessionValid
        } else {
            true
        }
    }

    /**
     * Records the login event first, then moves the onboarding flow to its next step.
     */
    override fun onComplete(args: Bundle) {
        val metricsManager = GOMetricsManager.from(context)
        metricsManager.sendEvent("partner", "deezer", "/welcomescreen/login", null)
        proceedToNextStep()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GOTextManager.from(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDeezerOnboardingStepView = DeezerOnboardingStepView(this)
        // Inflation happens before the view is returned, so the fragment receives a populated
        // layout.
        mDeezerOnboardingStepView?.inflateOnboardingView()

        return mDeezerOnboardingStepView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onError() {
    }

    override fun onNegativeButtonClicked() {
        super.onNegativeButtonClicked()
        val metricsManager = GOMetricsManager.from(context)
        metricsManager.sendEvent("partner", "deezer", "/welcomescreen/close", null)
    }

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()
        val deezer = GODeezer.from(context)
        // Passes the host activity and this fragment as the connection listener. The extra
        // permission is requested on top of the default login.
        deezer.connectToDeezerWithAdditionalPermissions(activity, this, arrayOf("manage_library"))
    }
}
