/*
 * Hides the activity's keyboard each time a fragment is attached to whichever fragment manager
 * this listener is registered with.
 */
package com.valdavio.droidify

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

class MainActivityFragmentAttachListener(private val activity: MainActivity) : FragmentOnAttachListener {

    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        activity.hideKeyboard()
    }
}
