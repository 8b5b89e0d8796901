/*
 * Runs the two forgot-password web calls for the view: requesting the reset e-mail for an address,
 * and setting a new password with the token from the link. Each call shows a progress dialog first
 * and dismisses it in both outcomes before telling the view anything. A reset request that
 * succeeds leads to the result screen, and a password change that succeeds leads to sign-in.
 * Failures go to the shared web-error handling, except three specific codes on the password
 * change, which send the view to the expired-link screen.
 */
package com.pelvarel.mobileapp.universalapplication.screens.forgotpassword

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Asks the server to send the password reset e-mail for an account, and sets the new password that
 * the e-mail's link allows.
 */
class ForgotPasswordPresenter(application: Application, forgotPasswordView: ForgotPasswordContract.View) :
    BasePresenter<ForgotPasswordContract.View>(application), ForgotPasswordContract.Presenter {

    init {
        setView(forgotPasswordView, this)
    }

    override fun requestPasswordReset(email: String) {
        view.showProgressDialogWithMessage(getString(R.string.generic_loading_a11y))
        // The trimmed address is both sent and passed to the view, so the result screen shows
        // exactly what the server received.
        UserWebService.forgotPassword(applicationContext, email.trim(), object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                view.onForgotPasswordSuccess(email.trim())
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }

    /** As UpdatePasswordRevampPresenter sends a CIAM password: the token is the uid of the auth migration. */
    override fun resetPassword(token: String, newPassword: String) {
        view.showProgressDialogWithMessage(getString(R.string.generic_loading_a11y))
        // Passes null where a current password would go, then the trimmed new password; the token
        // and the trailing true are supplied as the call's last two arguments.
        UserWebService.changePassword(applicationContext, null, newPassword.trim(), object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                view.navigateToLogin()
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                // Any one of these three codes sends the view to the expired-link screen; every
                // other error goes to the generic handling.
                if (error.containsCode(13037) || error.containsCode(13025) || error.containsCode(13026)) {
                    view.navigateToExpiredEmailLink()
                } else {
                    handleWebError(error, false)
                }
            }
        }, token, true)
    }
}
