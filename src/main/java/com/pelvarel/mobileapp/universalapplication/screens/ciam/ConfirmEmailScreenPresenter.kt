/*
 * Resends the confirmation e-mail for a given address and turns the outcome into one of two
 * dialogs on the view; the presenter holds no state of its own.
 */
package com.pelvarel.mobileapp.universalapplication.screens.ciam

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Sends the CIAM confirmation e-mail again.
 */
class ConfirmEmailScreenPresenter(application: Application, view: ConfirmEmailContract.View) :
    BasePresenter<ConfirmEmailContract.View>(application), ConfirmEmailContract.Presenter {

    init {
        // Runs at construction, so the view is handed to the base presenter before any callback
        // can reach it through view.
        setView(view, this)
    }

    override fun resendEmail(email: String) {
        // The WebServiceError is not inspected: any failure, whatever its codes, shows the same
        // error dialog.
        UserWebService.resendCiamEmailConfirmation(applicationContext, email, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.showResendEmailSuccessDialog()
            }

            override fun onFailure(error: WebServiceError) {
                view.showResendEmailErrorDialog()
            }
        })
    }
}
