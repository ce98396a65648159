package com.allevan.android.goevent.root;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.gcframework.util.GCDetachableResultReceiver;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.ads.InterstitialAdService;

/**
 * The home activity as its startup {@link State} drives it: splash screen, interstitial ad,
 * onboarding, then {@link #onAllStateProcessed()}.
 */
public interface GOHomeActivity {

    View inflateSplashscreenView();

    View getSplashscreenView();

    View inflateInterstitialAdView();

    View getInterstitialAdView();

    /**
     * Starts the onboarding for result; the state goes on at the next {@link State#processNextState()}.
     */
    void startOnboarding();

    void onAllStateProcessed();

    Context getApplicationContext();

    /**
     * The startup state machine. It is kept across configuration changes (the activity hands it
     * on and sets {@link #activity}) and its current state is saved in the instance state.
     */
    class State implements GCDetachableResultReceiver.Receiver {

        /**
         * These values are saved in the instance state. Changing one changes which state a
         * restored bundle resumes.
         */
        public static final int STATE_SPLASHSCREEN           = 0;
        public static final int STATE_SPLASHSCREEN_SHOWN     = 1;
        public static final int STATE_INTERSTITIAL_AD        = 2;
        public static final int STATE_INTERSTITIAL_AD_SHOWN  = 3;
        public static final int STATE_ONBOARDING             = 4;
        public static final int STATE_ONBOARDING_STARTED     = 5;
        public static final int STATE_ALL_PROCESSED          = 7;

        /**
         * This must not equal InterstitialAdService.RESULT_AD_CLOSED, since onResultReceived tells
         * the two apart by code alone.
         */
        private static final int RESULT_SPLASHSCREEN_END = 0;

        public GOHomeActivity activity;
        public int currentState = STATE_SPLASHSCREEN;
        /**
         * Set by the activity: true when this start still has states to process.
         */
        public boolean firstStart;
        /**
         * Brings the splash screen's end and the ad's end back to the state; cleared while no
         * activity is attached, so those results are then dropped.
         */
        public final GCDetachableResultReceiver receiver;

        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * This is uptime-based and not saved. A fresh State holds 0, so it never makes a restored
         * state wait.
         */
        private long splashscreenEnd;
        private boolean adClosed;
        private boolean skipSplashscreen;

        public State() {
            receiver = new GCDetachableResultReceiver(handler);
        }

        public void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                // A missing key keeps the current state.
                currentState = savedInstanceState.getInt(GOUtils.getStartingStateKey(), currentState);
            }
        }

        public void saveState(Bundle outState) {
            outState.putInt(GOUtils.getStartingStateKey(), currentState);
        }

        /**
         * Only a start from the launcher shows the splash screen; any other intent (a
         * notification, a link) goes straight on.
         */
        public void handleIntent(Intent intent) {
            // A null intent also skips the splash screen.
            skipSplashscreen = intent == null || !Intent.ACTION_MAIN.equals(intent.getAction());
        }

        /**
         * Runs the states from the current one until one has to wait (splash screen or ad on
         * screen, onboarding started) or all are processed.
         */
        public void processNextState() {
            if (activity == null) {
                return;
            }
            // The receiver is attached again on every run, so results sent after the activity
            // returns reach this state.
            receiver.setReceiver(this);
            Context context = activity.getApplicationContext();

            while (currentState != STATE_ALL_PROCESSED) {
                switch (currentState) {
                    case STATE_SPLASHSCREEN:
                        // The state advances before the splash shows, so a recreated activity
                        // resumes waiting instead of showing it again.
                        currentState = STATE_SPLASHSCREEN_SHOWN;
                        if (!skipSplashscreen) {
                            activity.inflateSplashscreenView();
                            // The end time is checked against uptimeMillis in
                            // STATE_SPLASHSCREEN_SHOWN.
                            splashscreenEnd = SystemClock.uptimeMillis() + Constants.Companion.getSPLASHSCREEN_DURATION();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    receiver.send(RESULT_SPLASHSCREEN_END, null);
                                }
                            }, Constants.Companion.getSPLASHSCREEN_DURATION());
                            // The loop waits here. The posted result calls processNextState
                            // through the receiver.
                            return;
                        }
                        break;

                    case STATE_SPLASHSCREEN_SHOWN:
                        // A new activity after a configuration change has no splash screen left to wait for.
                        if (activity.getSplashscreenView() != null && SystemClock.uptimeMillis() < splashscreenEnd) {
                            return;
                        }
                        // removeView does nothing for a null view or one without a ViewGroup
                        // parent.
                        removeView(activity.getSplashscreenView());
                        currentState = STATE_INTERSTITIAL_AD;
                        break;

                    case STATE_INTERSTITIAL_AD:
                        // The state advances before showing, so a recreated activity does not show
                        // the ad twice. adClosed is reset so an earlier close does not count.
                        currentState = STATE_INTERSTITIAL_AD_SHOWN;
                        adClosed = false;
                        InterstitialAdService.show(context, activity.inflateInterstitialAdView(), receiver);
                        return;

                    case STATE_INTERSTITIAL_AD_SHOWN:
                        // A recreated activity has no ad view, so the state moves on without
                        // waiting for the close.
                        if (!adClosed && activity.getInterstitialAdView() != null) {
                            return;
                        }
                        removeView(activity.getInterstitialAdView());
                        currentState = STATE_ONBOARDING;
                        break;

                    case STATE_ONBOARDING:
                        // STATE_ONBOARDING_STARTED falls to the default branch on the next run, so
                        // coming back from the onboarding ends the startup.
                        currentState = STATE_ONBOARDING_STARTED;
                        boolean finished = new SecureSharedPreferences(GOUtils.SHARED_PREFS, context)
                                .getBoolean(GOUtils.getOnboardingIsFinishedKey(), false);
                        // The onboarding is skipped when the feature is off or it was finished
                        // before.
                        if (Config_Android.Features.Onboarding.ENABLED && !finished) {
                            activity.startOnboarding();
                            return;
                        }
                        break;

                    default:
                        // Back from the onboarding (whatever its result) or past it.
                        currentState = STATE_ALL_PROCESSED;
                        activity.onAllStateProcessed();
                        break;
                }
            }
        }

        @Override
        public void onResultReceived(int resultCode, Bundle resultData) {
            // The splash screen's end counts only while the state waits for it.
            if (resultCode == RESULT_SPLASHSCREEN_END && currentState != STATE_SPLASHSCREEN_SHOWN) {
                return;
            }
            // Other result codes only run the states again. Waiting states return until their own
            // condition holds.
            if (resultCode == InterstitialAdService.RESULT_AD_CLOSED) {
                adClosed = true;
            }
            // This does nothing while no activity is attached.
            processNextState();
        }

        private static void removeView(View view) {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
