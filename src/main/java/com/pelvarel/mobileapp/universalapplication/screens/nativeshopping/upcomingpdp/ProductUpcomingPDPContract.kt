/*
 * Pairs the upcoming-release page with its presenter. The presenter loads the release by id, the
 * customer's entry for it, launch stores by address or by coordinates, and the default address and
 * card, and answers through the View callbacks. Other presenter calls hold availability flags,
 * share the product or record analytics events.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp

import android.content.Context
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS

/**
 * Contract between the upcoming-release product page (launch date, entry options, launch stores,
 * the customer's entry) and its presenter.
 */
interface ProductUpcomingPDPContract {

    /**
     * initView defaults shouldGetReservationByRelease to true, so a plain call also fetches the
     * customer's entry.
     */
    interface View : BaseContract.View {
        /**
         * Shows the release; [shouldGetReservationByRelease] also fetches the customer's entry,
         * [routeToReservationEntry] opens the entry form once shown.
         */
        fun initView(product: ReleaseCalendarProductWS?, shouldGetReservationByRelease: Boolean = true, routeToReservationEntry: Boolean? = null)

        /**
         * Takes the same optional routeToReservationEntry flag as initView.
         */
        fun updateReservationInfo(product: ReleaseCalendarProductWS?, routeToReservationEntry: Boolean?)

        fun goToResults(product: ReleaseCalendarProductWS?)

        /**
         * Shimmer callbacks of the launch-store list, which otherwise receives
         * showLaunchStoresResults or showLaunchStoreFailure.
         */
        fun enableLaunchStoreShimmerLayout()

        fun disableLaunchStoreShimmerLayout()

        fun showLaunchStoresResults(storeFinderSearchPageWS: StoreFinderSearchPageWS, storeProcedure: Int?, sweepstakes: Map<String, String>?)

        fun showLaunchStoreFailure()

        fun showAddress(defaultAddress: AddressWS?, billingAddress: AddressWS?)

        /**
         * Carries both addresses beside the card, plus paymentVoid as a separate flag.
         */
        fun showPayment(defaultPayment: PaymentWS?, billingAddress: AddressWS?, defaultAddress: AddressWS?, paymentVoid: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        /**
         * Looks up launch stores from a typed address and city; it takes the same statusCode and
         * sweepstakes arguments as the coordinate lookup.
         */
        fun getLaunchStoreAddress(address: String?, city: String?, statusCode: Int?, sweepstakes: Map<String, String>?)

        /**
         * Looks up launch stores for a SKU near a latitude and longitude.
         */
        fun getLaunchStoreCoordinate(sku: String, latitude: Double, longitude: Double, statusCode: Int?, sweepstakes: Map<String, String>?)

        /**
         * routeToReservationEntry defaults to null, the same flag the View's initView and
         * updateReservationInfo take.
         */
        fun getReleaseCalendarProductForProductId(productId: String?, routeToReservationEntry: Boolean? = null)

        fun getReservationByRelease(releaseProduct: ReleaseCalendarProductWS?, routeToReservationEntry: Boolean? = null)

        fun loadAllAddresses()

        /**
         * Takes the default shipping and billing addresses, the same pair of types showPayment
         * receives next to the card.
         */
        fun loadAllPayments(defaultShippingAddress: AddressWS?, defaultBillingAddress: AddressWS?)

        fun sendAnalyticsLRError(error: String)

        fun sendAnalyticsLearnAboutYourOptions()

        fun sendSizeandStoreUnavailableLRError()

        /**
         * Records whether all stores are unavailable; the setters below record whether the size or
         * some stores are unavailable.
         */
        fun setAllStoresUnavailableValue(allStoresUnavailable: Boolean)

        fun setSizeUnavailableValue(sizeUnavailable: Boolean)

        fun setSomeStoresUnavailableValue(someStoresUnavailable: Boolean)

        fun shareProduct(context: Context, name: String, sku: String, productId: String)

        fun upcomingPDPPageView(productId: String?, productName: String?)

        fun userAddedHeadStarts()

        fun userAgreedToTC()
    }
}
