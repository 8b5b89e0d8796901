package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the upcoming-release page and its host activity: the page asks for the loading shimmer
 * while it fetches the release and hides it once the release is shown.
 */
class UpcomingPDPViewModelListener : ViewModel() {
    private val shimmer = MutableLiveData(false)

    val isShimmerShown: LiveData<Boolean> get() = shimmer

    fun showShimmer(show: Boolean) {
        shimmer.value = show
    }
}
