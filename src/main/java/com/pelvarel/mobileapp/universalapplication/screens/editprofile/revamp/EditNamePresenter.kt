/*
 * Presents the edit-name screen: it reads the stored user from Realm, pushes it to the view, and
 * sends a name change to the server before copying the change into local storage. currentStateUser
 * is set by loadUserProfile and read by the other two operations. So loadUserProfile must run
 * first, or requestUserNameChange passes null names and a successful update writes nothing
 * locally. The server call is asynchronous, and the progress dialog opened in updateUserName is
 * closed in both callbacks.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp

import android.app.Application

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.Realm

class EditNamePresenter(application: Application, editProfileView: EditNameContract.View) : BasePresenter<EditNameContract.View>(application),
        EditNameContract.Presenter {

    /**
     * Cached Realm user that the name dialog and the local update after a successful server call
     * both work on.
     */
    private var currentStateUser: UserDB? = null

    init {
        setView(editProfileView, this)
    }

    private fun writeAnalyticsTagChangeName(firstName: String, lastName: String) {
        // Only the changed field's label goes with event176; the name values themselves are not
        // sent.
        val map = hashMapOf<String, String>("Modified_Field" to "name")
        AppAnalytics.getInstance(applicationContext).trackEvent("event176", map)
    }
    override fun loadUserProfile() {
        // realmInstance comes from BasePresenter; when it is null, or Realm has no user, the
        // failure is only logged to Crashlytics and the view keeps what it showed before.
        currentStateUser = realmInstance?.let { UserTransactions.getUserDB(it) }
        if (currentStateUser == null) {
            FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
        } else {
            view.showUserProfile(currentStateUser, BLANK_PASSWORD)
        }
    }

    override fun requestUserNameChange() {
        // Passes nulls when loadUserProfile has not found a user.
        view.showUserNameChangeDialog(currentStateUser?.firstName, currentStateUser?.lastName)
    }

    override fun updateUserName(firstName: String, lastName: String) {
        view.showProgressDialogWithMessage(getString(R.string.edit_profile_updating_account))
        writeAnalyticsTagChangeName(firstName,lastName)
        // Both names are trimmed before sending and again before saving, so "  Ann " reaches the
        // server and Realm as "Ann".
        UserWebService.changeName(applicationContext, firstName.trim(), lastName.trim(), object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                // The local write, refresh and finish happen only when both the Realm and the
                // cached user exist; otherwise the dialog closes and the screen stays open with
                // the old names stored.
                realmInstance?.let { realm ->
                    currentStateUser?.let { user ->
                        UserTransactions.updateName(realm, user, firstName.trim(), lastName.trim())
                        view.showUserProfile(user, BLANK_PASSWORD)
                        view.finishActivity()
                    }
                }
            }

            override fun onFailure(error: WebServiceError) {
                // The server's raw error JSON goes to Crashlytics before the error is passed to
                // BasePresenter's handleWebError.
                FirebaseCrashlytics.getInstance().log(error.rawJson.ifNull())
                view.dismissProgressDialog()
                handleWebError(error, false)
            }

        })
    }

    companion object {
        /**
         * Masked placeholder handed to showUserProfile alongside the user.
         */
        private const val BLANK_PASSWORD = "********"
    }
}
