package com.pelvarel.mobileapp.universalapplication.screens.launch

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the launch screen (sign in / create account / continue as guest) and its
 * presenter.
 */
interface LaunchContract {

    interface View : BaseContract.View {
        fun navigateToSignIn()
        fun navigateToMain()
        fun navigateToCreate()
    }

    interface Presenter : BaseContract.Presenter {
        fun onSign()
        fun onGuestLogin()
        fun onCreate()
    }
}
