package com.allevan.android.goevent.modules.base.onboarding;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Implemented by an activity that shows onboarding steps as dialogs outside the onboarding
 * activity.
 */
public interface DialogOnboardingListener {

    Context getDialogOnboardingContext();

    /**
     * The activity the onboarding dialogs are shown over.
     */
    AppCompatActivity getDialogOnboardingActivity();
}
