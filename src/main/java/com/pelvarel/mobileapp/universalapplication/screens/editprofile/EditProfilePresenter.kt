/*
 * Drives profile editing from a cached user record. loadUserProfile reads the user from Realm into
 * currentStateUser, the request methods open dialogs seeded from that cache, and each update
 * method sends one change to UserWebService. Name, e-mail, phone and zip code changes go through
 * change, which writes the new value to the stored user and updates the view on success. A
 * password change instead deletes the user data and sends the user to sign in.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import io.realm.Realm

/**
 * Presenter of the edit profile screen: shows the stored user, opens the change dialogs with the
 * current values and sends each change to the server; on success the stored user is updated too.
 */
class EditProfilePresenter(application: Application, editProfileView: EditProfileContract.View) :
    BasePresenter<EditProfileContract.View>(application), EditProfileContract.Presenter {

    /**
     * Null until loadUserProfile runs, or when no user is stored; the request methods then pass
     * null values to the dialogs.
     */
    private var currentStateUser: UserDB? = null

    init {
        setView(editProfileView, this)
    }

    override fun loadUserProfile() {
        currentStateUser = realmInstance?.let { UserTransactions.getUserDB(it) }
        // The masked constant fills the password field; the real password is not read from
        // storage.
        view.showUserProfile(currentStateUser, BLANK_PASSWORD)
    }

    override fun requestUserNameChange() {
        view.showUserNameChangeDialog(currentStateUser?.firstName, currentStateUser?.lastName)
    }

    override fun requestUserEmailChange() {
        view.showUserEmailChangeDialog(currentStateUser?.emailAddress)
    }

    override fun requestUserPasswordChange() {
        view.showUserPasswordChangeDialog()
    }

    override fun requestUserPhoneNumberChange() {
        view.showUserPhoneNumberChangeDialog(currentStateUser?.phoneNumber, currentStateUser?.country?.isocode)
    }

    override fun requestUserZipCodeChange() {
        view.showUserZipCodeChangeDialog(currentStateUser?.postalCode, currentStateUser?.country?.isocode)
    }

    override fun updateUserName(firstName: String, lastName: String) {
        // Example: "  Ann " and " Lee" are sent and stored as "Ann" and "Lee"; the trim is applied
        // separately in each place.
        change(R.string.edit_profile_updating_account, { callback ->
            UserWebService.changeName(applicationContext, firstName.trim(), lastName.trim(), callback)
        }) { realm, user ->
            UserTransactions.updateName(realm, user, firstName.trim(), lastName.trim())
            // Shows the user object passed to the lambda, which is the cache when loadUserProfile
            // has already run.
            view.showUserProfile(user, BLANK_PASSWORD)
        }
    }

    override fun updateUserEmail(currentPassword: String, newEmail: String) {
        change(R.string.edit_profile_updating_account, { callback ->
            UserWebService.changeLogin(applicationContext, currentPassword, newEmail.trim(), callback)
        }) { realm, user ->
            UserTransactions.updateEmail(realm, user, newEmail.trim())
            view.navigateToAlmostDone(newEmail.trim())
        }
    }

    override fun updateUserPassword(oldPassword: String, newPassword: String) {
        // Password changes bypass change: on success deleteUserData clears the stored data and the
        // user is sent to sign in, so nothing is written to the cached user.
        view.showProgressDialogWithMessage(getString(R.string.edit_profile_updating_account))
        UserWebService.changePassword(applicationContext, oldPassword, newPassword, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                deleteUserData()
                view.navigateToLogin()
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }

    override fun updateUserPhoneNumber(number: String) {
        change(R.string.edit_profile_updating_account, { callback ->
            UserWebService.changePhoneNumber(applicationContext, number.trim(), callback)
        }) { realm, user ->
            UserTransactions.updatePhoneNumber(realm, user, number.trim())
            view.showUpdateUserPhoneNumber(number.trim())
        }
    }

    override fun updateUserZipCode(zipCode: String) {
        change(R.string.edit_profile_updating_account, { callback ->
            UserWebService.changePostalCode(applicationContext, zipCode.trim(), callback)
        }) { realm, user ->
            UserTransactions.updatePostalCode(realm, user, zipCode.trim())
            view.showUpdateUserZIPCode(zipCode.trim())
        }
    }

    /** Sends one change with a progress dialog; on success applies it to the stored user. */
    private fun change(progressMessage: Int, send: (CallFinishedCallback<Unit>) -> Unit, onChanged: (Realm, UserDB) -> Unit) {
        view.showProgressDialogWithMessage(getString(progressMessage))
        send(object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.dismissProgressDialog()
                // Falls back to the default Realm when realmInstance is null, so the stored user
                // can still be updated.
                val realm = realmInstance ?: Realm.getDefaultInstance()
                // Uses the cache when present; otherwise the user is read from that Realm.
                val user = currentStateUser ?: UserTransactions.getUserDB(realm)
                // If no user is found at all, onChanged is skipped: the server change stands, but
                // neither storage nor the view is updated.
                user?.let { onChanged(realm, it) }
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }

    companion object {
        /**
         * Fixed eight-character mask shown for the password; it is display text only.
         */
        private const val BLANK_PASSWORD = "********"
    }
}
