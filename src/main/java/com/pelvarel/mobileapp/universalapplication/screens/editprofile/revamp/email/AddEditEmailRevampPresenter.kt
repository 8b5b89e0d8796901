/*
 * Shows a progress dialog and sends the current password and the trimmed new address through
 * UserWebService.changeLogin. On success it writes that same trimmed address into the cached user
 * before telling the view. On failure it only closes the dialog and hands the error to the shared
 * web-error handling.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.email

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import io.realm.Realm

/**
 * Sends the e-mail (sign-in) change with the current password; on success the stored user gets
 * the new address.
 */
class AddEditEmailRevampPresenter(application: Application, emailView: AddEditEmailRevampContract.View) :
    BasePresenter<AddEditEmailRevampContract.View>(application), AddEditEmailRevampContract.Presenter {

    init {
        setView(emailView, this)
    }

    override fun updateUserEmail(currentPassword: String, newEmail: String) {
        view.showProgressDialogWithMessage(getString(R.string.edit_profile_updating_account))
        UserWebService.changeLogin(applicationContext, currentPassword, newEmail.trim(), object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                // Uses the presenter's own Realm when one exists; otherwise it opens the default
                // instance, and the finally block closes only that instance opened here.
                val realm = realmInstance ?: Realm.getDefaultInstance()
                try {
                    // If no user record is cached, the local update is skipped, but the view is
                    // still told the change succeeded.
                    UserTransactions.getUserDB(realm)?.let { UserTransactions.updateEmail(realm, it, newEmail.trim()) }
                } finally {
                    if (realm !== realmInstance) realm.close()
                }
                view.showUpdateUserEmail(newEmail.trim())
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }
}
