package com.pelvarel.mobileapp.core.utils

import androidx.fragment.app.FragmentManager
import com.pelvarel.mobileapp.widgets.ProgressDialog

/**
 * Fragment-manager helpers.
 */
object FragmentUtils {

    /**
     * Dismisses every progress dialog shown through [fragmentManager] or its child fragment
     * managers, so none is left on screen when an activity leaves.
     */
    @JvmStatic
    fun dismissAllProgressDialogs(fragmentManager: FragmentManager) {
        for (fragment in fragmentManager.fragments) {
            if (fragment is ProgressDialog) {
                fragment.dismissAllowingStateLoss()
            } else if (fragment.isAdded) {
                dismissAllProgressDialogs(fragment.childFragmentManager)
            }
        }
    }
}
