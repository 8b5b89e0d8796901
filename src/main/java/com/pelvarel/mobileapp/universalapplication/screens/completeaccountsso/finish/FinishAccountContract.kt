package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.finish

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the FinishAccount screen of the SSO flow and its presenter: the activation e-mail can be
 * sent again.
 */
interface FinishAccountContract {

    interface View : BaseContract.View {
        fun onResendVerificationEmailSuccess()
        fun onResendVerificationEmailFailure()
    }

    interface Presenter : BaseContract.Presenter {
        fun resendVerificationEmail(email: String)
    }
}
