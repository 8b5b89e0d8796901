package com.pelvarel.mobileapp.universalapplication.screens.headstart

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS

/**
 * Contract between the head-start screen of a reservation and its presenter.
 */
interface HeadStartContract {

    interface View : BaseContract.View {
        fun setReservationInfoInPDPModel(eventReservationInfoWS: EventReservationInfoWS)

        /**
         * loyaltyInfoDB may be null when nothing is cached yet.
         */
        fun updateViewUserProfileInfo(userDB: UserDB, loyaltyInfoDB: LoyaltyInfoDB?)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadUserProfile()
        fun getReservationById(reservationId: String)
    }
}
