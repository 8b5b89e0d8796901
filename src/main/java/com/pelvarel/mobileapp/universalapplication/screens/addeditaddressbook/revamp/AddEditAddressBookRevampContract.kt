package com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.revamp

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationListener
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.UpdateAddressWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS

/**
 * Contract of the add/edit address form (address book, checkout and launch reservation flows):
 * countries, regions, zip lookup, verification, save, update and delete.
 */
interface AddEditAddressBookRevampContract {

    interface View : BaseContract.View, AddressVerificationListener {
        /** Fills the form with the address being edited (any id but -1), or leaves it empty to add one. */
        fun showAddressBookInformation(addressBookId: Long)

        /** The first address of the book is both default billing and default shipping. */
        fun checkBothShippingAndBillingDefaultsIfFirstSaving()
        fun displayCountryData(countries: CountriesWS, country: CountryWS)
        fun displayRegionData(regionsWS: RegionsWS?, currentRegion: RegionWS?)
        fun getAddressLocationResponse(result: ZipCodeResponseWS)
        fun updateFieldWhenAddressLocationFailed()

        /** Saved or updated: back to the address book with the address id. */
        fun showAddressBookList(addressBookId: String)
        fun displayCurrentAddressForCoreCheckout(address: AddressWS)
        fun finishForLaunchReservationResult()
        fun deleteAddressResponse(result: Unit)
    }

    interface Presenter : BaseContract.Presenter {
        fun getCountryData(country: CountryWS?)
        fun getRegionData(country: CountryWS?, currentRegion: RegionWS?)
        fun getAddressLocation(zipCode: ZipCodeWS)
        fun verifyAddress(address: VerificationAddressWS)
        fun saveAddress(address: AddressWS, isCoreCheckoutFlow: Boolean, isLaunchReservationFlow: Boolean = false)
        fun updateAddress(address: UpdateAddressWS, addressId: String, isCoreCheckoutFlow: Boolean, isShipping: Boolean)
        fun deleteAddress(addressId: String)
        fun sendAddressPageViewAnalytic(pageName: String)
        fun sendAddressApoFpoCheckedEventAnalytic()
        fun sendAddAddressEventAnalytic(isShipping: Boolean)
        fun sendEditAddressEventAnalytic(isShipping: Boolean)
    }
}
