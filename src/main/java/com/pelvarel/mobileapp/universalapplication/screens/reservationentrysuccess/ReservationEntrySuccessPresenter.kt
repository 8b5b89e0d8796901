/*
 * Presenter for the reservation entry success screen. It reads the signed-in user and loyalty data
 * from Realm and passes detached copies to the view. It also loads a reservation by id from the
 * web service, either at once or after a two-second delay with a loading shimmer. Successful
 * results go to view.setReservationInfoInPDPModel. Unauthenticated failures return without further
 * handling, and all other failures go to handleWebError.
 */
package com.pelvarel.mobileapp.universalapplication.screens.reservationentrysuccess

import android.app.Application

import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.services.ReservationWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.Realm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReservationEntrySuccessPresenter(application: Application,
                                       reservationEntrySuccessFragment: ReservationEntrySuccessContract.View):
    BasePresenter<ReservationEntrySuccessContract.View>(application), ReservationEntrySuccessContract.Presenter{
    init {
        // Registers the view with this presenter when it is constructed.
        setView(reservationEntrySuccessFragment, this)
    }

    override fun loadUserProfile() {
        // The Realm instance is opened per call and closed in finally, even if reading throws. For
        // that reason the view only receives copyFromRealm copies, which remain readable after
        // close.
        val realmInstance = Realm.getDefaultInstance()
        try {
            loadUserFromRealm(realmInstance)
        } finally {
            realmInstance.close()
        }

    }

    override fun getReservationById(reservationId: String) {
        ReservationWebService.getReservation(
                applicationContext,
                reservationId,
                object : CallFinishedCallback<EventReservationInfoWS> {
                    override fun onFailure(webServiceError: WebServiceError) {
                        // Unauthenticated errors return here without reaching handleWebError.
                        if (isUnauthenticatedFailure(webServiceError)) return
                        handleWebError(webServiceError, true)
                    }
                    override fun onSuccess(result: EventReservationInfoWS) {
                        view.setReservationInfoInPDPModel(result)
                    }
                })
    }

    /**
     * Shows the shimmer right away, then waits 2000 ms on the main dispatcher before issuing the
     * same request as getReservationById.
     */
    override fun getReservationByIdWithDelay(reservationId: String){
        view.shouldLoadingShimmerShown(true)
        GlobalScope.launch(Dispatchers.Main) {
            delay(2000L)
            ReservationWebService.getReservation(
                applicationContext,
                reservationId,
                object : CallFinishedCallback<EventReservationInfoWS> {
                    override fun onFailure(webServiceError: WebServiceError) {
                        if (isUnauthenticatedFailure(webServiceError)) return
                        handleWebError(webServiceError, true)
                    }
                    override fun onSuccess(result: EventReservationInfoWS) {
                        view.setReservationInfoInPDPModel(result)
                    }
                }
            )
        }
    }

    private fun loadUserFromRealm(realmInstance: Realm) {
        val userDB: UserDB? = UserTransactions.getUserDB(realmInstance)
        // When the user record's loyaltyStatus passes nullSafe, loyalty info is also requested.
        // This happens before the null check on userDB below.
        if (userDB?.loyaltyStatus.nullSafe()) {
            getLoyaltyInfo()
        }
        val loyaltyInfoDB: LoyaltyInfoDB? = LoyaltyInfoTransactions.getLoyaltyDB(realmInstance)
        // With no stored user, the code only writes two Crashlytics log lines and the view is not
        // updated.
        if (userDB == null) {
            FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
            FirebaseCrashlytics.getInstance().log("No loyalty data found for authenticated user. LoyaltyInfoTransactions.getLoyaltyDB returned null.")
        } else {
            // The loyalty record can be null, and it is passed as null rather than skipping the
            // update.
            view.updateViewUserProfileInfo(realmInstance.copyFromRealm(userDB), loyaltyInfoDB?.let { realmInstance.copyFromRealm(it) })
        }
    }

}
