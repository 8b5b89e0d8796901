/*
 * Collects the fields of a loyalty-merge account form and sends them in a single web request to
 * complete the merge. The current user is read from Realm when the presenter is built. Only when
 * that user exists does the presenter attach itself to the view; otherwise it logs to Crashlytics
 * and stays detached. Callers fill the stored fields through setInitialRegistrationInfo and
 * setLoyaltyFlxEmailOptIn, then call mergeCompleteAccount, which reads those fields at call time.
 * On reply it dismisses the progress dialog and either navigates to the success screen or passes
 * the error to handleWebError.
 */
package com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.completeaccount

import android.app.Application
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.models.MergeAccountWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm

class LoyaltyMergeCompleteAccountPresenter(application: Application, view: LoyaltyMergeCompleteAccountContract.View) :
    BasePresenter<LoyaltyMergeCompleteAccountContract.View>(application), LoyaltyMergeCompleteAccountContract.Presenter {

    /**
     * Form values start empty or false, and they are sent that way if mergeCompleteAccount runs
     * before the setters have been called.
     */
    private var firstName = ""
    private var lastName = ""
    private var phoneNumber = ""
    private var flxTcVersion = ""
    private var loyaltyFlxEmailOptIn = false
    private var loyaltyStatus = false
    private var postalCode = ""
    private var dob = ""

    /**
     * Read once at construction from the default Realm instance; its null check in init decides
     * whether the view gets attached.
     */
    private var currentStateUser: UserDB? = UserTransactions.getUserDB(Realm.getDefaultInstance())

    init {
        if (currentStateUser == null) {
            FirebaseCrashlytics.getInstance()
                .log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
        } else {
            updateView(view)
        }
    }

    /**
     * Casts to this screen's View type, so passing any other view throws ClassCastException.
     */
    override fun updateView(view: BaseContract.View) = setView(view as LoyaltyMergeCompleteAccountContract.View, this)

    override fun setInitialRegistrationInfo(
        firstName: String,
        lastName: String,
        dob: String,
        phoneNumber: String,
        postalCode: String,
        flxTcVersion: String,
        loyaltyStatus: Boolean
    ) {
        this.firstName = firstName
        this.lastName = lastName
        this.phoneNumber = phoneNumber
        this.flxTcVersion = flxTcVersion
        this.loyaltyStatus = loyaltyStatus
        this.postalCode = postalCode
        this.dob = dob
    }

    /**
     * Kept apart from setInitialRegistrationInfo, so either setter can be called in any order as
     * long as both run before mergeCompleteAccount.
     */
    override fun setLoyaltyFlxEmailOptIn(loyaltyFlxEmailOptIn: Boolean) {
        this.loyaltyFlxEmailOptIn = loyaltyFlxEmailOptIn
    }

    override fun mergeCompleteAccount() {
        // Text fields are trimmed before sending, so "  Ana " goes out as "Ana"; flxTcVersion and
        // the two flags are passed unchanged.
        UserWebService.completeLoyaltyMergeAccount(
            applicationContext,
            MergeAccountWS(
                firstName.trim(),
                lastName.trim(),
                dob.trim(),
                phoneNumber.trim(),
                postalCode.trim(),
                flxTcVersion,
                loyaltyFlxEmailOptIn,
                loyaltyStatus
            ),
            object : CallFinishedCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    view.dismissProgressDialog()
                    view.navigationToMergeSuccess()
                }

                override fun onFailure(error: WebServiceError) {
                    // Logs the raw error body before the generic error handling, so the server
                    // response is kept in the Crashlytics log.
                    FirebaseCrashlytics.getInstance().log(error.rawJson.ifNull())
                    view.dismissProgressDialog()
                    handleWebError(error, false)
                }
            }
        )
    }

}
