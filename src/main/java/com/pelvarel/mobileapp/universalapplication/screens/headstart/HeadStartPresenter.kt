/*
 * Presenter for the head start view: loadUserProfile reads the cached user and loyalty records
 * from Realm and hands detached copies to the view, and getReservationById fetches one reservation
 * from the web service and passes it to the view. The view is registered once, in init, through
 * setView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.headstart

import android.app.Application
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.services.ReservationWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm

class HeadStartPresenter(application: Application, onBoardingLaunchReservationFragment: HeadStartContract.View) : BasePresenter<HeadStartContract.View>(application), HeadStartContract.Presenter {
    init {
        setView(onBoardingLaunchReservationFragment, this)
    }

    override fun loadUserProfile() {
        // use closes the Realm instance when the block ends, which is why the records are copied
        // with copyFromRealm before they are given to the view.
        Realm.getDefaultInstance().use { realm ->
            // Load cached user profile information
            val userDB = UserTransactions.getUserDB(realm)
            // getLoyaltyInfo is started only when the cached user's loyaltyStatus is true.
            if ((userDB?.loyaltyStatus).nullSafe()) {
                getLoyaltyInfo()
            }
            val loyaltyInfoDB = LoyaltyInfoTransactions.getLoyaltyDB(realm)
            if (userDB != null) {
                view.updateViewUserProfileInfo(realm.copyFromRealm(userDB), loyaltyInfoDB?.let { realm.copyFromRealm(it) })
            } else {
                // With no cached user the view is not updated at all; only a Crashlytics log entry
                // is written.
                FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
            }
        }
    }

    override fun getReservationById(reservationId: String) {
        ReservationWebService.getReservation(applicationContext, reservationId, object : CallFinishedCallback<EventReservationInfoWS> {
            override fun onFailure(error: WebServiceError) {
                // Errors that isUnauthenticatedFailure reports are dropped here; every other error
                // goes to handleWebError with true.
                if (!isUnauthenticatedFailure(error)) {
                    handleWebError(error, true)
                }
            }

            override fun onSuccess(result: EventReservationInfoWS) {
                view.setReservationInfoInPDPModel(result)
            }
        })
    }
}
