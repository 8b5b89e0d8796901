/*
 * Fetches reservation details, shows loyalty info cached in Realm and redeems head-start points,
 * reporting each result to the contract view. The web calls answer through asynchronous callbacks,
 * and unauthenticated failures get no error handling here. Redemption is a two-step chain: after
 * the redeem call succeeds, loyalty info is fetched again, and the view hears of success only once
 * that second call returns, whether it succeeds or fails.
 */
package com.pelvarel.mobileapp.universalapplication.screens.redeempoints

import android.app.Application
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.HeadStartRedeemBodyWS
import com.pelvarel.mobileapp.webservice.models.HeadStartRedeemQuantityDataWS
import com.pelvarel.mobileapp.webservice.models.LoyaltyInfoWS
import com.pelvarel.mobileapp.webservice.services.ReservationWebService
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm

/**
 * setView runs in init, so every method below can use view straight after construction.
 */
class RedeemPointsPresenter(application: Application, redeemPointsFragment: RedeemPointsContract.View) : BasePresenter<RedeemPointsContract.View>(application), RedeemPointsContract.Presenter {
    init {
        setView(redeemPointsFragment, this)
    }

    override fun getReservationById(reservationId: String) {

        ReservationWebService.getReservation(applicationContext, reservationId,
                object : CallFinishedCallback<EventReservationInfoWS> {
                    override fun onFailure(error: WebServiceError) {
                        // Other errors go to handleWebError with true as its second argument.
                        if (!isUnauthenticatedFailure(error)) {
                            handleWebError(error, true)
                        }
                    }

                    override fun onSuccess(data: EventReservationInfoWS) {
                        view.setReservationInfoInPDPModel(data)
                    }
                })
    }

    /**
     * Opens the default Realm on the calling thread and closes it at the end, so anything handed
     * to the view must be detached first.
     */
    override fun loadLoyaltyInfo() {
        val realm: Realm = Realm.getDefaultInstance()
        val user: UserDB? = UserTransactions.getUserDB(realm)
        // The cached read below runs whatever this call does, so the view gets the stored data
        // immediately if it exists.
        if (user?.loyaltyStatus.nullSafe()) {
            getLoyaltyInfo()
        }

        // try to load data from DB
        var loyaltyDataLoaded = false
        val loyaltyInfoDB = LoyaltyInfoTransactions.getLoyaltyDB(realm)

        loyaltyInfoDB?.let {
            // copyFromRealm detaches the record, because the realm.close() below would otherwise
            // leave the view holding an invalidated managed object.
            view.updateViewUserLoyaltyInfo(realm.copyFromRealm(loyaltyInfoDB))
            loyaltyDataLoaded = true
        }

        // With no cached record the view is not updated at all; only a Crashlytics log entry
        // records it.
        if (!loyaltyDataLoaded) {
            FirebaseCrashlytics.getInstance().log("No loyalty data found for authenticated user. LoyaltyInfoTransactions.getLoyaltyDB returned null.")
        }
        realm.close()
    }

    /**
     * Both callbacks of the follow-up loyalty fetch call this. It hides the progress dialog before
     * signalling success.
     */
    fun notifyViewRedeemHeadStartSuccess() {
        view.hideProgressDialog()
        view.redeemHeadStartSuccess()
    }

    override fun redeemHeadStart(reservationId: String, quantity: Long) {
        view.showProgressDialogRedeemHeadStart()

        // The Long quantity is converted with toInt() for the request body.
        ReservationWebService.redeemHeadStart(applicationContext, reservationId,
                HeadStartRedeemBodyWS(HeadStartRedeemQuantityDataWS(quantity.toInt())),
                object : CallFinishedCallback<EventReservationInfoWS> {
                    override fun onFailure(error: WebServiceError) {
                        // The dialog is hidden on every failure, including unauthenticated ones,
                        // so it never stays on screen when no error is shown.
                        view.hideProgressDialog()
                        if (!isUnauthenticatedFailure(error)) {
                            view.redeemHeadStartFailed(error)
                        }
                    }

                    // The redeem response data is unused. Success is reported only after the
                    // loyalty refresh returns.
                    override fun onSuccess(data: EventReservationInfoWS) {
                        /*
                        Updating LoyaltyInfo so that new head start points quantity gets displayed
                         */
                        UserWebService.getUserLoyaltyInfo(applicationContext,
                                object : CallFinishedCallback<LoyaltyInfoWS> {
                                    // A failed refresh still reports success, since the redemption
                                    // itself already went through.
                                    override fun onFailure(error: WebServiceError) {
                                        notifyViewRedeemHeadStartSuccess()
                                    }

                                    override fun onSuccess(data: LoyaltyInfoWS) {
                                        notifyViewRedeemHeadStartSuccess()
                                    }
                                })
                    }
                })
    }
}
