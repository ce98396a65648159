package com.allevan.android.goevent.gcframework

import com.allevan.android.goevent.goframework.GOFragment

/**
 * A multi-step screen: it computes which step comes next and presents it.
 */
interface FragmentSwitcherListener {

    /**
     * The next step, or null to stay on the current one.
     */
    fun computeNextScreen(): GOFragment?

    fun presentNextScreen()
}
