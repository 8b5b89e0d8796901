/*
 * Pairs the online entry form with its presenter. The presenter loads addresses and then cards
 * (loadAllPayments takes the loaded address list), can make an address or card the default, and
 * submits, edits or cancels the entry. The View gets the data back through the show callbacks,
 * with shimmer toggles around the address and card loads. The remaining presenter calls record
 * analytics events.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationWS

/**
 * Contract between the online entry form of an upcoming release (size, store or ship-to-me with
 * address and card, push verification) and its presenter.
 */
interface EntrySubmissionContract {

    interface View : BaseContract.View {
        fun showAddress(addressListWS: AddressListWS)

        fun showAddressShimmer(shouldShow: Boolean)

        /**
         * Cards arrive with the default shipping address and the full address list, so the form
         * can show both next to the card.
         */
        fun showPayment(list: List<PaymentWS>?, defaultShippingAddress: AddressWS?, addressList: AddressListWS?)

        fun showCreditCardShimmer(shouldShow: Boolean)

        /**
         * Called after a submitted entry, with whether it is the customer's first release and
         * whether the product allows entries.
         */
        fun showEntrySuccess(releaseCalendarProductWS: ReleaseCalendarProductWS?, isFirstRelease: Boolean, productAllowsEntries: Boolean)

        fun cancelReservationSucceed(releaseCalendarProductWS: ReleaseCalendarProductWS?)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadAllAddresses()

        /**
         * The address list may be null.
         */
        fun loadAllPayments(addressListWS: AddressListWS?)

        /**
         * isShipping and isBilling are nullable.
         */
        fun updateAddressToDefault(addressWS: AddressWS?, isShipping: Boolean?, isBilling: Boolean?)

        fun setDefaultOptionsToPayment(paymentWS: PaymentWS, addressResponseWS: AddressListWS?)

        /** Refreshes the customer, then submits the entry. */
        fun getUserInfo(submitReservationWS: SubmitReservationWS, releaseCalendarProductWS: ReleaseCalendarProductWS?)

        /**
         * skipTwilio is passed as given; getUserInfo is the documented path that refreshes the
         * customer before submitting.
         */
        fun submitEntry(submitReservationWS: SubmitReservationWS, releaseCalendarProductWS: ReleaseCalendarProductWS?, skipTwilio: Boolean)

        fun editEntry(submitReservationWS: SubmitReservationWS, releaseCalendarProductWS: ReleaseCalendarProductWS?)

        /**
         * Cancels the entry of the given release; cancelReservationSucceed reports success to the
         * View.
         */
        fun cancelReservationById(releaseCalendarProductWS: ReleaseCalendarProductWS?)

        fun sendAnalyticsAddAddress()

        fun sendAnalyticsAddBillingAddress()

        fun sendAnalyticsAddCreditCard()

        fun sendAnalyticsChangeBillingAddress()

        fun sendAnalyticsChangeCreditCard()

        fun sendAnalyticsChangeShippingAddress()

        /**
         * Records an entry cancellation, with isCanceled as given.
         */
        fun sendReservationCancelAnalytics(isCanceled: Boolean)

        fun userAgreedShipToMe()
    }
}
