/*
 * Every load first turns a shimmer on, calls one web service, and turns that shimmer off on both
 * success and failure before handing data to the view. getReservationById writes the fetched entry
 * into the given release product and passes that same object back. loadAllAddresses delivers the
 * default shipping and billing addresses; loadAllPayments takes such a pair as arguments and
 * passes it to showPayment with the default card. Failures that isUnauthenticatedFailure flags are
 * dropped without a message; others go to handleWebError, except the no-card code in
 * loadAllPayments.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.reservatationentrysuccess

import android.app.Application
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.ReservationWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Reloads the entry (after joining loyalty) and the default shipping address and card shown for
 * a ship-to-me entry on the online entry success screen.
 */
class ReservationEntrySuccessPresenter(application: Application, view: ReservationEntrySuccessContract.View) :
    BasePresenter<ReservationEntrySuccessContract.View>(application), ReservationEntrySuccessContract.Presenter {

    init {
        // Registers the view with the base presenter at construction; every method below calls
        // view.
        setView(view, this)
    }

    override fun getReservationById(reservationId: String, releaseCalendarProductWS: ReleaseCalendarProductWS?) {
        view.shouldProductInfoShimmerShow(true)
        ReservationWebService.getReservation(applicationContext, reservationId, object : CallFinishedCallback<EventReservationInfoWS> {
            override fun onSuccess(result: EventReservationInfoWS) {
                // Mutates the caller's object in place; if it is null, the fetched entry is
                // discarded and the view is still called with null.
                releaseCalendarProductWS?.reservation = result
                view.shouldProductInfoShimmerShow(false)
                // The shimmer is hidden before the entry is shown.
                view.setReservationInfoInPDPModel(releaseCalendarProductWS)
            }

            override fun onFailure(error: WebServiceError) {
                view.shouldProductInfoShimmerShow(false)
                if (!isUnauthenticatedFailure(error)) handleWebError(error, true)
            }
        })
    }

    override fun loadAllAddresses() {
        view.showAddressShimmer(true)
        AddressWebService.getAddressAddress(applicationContext, object : CallFinishedCallback<AddressListWS> {
            override fun onSuccess(result: AddressListWS) {
                view.showAddressShimmer(false)
                // Only the two defaults reach the view; the rest of the address list is not passed
                // on.
                view.showAddress(result.defaultShippingAddress, result.defaultBillingAddress)
            }

            override fun onFailure(error: WebServiceError) {
                view.showAddressShimmer(false)
                if (!isUnauthenticatedFailure(error)) handleWebError(error, true)
            }
        })
    }

    override fun loadAllPayments(shippingAddress: AddressWS?, billingAddress: AddressWS?) {
        view.showCreditCardShimmer(true)
        // The customer id is read from the stored default user.
        PaymentWebService.getUserPaymentList(applicationContext, ifNull(UserDB.getDefaultInstance()?.cCoreCustomerId), object : CallFinishedCallback<PaymentResponseWS> {
            override fun onSuccess(result: PaymentResponseWS) {
                var defaultPayment: PaymentWS? = null
                result.payments?.forEach { payment ->
                    payment.cardNumber = payment.cardNumber ?: payment.cardNumberLastFour
                    payment.cardType?.code?.let { payment.cardTypeCode = it }
                    // The last card flagged as default wins: with cards [A default, B default], B
                    // is shown; with none flagged, showPayment gets null.
                    if (payment.defaultPayment) defaultPayment = payment
                }
                view.showCreditCardShimmer(false)
                view.showPayment(defaultPayment, shippingAddress, billingAddress)
            }

            override fun onFailure(error: WebServiceError) {
                view.showCreditCardShimmer(false)
                // The shimmer is already hidden, so an unauthenticated failure simply ends here.
                if (isUnauthenticatedFailure(error)) return
                // No saved card (40006) shows the add-card prompt rather than an error.
                if (error.containsCode(40006)) view.showPayment(null, shippingAddress, billingAddress)
                else handleWebError(error, true)
            }
        })
    }

    override fun userAddedHeadStarts() {
        // Inside apply, this is the map, so the map is filled and then sent with the action name.
        HashMap<String, String>().apply {
            put("&&events", "event259")
            AppAnalytics.getInstance(applicationContext).trackEvent("lr-add-head-starts", this)
        }
    }
}
