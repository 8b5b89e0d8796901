package com.pelvarel.mobileapp.universalapplication.screens.otp.phonenumber

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the OTP phone-number screen and its presenter.
 */
interface OtpPhoneNumberContract {

    interface View : BaseContract.View {
        /** The code was texted to phoneNumber: go on to entering it. */
        fun continueOtpEnterCode(phoneNumber: String)

        fun showInlineError(errorMessage: String?)
    }

    interface Presenter : BaseContract.Presenter {
        fun generateOTPNumber(phoneNumber: String?)
    }
}
