/*
 * A base fragment that shows one child screen at a time inside fragment_container. Once its view
 * exists, it asks the subclass's computeNextScreen for a screen and swaps it in with a fade.
 * Calling presentNextScreen again moves on the same way. A null result keeps the current screen.
 */
package com.allevan.android.goevent.gcframework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.GOFragment

abstract class GOFragmentSwitcher : GOFragment(), FragmentSwitcherListener {

    protected var fragmentSwitcherListener: FragmentSwitcherListener? = null

    /**
     * Every call is null-safe, so nothing happens without a fragment manager.
     * commitAllowingStateLoss does not throw after state is saved, but the swap may then be lost
     * if the state is restored.
     */
    private fun replaceFragment(fragment: GOFragment) {
        val fragmentTransaction = fragmentManager?.beginTransaction()

        fragmentTransaction?.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        fragmentTransaction?.replace(R.id.fragment_container, fragment)
        fragmentTransaction?.commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflate(inflater, R.layout.fragment_switcher, container)
        // The fragment registers itself as the listener that advances screens.
        fragmentSwitcherListener = this
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presentNextScreen()
    }

    override fun presentNextScreen() {
        val nextFragment = computeNextScreen()
        if (nextFragment != null) {
            replaceFragment(nextFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
