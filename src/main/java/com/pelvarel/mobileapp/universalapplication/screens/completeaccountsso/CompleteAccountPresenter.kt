/*
 * Builds the SSO account-completion request field by field and sends it in one call. The form
 * pushes each value through the setters into a single CompleteAccountWS that lives as long as the
 * presenter, and startCompleteAccount sends that object as it stands. On the reply the progress
 * dialog is closed first; then the view is told of success, is sent to sign-in, or the error goes
 * to the base handler.
 */
package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.CompleteAccountWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Fills one CompleteAccountWS from the form and sends it to complete the SSO account.
 */
class CompleteAccountPresenter(application: Application, completeAccountView: CompleteAccountContract.View) :
    BasePresenter<CompleteAccountContract.View>(application), CompleteAccountContract.Presenter {

    /**
     * Shared by every setter, getRegistrationInfo and startCompleteAccount, so values set earlier
     * stay in place for any later send.
     */
    private val registrationInfo = CompleteAccountWS()

    init {
        setView(completeAccountView, this)
    }

    override fun setFirstName(firstName: String) {
        registrationInfo.firstName = firstName
    }

    override fun setLastName(lastName: String) {
        registrationInfo.lastName = lastName
    }

    override fun setUserId(userId: String) {
        registrationInfo.uid = userId
    }

    override fun setPassword(password: String) {
        registrationInfo.password = password
    }

    override fun setValidationToken(validationToken: String) {
        registrationInfo.validationToken = validationToken
    }

    /**
     * Returns the same object the setters fill rather than a copy, so changes made through it
     * appear in the next send.
     */
    override fun getRegistrationInfo(): CompleteAccountWS = registrationInfo

    override fun startCompleteAccount() {
        UserWebService.completeAccount(applicationContext, registrationInfo, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                view.onCompleteAccountSuccess()
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                // 13008: the account already exists, so the user signs in instead.
                if (error.containsCode(13008)) {
                    view.navigateToSignIn()
                } else {
                    handleWebError(error, false)
                }
            }
        })
    }
}
