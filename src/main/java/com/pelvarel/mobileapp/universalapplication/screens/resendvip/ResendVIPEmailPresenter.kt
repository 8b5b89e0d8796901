/*
 * Shows a progress dialog, sends the activation-resend request for the e-mail, and confirms to the
 * view on success. A failure either sends the user to sign in or goes to the base error handling.
 */
package com.pelvarel.mobileapp.universalapplication.screens.resendvip

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.ActivationResendWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Sends the VIP account e-mail (the account activation link) again to the given address.
 */
class ResendVIPEmailPresenter(application: Application, resendVIPEmailView: ResendVIPEmailContract.View) :
    BasePresenter<ResendVIPEmailContract.View>(application), ResendVIPEmailContract.Presenter {

    init {
        setView(resendVIPEmailView, this)
    }

    override fun resendVIPEmail(email: String) {
        // The dialog shows the resend message and stays up until a callback dismisses it.
        view.showProgressDialogWithMessage(getString(R.string.generic_resend_verification_email))
        UserWebService.activationResend(applicationContext, ActivationResendWS(email), object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                view.onResendCallSuccess()
            }

            override fun onFailure(error: WebServiceError) {
                // Dismissed first on both paths, so the dialog never stays up.
                view.dismissProgressDialog()
                // 13028: the account is already active, so the user can sign in.
                if (error.containsCode(13028)) {
                    view.navigateToLogin()
                } else {
                    // Any other code goes to handleWebError with false, where OnSuccessCallback
                    // passes true.
                    handleWebError(error, false)
                }
            }
        })
    }
}
