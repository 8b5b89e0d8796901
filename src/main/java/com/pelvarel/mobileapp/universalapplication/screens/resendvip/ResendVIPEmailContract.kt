/*
 * Declares the resend request and its two outcomes: a confirmation, or sending the user to sign
 * in.
 */
package com.pelvarel.mobileapp.universalapplication.screens.resendvip

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the resend-VIP-e-mail form and its presenter.
 */
interface ResendVIPEmailContract {

    interface View : BaseContract.View {
        fun onResendCallSuccess()
        fun navigateToLogin()
    }

    interface Presenter : BaseContract.Presenter {
        fun resendVIPEmail(email: String)
    }
}
