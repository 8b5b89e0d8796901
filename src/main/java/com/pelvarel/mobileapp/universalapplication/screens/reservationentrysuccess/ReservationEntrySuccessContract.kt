package com.pelvarel.mobileapp.universalapplication.screens.reservationentrysuccess

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS

/**
 * Contract between the launch reservation entry success screen (entry summary with head starts)
 * and its presenter.
 */
interface ReservationEntrySuccessContract {

    interface View : BaseContract.View {
        fun setReservationInfoInPDPModel(eventReservationInfoWS: EventReservationInfoWS)

        /** loyaltyInfoDB may be null when nothing is cached yet. */
        fun updateViewUserProfileInfo(userDB: UserDB, currentLoyaltyDB: LoyaltyInfoDB?)

        fun shouldLoadingShimmerShown(shouldShow: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadUserProfile()

        fun getReservationById(reservationId: String)

        /** The same request as getReservationById after a pause, with the loading shimmer shown. */
        fun getReservationByIdWithDelay(reservationId: String)
    }
}
