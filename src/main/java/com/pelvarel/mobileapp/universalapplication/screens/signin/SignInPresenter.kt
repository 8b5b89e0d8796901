/*
 * Runs sign-in as two web calls in sequence: login first, then the account fetch, which starts
 * only after login succeeds. The progress dialog opened in signIn is dismissed on each of the
 * three end paths, always before the view is told the outcome. A login failure reports the
 * server's message or the generic one. A failed account fetch is only logged and still reports
 * success, so the view cannot tell the two successes apart.
 */
package com.pelvarel.mobileapp.universalapplication.screens.signin

import android.app.Application
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.webservice.models.AuthWS
import com.pelvarel.mobileapp.webservice.models.LoginWS
import com.pelvarel.mobileapp.webservice.models.UserWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import io.realm.Realm
import timber.log.Timber

/**
 * Signs in with e-mail and password through UserWebService.login (which stores the session), then
 * loads the account and keeps it as the default user, with the customer ids the other screens read.
 */
class SignInPresenter(application: Application, signInView: SignInContract.View) :
    BasePresenter<SignInContract.View>(application), SignInContract.Presenter {

    init {
        setView(signInView, this)
    }

    override fun signIn(email: String, password: String) {
        view.showProgressDialogWithMessage(R.string.generic_loading_a11y)
        // Only the e-mail is trimmed; surrounding spaces in the password are sent as part of it.
        UserWebService.login(applicationContext, LoginWS(email.trim(), password), object : CallFinishedCallback<AuthWS> {
            override fun onSuccess(result: AuthWS) {
                getUserAccountInfo()
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                // displayMessage may be null, and the generic error text is used then.
                view.onSignInFailure(error.displayMessage() ?: getString(R.string.generic_error_message))
            }
        })
    }

    private fun getUserAccountInfo() {
        UserWebService.getUserAccountInfo(applicationContext, object : CallFinishedCallback<UserWS> {
            override fun onSuccess(result: UserWS) {
                // The web model is converted once and the same userDB is both saved and read for
                // the loyalty check below.
                val userDB = UserTransactions.convertFromWS(result)
                UserTransactions.save(Realm.getDefaultInstance(), userDB)

                val prefManager = WebServiceSharedPrefManager(applicationContext)
                // Both customer ids are written on every successful sign-in, replacing the ones
                // stored before.
                prefManager.setCustomerID(result.customerID)
                prefManager.setCCoreCustomerID(result.cCoreCustomerId)
                // Only filled while blank, as on the splash screen.
                if (isLoyalty(applicationContext) && userDB.loyaltyStatus.nullSafe() &&
                    prefManager.getCrowdTwistId().isNullOrBlank()
                ) {
                    prefManager.setCrowdTwistId(result.crowdTwistId)
                }
                // The dialog is dismissed before onSignInSuccess, because that call may finish the
                // activity.
                view.dismissProgressDialog()
                view.onSignInSuccess()
            }

            // The session is open even when the profile could not be loaded; screens that need it
            // load it again.
            override fun onFailure(error: WebServiceError) {
                Timber.e("Getting the account after sign-in failed: %s", error.displayMessage())
                view.dismissProgressDialog()
                view.onSignInSuccess()
            }
        })
    }
}
