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
    }

    interface Presenter : BaseContract.Presenter {
        fun requestPasswordReset(email: String)
    }
}
