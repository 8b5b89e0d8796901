package com.pelvarel.mobileapp.universalapplication.screens.createaccount.success

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the "verify your account" screen shown after sign-up and its presenter.
 */
interface CreateAccountSuccessContract {

    interface View : BaseContract.View {
        fun onResendVerificationEmailSuccess()
        fun onResendVerificationEmailFailure()
    }

    interface Presenter : BaseContract.Presenter {
        fun resendVerificationEmail(email: String)
    }
}
