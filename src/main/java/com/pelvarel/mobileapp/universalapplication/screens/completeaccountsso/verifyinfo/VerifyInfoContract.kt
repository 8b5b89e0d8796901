package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.verifyinfo

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the VerifyInfo screen of the SSO flow and its presenter: the activation e-mail can be
 * sent again.
 */
interface VerifyInfoContract {

    interface View : BaseContract.View {
        fun onResendVerificationEmailSuccess()
        fun onResendVerificationEmailFailure()
    }

    interface Presenter : BaseContract.Presenter {
        fun resendVerificationEmail(email: String)
    }
}
