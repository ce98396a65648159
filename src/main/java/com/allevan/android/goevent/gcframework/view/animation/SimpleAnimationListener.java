package com.allevan.android.goevent.gcframework.view.animation;

import android.view.animation.Animation;

/**
 * An AnimationListener with empty callbacks, so a caller overrides only the ones it needs.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    /**
     * The callbacks are empty, so an override need not call super.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
