/*
 * Binds to its view at construction, then fetches reservations through ReservationWebService and
 * reads user data from the default Realm. The immediate fetch passes the result straight to the
 * view and sends errors to handleWebError. The delayed fetch shows a shimmer, waits 2000 ms, hides
 * the shimmer on either outcome, and reports errors as an error card. Both paths drop
 * unauthenticated failures without any UI. Profile loading copies the Realm objects out before
 * closing the instance.
 */
package com.pelvarel.mobileapp.universalapplication.screens.reservationentryresult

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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReservationEntryResultPresenter(
    application: Application,
    reservationEntryResultFragment: ReservationEntryResultContract.View
) :
    BasePresenter<ReservationEntryResultContract.View>(application), ReservationEntryResultContract.Presenter {

    init {
        // The view is attached during construction, so every later call to view refers to this
        // fragment.
        setView(reservationEntryResultFragment, this)
    }

    override fun getReservationById(reservationId: String) {
        ReservationWebService.getReservation(
            applicationContext,
            reservationId,
            object : CallFinishedCallback<EventReservationInfoWS> {
                override fun onSuccess(result: EventReservationInfoWS) {
                    view.setReservationInfoInPDPModel(result)
                }

                override fun onFailure(error: WebServiceError) {
                    // Unauthenticated failures are ignored here; all other errors go to
                    // handleWebError with true.
                    if (!isUnauthenticatedFailure(error)) {
                        handleWebError(error, true)
                    }
                }
            }
        )
    }

    override fun getReservationByIdWithDelay(reservationId: String) {
        view.shouldLoadingShimmerShown(true)
        // Runs on the Main dispatcher, so delay suspends without blocking the UI thread and the
        // call starts on the main thread 2000 ms later.
        GlobalScope.launch(Dispatchers.Main) {
            delay(2000)
            ReservationWebService.getReservation(
                applicationContext,
                reservationId,
                object : CallFinishedCallback<EventReservationInfoWS> {
                    override fun onSuccess(result: EventReservationInfoWS) {
                        view.shouldLoadingShimmerShown(false)
                        view.setReservationInfoInPDPModel(result)
                    }

                    override fun onFailure(error: WebServiceError) {
                        view.shouldLoadingShimmerShown(false)
                        if (!isUnauthenticatedFailure(error)) {
                            // When displayMessage returns null, no card is shown; only the shimmer
                            // is hidden.
                            error.displayMessage()?.let {
                                // The second argument is true only when the error contains the
                                // type "unexpected_error".
                                view.showErrorCard(it, error.containsType("unexpected_error"))
                            }
                        }
                    }
                }
            )
        }
    }

    override fun loadUserProfile() {
        var realm = Realm.getDefaultInstance()
        val userDB = UserTransactions.getUserDB(realm)
        // getLoyaltyInfo is triggered before the local loyalty record is read below.
        if (userDB?.loyaltyStatus.nullSafe()) {
            getLoyaltyInfo()
        }
        val loyaltyDB = LoyaltyInfoTransactions.getLoyaltyDB(realm)
        // Without a user record the view is never updated; only the two log lines are written.
        if (userDB == null) {
            FirebaseCrashlytics.getInstance()
                .log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
            FirebaseCrashlytics.getInstance()
                .log("No loyalty data found for authenticated user. LoyaltyInfoTransactions.getLoyaltyDB returned null.")
        } else {
            // copyFromRealm detaches both objects, so they stay usable after realm.close() below;
            // a null loyalty record is passed on as null.
            view.updateViewUserProfileInfo(realm.copyFromRealm(userDB), loyaltyDB?.let { realm.copyFromRealm(it) })
        }
        // Closes the instance opened at the top, on both branches.
        realm.close()
    }
}
