package com.pelvarel.mobileapp.universalapplication.screens.createaccount.confirmaccount

import android.content.Context
import com.pelvarel.mobileapp.webservice.services.CCoreCartWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import timber.log.Timber

/**
 * Asks the server to send the account confirmation e-mail, then opens the "check your e-mail"
 * screen; a failure shows the error dialog.
 */
class ConfirmAccountPresenter(private val view: ConfirmAccountView) {

    fun onConfirmEmail(context: Context, email: String) {
        CCoreCartWebService.initiateEmail(context, email, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.navigateToConfirmEmail(email)
            }

            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
                view.showInitiateEmailError()
            }
        })
    }
}
