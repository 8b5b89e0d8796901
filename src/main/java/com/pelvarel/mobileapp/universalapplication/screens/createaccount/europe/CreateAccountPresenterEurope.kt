/*
 * Sends sign-up data to UserWebService and reports the outcome to the European create-account
 * view. The constructor registers the view through updateView. createAccount passes the
 * application context and a callback that routes failure to generic error handling and success
 * back to the view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount.europe

import android.app.Application

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.RegisterWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class CreateAccountPresenterEurope(
    application: Application, view: CreateAccountContractEurope.View
) : BasePresenter<CreateAccountContractEurope.View>(application),
    CreateAccountContractEurope.Presenter {
    init {
        updateView(view)
    }

    override fun updateView(view: BaseContract.View?) {
        // The cast throws ClassCastException for any other view type.
        setView(view as CreateAccountContractEurope.View, this)
    }

    override fun createAccount(registerWS: RegisterWS) {
        UserWebService.register(
            applicationContext,
            registerWS,
            object : CallFinishedCallback<Unit> {
                override fun onFailure(error: WebServiceError) {
                    view?.dismissProgressDialog()
                    // The dialog is dismissed first, so the error handling runs with no spinner
                    // still showing.
                    handleWebError(error, false)
                }

                override fun onSuccess(data: Unit) {
                    // The service returns Unit, so the view gets back the same RegisterWS it sent
                    // and stores those submitted values.
                    view?.onCreateAccountSuccess(registerWS)
                }
            })
    }
}
