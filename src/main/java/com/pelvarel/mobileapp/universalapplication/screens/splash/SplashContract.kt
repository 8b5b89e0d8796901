package com.pelvarel.mobileapp.universalapplication.screens.splash

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the splash screen and its presenter: after the splash delay the presenter sends
 * first-time users to onboarding and everyone else home.
 */
interface SplashContract {

    interface View : BaseContract.View {
        fun navigateToOnboarding()
        fun navigateToHome()
    }

    interface Presenter : BaseContract.Presenter {
        /** Schedules the navigation after the splash delay. */
        fun onSuccess()

        /** Stores the current date as the app's launch date. */
        fun saveCurrentDateWhenFirstLaunched()
    }
}
