/*
 * Reads the signed-in user from Realm and shows it in the view, then handles phone updates through
 * the web service. An update sends a normalized number, and on success it writes the number as
 * typed into the local user and closes the screen. currentStateUser is shared state:
 * loadUserProfile sets it, and the success callback updates the database only when it is non-null,
 * so loadUserProfile has to run before any update. Failures are logged to Crashlytics and handed
 * to handleWebError.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp

import android.app.Application
import android.telephony.PhoneNumberUtils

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

/**
 * Presenter for the Edit Phone View
 * Loads the user from the local Database and updates the phone number through Web services
 * Saves data to local Database
 */
class EditPhoneRevampPresenter(
    application: Application,
    editProfileView: EditPhoneRevampContract.View
) :
    BasePresenter<EditPhoneRevampContract.View>(application), EditPhoneRevampContract.Presenter {
    /**
     * The user loaded by loadUserProfile; it stays null if no user or Realm was available.
     */
    private var currentStateUser: UserDB? = null

    init {
        setView(editProfileView, this)
    }

    /** Analytic tags related to this view */
    private fun writeAnalyticsTagChangePhoneNumber() {
        val analyticShowAccountData =
            hashMapOf<String, String?>(
                "Modified_Field" to "phoneNumber"
            )

        AppAnalytics.getInstance(applicationContext)
            .trackEvent("event176", analyticShowAccountData)
    }

    /** load the stored user and show it in the view */
    override fun loadUserProfile() {
        // A null realmInstance or a missing user leads to a log entry only; the view never
        // receives showUserProfile.
        currentStateUser = realmInstance?.let { UserTransactions.getUserDB(it) }
        if (currentStateUser == null) {
            FirebaseCrashlytics.getInstance()
                .log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
        } else {
            view.showUserProfile(currentStateUser, BLANK_PASSWORD)
        }
    }

    /**
     * Update a User's phone number
     * Web service and local DB call made
     */
    override fun updateUserPhoneNumber(number: String) {
        // The progress dialog opens before the request and is dismissed in both the success and
        // failure callbacks.
        view.showProgressDialogWithMessage(getString(R.string.edit_profile_updating_phone_number))
        writeAnalyticsTagChangePhoneNumber()

        // The server gets digits only, plus any leading plus sign; for example " +1 (555)
        // 010-0000" becomes "+15550100000".
        val unformattedPhoneNumber =
            PhoneNumberUtils.normalizeNumber(number.trim())

        UserWebService.changePhoneNumber(
            applicationContext, unformattedPhoneNumber,
            object : CallFinishedCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    view.dismissProgressDialog()
                    val realm = realmInstance
                    val user = currentStateUser
                    if (realm != null && user != null) {
                        // The local record stores the number as the user typed it, formatting
                        // included, not the normalized form sent to the server.
                        UserTransactions.updatePhoneNumber(
                            realm,
                            user,
                            number
                        )
                    }
                    view.dismissProgressDialog()
                    view.showUpdateUserPhoneNumber(number)
                    view.finishActivity()
                }

                override fun onFailure(error: WebServiceError) {
                    FirebaseCrashlytics.getInstance().log(error.rawJson.ifNull())
                    view.dismissProgressDialog()
                    handleWebError(error, false)
                }
            }
        )
    }

    companion object {
        // a set of password hidden characters to show in the password fields
        private const val BLANK_PASSWORD = "********"
    }
}
