package com.pelvarel.mobileapp.universalapplication.screens.updatepassword

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the change/reset password screen and its presenter.
 */
interface UpdatePasswordRevampContract {

    interface View : BaseContract.View {
        fun navigateToExpiredEmailLinkAcitvity()
        fun navigateToLogin()
    }

    interface Presenter : BaseContract.Presenter {
        /**
         * oldPassword is null in CIAM mode, where activationToken is sent instead.
         */
        fun updateUserPassword(oldPassword: String?, newPassword: String, activationToken: String?, shouldShowCiamUi: Boolean)
    }
}
