/*
 * Defines the contract between the payment form screen and its presenter. Presenter methods start
 * zip-code lookups, address checks, country and region loads, and payment updates, and expose cart
 * values such as currency and subtotal. View methods receive the results: cart data for filling
 * the form, country and region lists with their current selection, and the updated payment.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymentform

import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.PaymentDetailWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS

class PaymentFormContract {

    interface View : BaseContract.View {
        fun navigateToReviewPage(shouldAddHiddenPax: Boolean, cart: Cart)
        fun getAddressLocationResponse(zipCodeResponseWS: ZipCodeResponseWS)
        fun displayCountryData(countriesWS: CountriesWS, selectedCountryWS: CountryWS)
        /**
         * `selectedRegionWS` may be null when no region is selected.
         */
        fun displayRegionData(regionsWS: RegionsWS, selectedRegionWS: RegionWS?)
        fun populateFormData(cart: Cart)
        fun populatePayPalViews(cart: Cart)
        fun populateCreditViews()
        /**
         * `updatedPayment` may be null, so the view must handle having no payment.
         */
        fun updatePayment(updatedPayment: PaymentWS?)
        fun updateFieldWhenAddressLocationFailed()
    }

    interface Presenter : BaseContract.Presenter {
        fun getAddressLocation(zipCodeWS: ZipCodeWS)
        fun verifyAddress(addressWS: AddressWS)
        /** Null when the cart has no shipping address. */
        fun getShippingAddressFromCart(): AddressWS?
        fun getCurrencyCode(): String?
        fun getSubTotal(): String
        /**
         * All three arguments are nullable, so callers may omit the address, the payment detail or
         * the CSC.
         */
        fun updatePaymentData(addressWS: AddressWS?, paymentDetailWS: PaymentDetailWS?, csc: String?)
        fun getFormData()
        fun getCountryData(countryWS: CountryWS?)
        /**
         * The country is required to load regions, while the current region may be null.
         */
        fun getRegionData(countryWS: CountryWS, regionWS: RegionWS?)
        fun defaultPayment()
    }
}
