/*
 * Resends the one-time passcode and reacts like the phone-number step. The difference is that
 * success keeps the user on this screen and shows an alert naming the number.
 */
package com.pelvarel.mobileapp.universalapplication.screens.otp.verficationcode

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.GenerateOTPWS
import com.pelvarel.mobileapp.webservice.services.TwilioWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Sends the one-time passcode again to the same number.
 */
class OtpVerificationCodePresenter(application: Application, view: OtpVerificationCodeContract.View) :
    BasePresenter<OtpVerificationCodeContract.View>(application), OtpVerificationCodeContract.Presenter {

    init {
        setView(view, this)
    }

    override fun generateOTPNumber(phoneNumber: String?) {
        TwilioWebService.generateOtpNumber(applicationContext, GenerateOTPWS(mobileNumber = phoneNumber),
            object : CallFinishedCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    // The progress dialog is dismissed first on both paths, so it closes whatever
                    // the outcome.
                    view.dismissProgressDialog()
                    // Unlike the phone-number step, the number is passed on unchanged, even when
                    // null.
                    view.showCheckPhoneAlert(phoneNumber)
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    // When isUnauthenticatedFailure is true, no inline error is shown here.
                    if (isUnauthenticatedFailure(error)) return
                    view.showInlineError(error.displayMessage())
                }
            })
    }
}
