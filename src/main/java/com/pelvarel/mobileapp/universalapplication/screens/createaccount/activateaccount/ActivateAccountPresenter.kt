/*
 * Drives the account-activation screen: it reads a token and user id from an activation deep link,
 * sends them to the user web service, and turns the reply or error into calls on the view. The
 * constructor registers the view with the base presenter, and every later view call goes through
 * that registered view. Each network call shows a progress dialog first and dismisses it in both
 * callbacks before any other view update. Most failure paths end on the resend-failure view,
 * passing the user id or email it needs.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount.activateaccount

import android.app.Application
import android.net.Uri
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.ActivationResendWS
import com.pelvarel.mobileapp.webservice.models.ActivationStatusWS
import com.pelvarel.mobileapp.webservice.models.ActivationWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import java.io.UnsupportedEncodingException

class ActivateAccountPresenter(application: Application, view: ActivateAccountContract.View) : BasePresenter<ActivateAccountContract.View>(application), ActivateAccountContract.Presenter {
    /**
     * Raw activationStatus values from the server, matched exactly and case-sensitively in
     * handleActivationStatus; any other value falls to the unknown-failure branch.
     */
    companion object {
        private const val ACTIVATION_STATUS_SUCCESS = "Success"
        private const val ACTIVATION_STATUS_ACTIVATED = "userActivated"
        private const val ACTIVATION_STATUS_INVALID = "tokenInvalid"
        private const val ACTIVATION_STATUS_EXPIRED = "tokenExpired"
    }

    init {
        setView(view, this)
    }

    override fun getString(id: Int): String {
        return applicationContext.getString(id)
    }

    /**
     * The link is parsed before anything is shown, so a bad link fails without a progress dialog
     * or request; either caught exception shows the invalid-URL failure with no email, since none
     * could be read.
     */
    override fun handleDeepLink(deepLink: String) {
        val activationWS: ActivationWS = try {
            val email = getActivationEmail(deepLink)
            val token = getActivationToken(deepLink)

            ActivationWS(token, email)
        } catch (e: UnsupportedEncodingException) {
            view.dismissProgressDialog()
            view.setActivationFailureResendView(null, getString(R.string.activation_invalid_url), R.string.activation_failed_unknown_title)
            return
        } catch (e: IllegalStateException) {
            view.dismissProgressDialog()
            view.setActivationFailureResendView(null, getString(R.string.activation_invalid_url), R.string.activation_failed_unknown_title)
            return
        }
        view.showProgressDialogWithMessage(applicationContext.getString(R.string.activation_activating))
        activation(activationWS)
    }

    /**
     * The email is taken from activationWS and passed on, so handleFailure can offer a resend for
     * that user even though the error itself holds no user data.
     */
    private fun activation(activationWS: ActivationWS) {
        UserWebService.activation(applicationContext, activationWS, object : CallFinishedCallback<ActivationStatusWS> {
            override fun onSuccess(result: ActivationStatusWS) {
                view.dismissProgressDialog()
                handleActivationStatus(result)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleFailure(activationWS.email, error)
            }
        })
    }

    override fun resendActivationLink(email: String) {
        view.showProgressDialogWithMessage(applicationContext.getString(R.string.activation_resending_link))
        UserWebService.activationResend(applicationContext, ActivationResendWS(email), object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                view.onResendCallSuccess(email)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                // A missing-user error is rewritten to name the email that was sent; any other
                // error uses its display message, and if that is null no failure is reported, so
                // the screen stays as it was with the dialog closed.
                val eyyyy = if (error.containsKeyword("Cannot find user with uid")) {
                    "Cannot find user with id $email"
                } else {
                    error.displayMessage()
                }
                if (eyyyy != null) {
                    view.onResendCallFailure(eyyyy)
                }
            }
        })
    }

    /**
     * A missing inStore parameter gives false; under the Uri rules, a present value other than
     * "false" or "0" (ignoring case) gives true.
     */
    override fun isInStore(data: String): Boolean {
        val intentUri = Uri.parse(data)
        return intentUri.getBooleanQueryParameter("inStore", false)
    }

    private fun getActivationToken(deepLink: String): String {
        val uri = Uri.parse(deepLink)
        // Prefers token over activationToken: for example, ?activationToken=abc gives "abc", and a
        // link with neither gives an empty string rather than failing.
        return uri?.getQueryParameter("token") ?: uri?.getQueryParameter("activationToken") ?: ""
    }

    private fun getActivationEmail(deepLink: String): String? {
        val uri = Uri.parse(deepLink)
        // Returns null when the link has no userId; that null goes into ActivationWS and later
        // reaches handleFailure as the email.
        return uri.getQueryParameter("userId")
    }

    private fun getActivationTokenEmailFLEU(deepLink: String): Array<String> {
        val uri = Uri.parse(deepLink)
        return arrayOf(uri.getQueryParameter("Login").ifNull(), uri.getQueryParameter("Hash").ifNull())
    }

    private fun handleActivationStatus(activationStatusWS: ActivationStatusWS?) {
        // A null reply or null status string falls to else, and both the success and
        // already-activated statuses take the same success path.
        when (activationStatusWS?.activationStatus) {
            ACTIVATION_STATUS_SUCCESS -> {
                view.onSsoActivationSuccess(activationStatusWS)
            }
            ACTIVATION_STATUS_ACTIVATED -> {
                view.onSsoActivationSuccess(activationStatusWS)
            }
            ACTIVATION_STATUS_INVALID -> {
                val failureMessage = getString(R.string.activation_failed_invalid)
                // This branch passes the user id from the reply, not the email from the link, to
                // the resend view.
                view.setActivationFailureResendView(activationStatusWS?.userId?.toString(), failureMessage, R.string.activation_failed_invalid_title)
            }
            ACTIVATION_STATUS_EXPIRED -> {
                val failureMessage = getString(R.string.generic_thanks_for_creating_account)
                view.setActivationFailureResendView(activationStatusWS?.userId?.toString(), failureMessage, R.string.activation_failed_expired_title)
            }
            else -> {
                val failureMessage = getString(R.string.activation_failed_unknown)
                view.setActivationFailureResendView(activationStatusWS?.userId?.toString(), failureMessage, R.string.activation_failed_unknown_title)
            }
        }
    }

    private fun handleFailure(email: String?, error: WebServiceError) {
        // Codes are checked in this order, so an error carrying several codes takes the first
        // match; for 13100 the server's own message is shown, and nothing is shown if the email or
        // the message is null.
        if (error.containsCode(13100)) {
            val message = error.displayMessage()

            if (email != null && message != null) {
                view.setActivationFailureResendView(email, message, R.string.activation_activate)
            }

        } else if (error.containsCode(13028)) {
            view.routeUserToForgotPasswordFlow()

        } else if (error.containsCode(42002) || error.containsCode(42003) || error.containsCode(42006)) {
            view.setActivationApiFailureCustomerServiceRequiredView()

        } else {
            view.setActivationFailureResendView(email, getString(R.string.activation_failed_unknown), R.string.activation_failed_unknown_title)
        }
    }

}
