package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * Contract of the launch reservation entry screen: the user's name, then submitting or updating
 * the reservation (with Twilio push verification in the presenter).
 */
interface ReservationEntryContract {

    interface ReservationEntryView : BaseContract.View {
        fun showProgressDialogSubmitReservation()
        fun hideProgressDialog()
        fun showFullName(fullName: String?)
        fun submitReservationSuccess(eventReservationInfo: EventReservationInfoWS)
        fun submitReservationFail(error: WebServiceError)
        fun createUpdateReservation(attId: String? = null)
    }

    interface ReservationEntryPresenter : BaseContract.Presenter {
        fun getFullName()
        fun getUserInfo()
        fun submitReservation(submitReservationWS: SubmitReservationWS, skipTwilio: Boolean)
        fun updateReservation(reservationId: String, submitReservationWS: SubmitReservationWS)
    }
}
