package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the ViewModelStore of the activity hosting the given fragment.
 */
class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Activity-scoped, so the ViewModel outlives this fragment. Throws IllegalStateException
        // if the fragment has no activity.
        return fragment.requireActivity().viewModelStore
    }
}
