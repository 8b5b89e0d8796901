/*
 * Presenter for the zip code screen. It keeps the current user record read from Realm, sends a new
 * postal code to the web service, and on success mirrors that code into the local user record.
 * Progress dialogs are shown and dismissed around the request, and results go back to the view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.zipcode

import android.app.Application
import android.util.Log

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.AddEditZipcodeRevampContract
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.Realm

import kotlin.Unit

class AddEditZipcodeRevampPresenter(application: Application, eddEditZipView: AddEditZipcodeRevampContract.View) :
        BasePresenter<AddEditZipcodeRevampContract.View>(application), AddEditZipcodeRevampContract.Presenter {

    /**
     * Null until loadUserProfile runs. While it is null, a successful update skips the local write
     * but still notifies the view.
     */
    private var currentStateUser: UserDB? = null


    init {
        setView(eddEditZipView, this)
    }

    override fun loadUserProfile() {
        currentStateUser = realmInstance?.let { UserTransactions.getUserDB(it) }
        val user = currentStateUser
        if (user == null) {
            // No exception is thrown here; the missing user is only logged to Crashlytics.
            FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
        }
    }

    override fun requestUserZipcodeChange() {
        view.initFormForUserZipcodeChange()
    }

    override fun updateUserZipCode(zipCode: String) {
        view.showProgressDialogWithMessage(getString(R.string.edit_profile_updating_account))

        writeAnalyticsTagChangePostalCode()

        // The input is trimmed before it is sent and again before it is stored, so " 12345 "
        // becomes "12345" both on the server and in Realm.
        UserWebService.changePostalCode(applicationContext, zipCode.trim(), object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                // The local record changes only when both the Realm instance and the loaded user
                // exist.
                realmInstance?.let {
                    currentStateUser?.let { user -> UserTransactions.updatePostalCode(it, user, zipCode.trim())}
                }
                view.dismissProgressDialog()
                view.showUpdateUserZIPCode(zipCode.trim())
            }

            override fun onFailure(error: WebServiceError) {
                FirebaseCrashlytics.getInstance().log(error.rawJson.ifNull())
                view.dismissProgressDialog()
                Log.e("addeditzp",error.rawJson.toString())
                // The progress dialog is dismissed before the error is passed on to the base
                // presenter's handleWebError, which is called with false.
                handleWebError(error, false)
            }
        })
    }

    private fun writeAnalyticsTagChangePostalCode() {
        val params = hashMapOf<String, String>()
        params["Modified_Field"] = "postalCode"
        // This records an event whose Modified_Field parameter names the postal code field. It is
        // sent before the web request starts, so it is logged even when the request fails.
        AppAnalytics.getInstance(applicationContext).trackEvent("event176", params)
    }
}
