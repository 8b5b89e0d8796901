/*
 * Declares the two sides of the shipping form screen. The view interface is what the presenter
 * reports results to. The presenter interface is what the view calls to load form, country and
 * region data, update the cart's shipping address, verify an address and look up a location from a
 * zip code.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform

import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS

class ShippingFormContract {
    interface View : BaseContract.View {
        fun populateFormData(cart: Cart)
        fun displayCountryData(countries: CountriesWS, country: CountryWS?)
        fun displayRegionData(regions: RegionsWS, region: RegionWS?)
        fun continueToNextPage()
        fun dismissUpdateProgressDialog()
        fun showUpdateProgressDialog()
        fun getAddressLocationResponse(response: ZipCodeResponseWS)
        fun updateFieldWhenAddressLocationFailed()
    }

    interface Presenter : BaseContract.Presenter {
        fun getFormData()
        fun getCountryData(country: CountryWS?)
        /**
         * Both arguments are nullable, so implementations must handle a missing country or region.
         */
        fun getRegionData(country: CountryWS?, region: RegionWS?)
        fun updateShippingAddress(cartId: String, address: AddressWS, selectedStatus: Boolean)
        fun verifyAddress(address: AddressWS)
        fun getAddressLocation(zipCtyState: ZipCodeWS)
    }
}
