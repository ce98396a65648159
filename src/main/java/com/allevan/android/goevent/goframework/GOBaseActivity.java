package com.allevan.android.goevent.goframework;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The home activity: screens are pushed on its back stack or swapped in its container.
 */
public interface GOBaseActivity {

    /**
     * pushFragment keeps the current screen on the back stack. replaceFragment swaps the
     * container's screen and returns a Fragment.
     */
    void pushFragment(GOFragment currentFragment, Class<? extends GOFragment> clzz, Bundle args);

    Fragment replaceFragment(Class<? extends GOFragment> clzz, Bundle args);

    /**
     * The view name sent to the metrics when the activity resumes; "NO_ANALYTICS" sends nothing.
     */
    String getMetricsViewName();
}
