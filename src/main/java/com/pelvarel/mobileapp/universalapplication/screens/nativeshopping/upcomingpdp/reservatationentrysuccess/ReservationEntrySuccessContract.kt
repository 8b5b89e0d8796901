package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.reservatationentrysuccess

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 * Contract between the online entry success screen of an upcoming release (the entry, reveal
 * times, head starts, store or ship-to-me details) and its presenter.
 */
interface ReservationEntrySuccessContract {

    interface View : BaseContract.View {
        fun setReservationInfoInPDPModel(releaseCalendarProductWS: ReleaseCalendarProductWS?)

        fun shouldProductInfoShimmerShow(isShow: Boolean)

        fun showAddress(shippingAddress: AddressWS?, billingAddress: AddressWS?)

        fun showAddressShimmer(isShow: Boolean)

        fun showPayment(payment: PaymentWS?, shippingAddress: AddressWS?, billingAddress: AddressWS?)

        fun showCreditCardShimmer(isShow: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        /** Reloads the entry and hands it back on [releaseCalendarProductWS]. */
        fun getReservationById(reservationId: String, releaseCalendarProductWS: ReleaseCalendarProductWS?)

        fun loadAllAddresses()

        fun loadAllPayments(shippingAddress: AddressWS?, billingAddress: AddressWS?)

        fun userAddedHeadStarts()
    }
}
