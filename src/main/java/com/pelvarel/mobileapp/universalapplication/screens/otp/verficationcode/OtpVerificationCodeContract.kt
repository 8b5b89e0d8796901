package com.pelvarel.mobileapp.universalapplication.screens.otp.verficationcode

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the OTP code-entry screen and its presenter (which can send the code again).
 */
interface OtpVerificationCodeContract {

    interface View : BaseContract.View {
        fun showCheckPhoneAlert(phoneNumber: String?)

        fun showInlineError(message: String?)
    }

    interface Presenter : BaseContract.Presenter {
        fun generateOTPNumber(phoneNumber: String?)
    }
}
