package com.pelvarel.mobileapp.universalapplication.screens.ciam

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the "confirm your e-mail" screen and its presenter.
 */
interface ConfirmEmailContract {

    interface View : BaseContract.View {
        fun showResendEmailErrorDialog()
        fun showResendEmailSuccessDialog()
    }

    interface Presenter : BaseContract.Presenter {
        fun resendEmail(email: String)
    }
}
