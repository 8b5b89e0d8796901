/*
 * Sends a CompleteAccountWS built by the caller to complete the SSO account and reports the reply
 * to the view; this presenter keeps no request object of its own.
 */
package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.confirm

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.CompleteAccountWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Sends the confirmed account details to complete the SSO account.
 */
class ConfirmAccountPresenter(application: Application, confirmAccountView: ConfirmAccountContract.View) :
    BasePresenter<ConfirmAccountContract.View>(application), ConfirmAccountContract.Presenter {

    init {
        setView(confirmAccountView, this)
    }

    /**
     * Sends the object exactly as given; no field is checked or changed here.
     */
    override fun completeAccount(completeAccountWS: CompleteAccountWS) {
        UserWebService.completeAccount(applicationContext, completeAccountWS, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.onCompleteAccountSuccess()
            }

            override fun onFailure(error: WebServiceError) {
                // Closes the progress dialog first, then passes every error, with no code checked,
                // to the base handler.
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }
}
