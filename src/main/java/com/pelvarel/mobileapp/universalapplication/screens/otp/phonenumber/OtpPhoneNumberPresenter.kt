/*
 * Requests a one-time passcode for a phone number. On success it moves the view on to code entry
 * with that number. On failure it either stops quietly or shows the service's message inline. Both
 * callbacks report through the view bound in init.
 */
package com.pelvarel.mobileapp.universalapplication.screens.otp.phonenumber

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.GenerateOTPWS
import com.pelvarel.mobileapp.webservice.services.TwilioWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Asks the server to text a one-time passcode to the entered mobile number before a card is added.
 */
class OtpPhoneNumberPresenter(application: Application, view: OtpPhoneNumberContract.View) :
    BasePresenter<OtpPhoneNumberContract.View>(application), OtpPhoneNumberContract.Presenter {

    init {
        setView(view, this)
    }

    override fun generateOTPNumber(phoneNumber: String?) {
        // The number goes into the request as given, null included.
        TwilioWebService.generateOtpNumber(applicationContext, GenerateOTPWS(mobileNumber = phoneNumber),
            object : CallFinishedCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    view.dismissProgressDialog()
                    // A null number is passed on as an empty string, since continueOtpEnterCode
                    // takes a non-null String.
                    view.continueOtpEnterCode(phoneNumber.orEmpty())
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    if (isUnauthenticatedFailure(error)) return
                    view.showInlineError(error.displayMessage())
                }
            })
    }
}
