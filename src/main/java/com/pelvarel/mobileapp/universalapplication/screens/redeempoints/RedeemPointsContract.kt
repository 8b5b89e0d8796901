/*
 * Declares how the redeem-points screen loads a reservation and the user's loyalty info, spends
 * head starts on a reservation, and reports the outcome.
 */
package com.pelvarel.mobileapp.universalapplication.screens.redeempoints

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * Contract between the redeem-points (head starts) screen and its presenter.
 */
interface RedeemPointsContract {

    interface View : BaseContract.View {
        fun hideProgressDialog()
        fun showProgressDialogRedeemHeadStart()
        fun redeemHeadStartSuccess()
        /**
         * The failure comes with its WebServiceError, so the view chooses how to show it.
         */
        fun redeemHeadStartFailed(error: WebServiceError)
        fun updateViewUserLoyaltyInfo(loyaltyInfoDB: LoyaltyInfoDB)
        fun setReservationInfoInPDPModel(eventReservationInfoWS: EventReservationInfoWS)
    }

    interface Presenter : BaseContract.Presenter {
        fun getReservationById(reservationId: String)
        fun loadLoyaltyInfo()
        /**
         * quantity is the number of head starts to redeem, as a Long.
         */
        fun redeemHeadStart(reservationId: String, quantity: Long)
    }
}
