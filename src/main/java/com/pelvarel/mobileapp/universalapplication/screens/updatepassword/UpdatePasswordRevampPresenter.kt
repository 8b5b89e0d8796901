/*
 * Sends a password change through UserWebService and, on success, logs the user out and sends the
 * view to sign-in. A progress dialog is shown and an analytics event recorded before the request.
 * The dialog is dismissed in both callbacks. Error codes 13037, 13025 and 13026 go to the
 * expired-link screen, and every other error goes to handleWebError. After a successful change,
 * local user data is deleted and login is shown whether the logout call succeeds or fails.
 */
package com.pelvarel.mobileapp.universalapplication.screens.updatepassword

import android.app.Application
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.LogoutWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

class UpdatePasswordRevampPresenter(application: Application, updatePasswordView: UpdatePasswordRevampContract.View) : BasePresenter<UpdatePasswordRevampContract.View>(application), UpdatePasswordRevampContract.Presenter {

    private var currentStateUser: UserDB? = null

    init {
        // The fragment drops the constructed instance, so this registration is its only link to
        // this presenter.
        setView(updatePasswordView,this)
    }

    override fun updateUserPassword(oldPassword: String?, newPassword: String, activationToken: String?, shouldShowCiamUi: Boolean) {
        view.showProgressDialogWithMessage(getString(R.string.edit_profile_updating_account))
        writeAnalyticsTagChangePassword()

        // Both passwords are trimmed, so " abc1 " is sent as "abc1". A null old password stays
        // null, and the token and flag are passed on unchanged.
        UserWebService.changePassword(applicationContext, oldPassword?.trim(), newPassword.trim(), object : CallFinishedCallback<Unit> {
            override fun onFailure(error: WebServiceError) {
                FirebaseCrashlytics.getInstance().log(error.rawJson.ifNull())
                view.dismissProgressDialog()
                // Any one of these three codes is enough to route to the expired-link screen
                // instead of generic error handling.
                if (error.containsCode(13037) || error.containsCode(13025) || error.containsCode(13026)) {
                    view.navigateToExpiredEmailLinkAcitvity()
                } else {
                    handleWebError(error, false)
                }
            }

            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                // The dialog is dismissed before logout starts, so logout runs with no progress
                // dialog.
                performSignOut()
            }
        }, activationToken, shouldShowCiamUi)
    }

    private fun performSignOut() {
        UserWebService.getUserLogout(applicationContext, object : CallFinishedCallback<LogoutWS> {
            override fun onFailure(error: WebServiceError) {
                // Both branches run the same two steps, so a failed logout still clears local user
                // data and ends on sign-in.
                deleteUserData()
                view.navigateToLogin()
            }

            override fun onSuccess(result: LogoutWS) {
                deleteUserData()
                view.navigateToLogin()
            }
        })
    }

    private fun writeAnalyticsTagChangePassword() {
        val values = HashMap<String, String>()
        // "Modified_Field" is set to "password" under the fixed event name "event176".
        values["Modified_Field"] = "password"
        AppAnalytics.getInstance(applicationContext).trackEvent("event176", values)
    }
}
