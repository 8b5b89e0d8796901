/*
 * Resends the account activation e-mail and reports the outcome to any view type that extends the
 * success contract's view. The class is open and generic over V, so the finish-account and
 * verify-info presenters reuse it unchanged with their own view types. Each reply closes the
 * progress dialog and then signals either success or failure.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount.success

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.ActivationResendWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Sends the account activation e-mail again for the address just registered (the SSO completion screens
 * resend it the same way).
 */
open class CreateAccountSuccessPresenter<V : CreateAccountSuccessContract.View>(application: Application, createAccountSuccessView: V) :
    BasePresenter<V>(application), CreateAccountSuccessContract.Presenter {

    init {
        setView(createAccountSuccessView, this)
    }

    override fun resendVerificationEmail(email: String) {
        // The address is wrapped in ActivationResendWS, and every failure maps to the same view
        // call, with no error codes read.
        UserWebService.activationResend(applicationContext, ActivationResendWS(email), object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                view.onResendVerificationEmailSuccess()
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                view.onResendVerificationEmailFailure()
            }
        })
    }
}
