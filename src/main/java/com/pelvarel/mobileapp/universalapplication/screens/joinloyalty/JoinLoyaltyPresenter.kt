/*
 * Enrols the user through saveLoyaltyAccount. After that succeeds, it chains two more calls, first
 * the account info and then the loyalty info, and saves each result into Realm. The progress
 * dialog shown at the start stays up through the whole chain. It closes either in finished or in
 * the join's own failure branch. Once the join itself has succeeded, every later path reaches
 * finished, so the view hears of success even when a refresh call fails.
 */
package com.pelvarel.mobileapp.universalapplication.screens.joinloyalty

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.models.LoyaltyInfoWS
import com.pelvarel.mobileapp.webservice.models.RegisterLoyaltyWS
import com.pelvarel.mobileapp.webservice.models.UserWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm

/**
 * Joins FLX through UserWebService.saveLoyaltyAccount, then refreshes the cached user (now a
 * loyalty member with an FLX number) and loyalty records before telling the view.
 */
class JoinLoyaltyPresenter(application: Application, joinLoyaltyView: JoinLoyaltyContract.View) :
    BasePresenter<JoinLoyaltyContract.View>(application), JoinLoyaltyContract.Presenter {

    init {
        setView(joinLoyaltyView, this)
    }

    override fun loadUser() {
        // A missing user record is only logged to Crashlytics; the view is not called, so the name
        // stays unset.
        val userDB = UserTransactions.getUserDB(Realm.getDefaultInstance())
        if (userDB == null) {
            FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
        } else {
            view.showUser(userDB)
        }
    }

    override fun joinLoyalty(flxTcVersion: String, loyaltyFlxEmailOptIn: Boolean) {
        // The cast types the null as String?, so the dialog is shown with no message.
        view.showProgressDialogWithMessage(null as String?)
        UserWebService.saveLoyaltyAccount(
            applicationContext,
            RegisterLoyaltyWS(flxTcVersion, loyaltyFlxEmailOptIn, true),
            object : CallFinishedCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    refreshUser()
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    // Every failure closes the dialog first, and unauthenticated failures then
                    // skip the generic error handling.
                    if (!isUnauthenticatedFailure(error)) {
                        handleWebError(error, false)
                    }
                }
            })
    }

    /** The join went through: the account and loyalty records are read again and cached. */
    private fun refreshUser() {
        // The loyalty call starts only after the account info returns; if the account call fails,
        // the loyalty info is not fetched and finished runs at once. Example: the account call
        // succeeds and the loyalty call fails, so the new user record is saved, the loyalty cache
        // keeps its old record, and the view still gets success.
        UserWebService.getUserAccountInfo(applicationContext, object : CallFinishedCallback<UserWS> {
            override fun onSuccess(result: UserWS) {
                UserTransactions.save(Realm.getDefaultInstance(), UserTransactions.convertFromWS(result))
                UserWebService.getUserLoyaltyInfo(applicationContext, object : CallFinishedCallback<LoyaltyInfoWS> {
                    override fun onSuccess(result: LoyaltyInfoWS) {
                        LoyaltyInfoTransactions.save(Realm.getDefaultInstance(), LoyaltyInfoTransactions.convertFromWS(result))
                        finished()
                    }

                    override fun onFailure(error: WebServiceError) {
                        finished()
                    }
                })
            }

            override fun onFailure(error: WebServiceError) {
                finished()
            }
        })
    }

    /**
     * Each of the three refresh outcomes ends here once, dismissing the dialog before
     * joinLoyaltySuccess.
     */
    private fun finished() {
        view.dismissProgressDialog()
        view.joinLoyaltySuccess()
    }
}
