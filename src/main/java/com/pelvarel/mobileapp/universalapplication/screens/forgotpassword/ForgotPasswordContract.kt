package com.pelvarel.mobileapp.universalapplication.screens.forgotpassword

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the forgot-password screen and its presenter.
 */
interface ForgotPasswordContract {

    interface View : BaseContract.View {
        /**
         * The reset e-mail was sent to email.
         */
        fun onForgotPasswordSuccess(email: String)

        /** The new password from the reset link is set: the user signs in with it. */
        fun navigateToLogin()

        /** The reset link is used up or expired. */
        fun navigateToExpiredEmailLink()
    }

    interface Presenter : BaseContract.Presenter {
        fun requestPasswordReset(email: String)

        fun resetPassword(token: String, newPassword: String)
    }
}
