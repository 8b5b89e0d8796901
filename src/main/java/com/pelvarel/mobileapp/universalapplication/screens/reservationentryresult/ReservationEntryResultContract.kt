/*
 * Pairs a presenter with the view it drives for the reservation entry result screen. The presenter
 * fetches a reservation, either at once or after a pause, and loads the locally stored user
 * profile. The view receives the fetched reservation, switches a loading shimmer on and off, and
 * shows user and loyalty data.
 */
package com.pelvarel.mobileapp.universalapplication.screens.reservationentryresult

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS

interface ReservationEntryResultContract {

    interface Presenter : BaseContract.Presenter {
        /**
         * to perform API call and get EventReservationInfoWS
         */
        fun getReservationById(reservationId: String)

        /**
         * to perform API call and get EventReservationInfoWS after a short delay
         */
        fun getReservationByIdWithDelay(reservationId: String)

        fun loadUserProfile()
    }

    interface View : BaseContract.View {
        /**
         * Receives the reservation that the presenter fetched, on either the immediate or the
         * delayed path.
         */
        fun setReservationInfoInPDPModel(
            reservationInfo: EventReservationInfoWS
        )

        /**
         * Set to true when a delayed fetch begins and to false when it succeeds or fails.
         */
        fun shouldLoadingShimmerShown(isShown: Boolean)
        /**
         * Only called when a user record exists; loyaltyDB may still be null.
         */
        fun updateViewUserProfileInfo(userDB: UserDB?, loyaltyDB: LoyaltyInfoDB?)
    }
}
