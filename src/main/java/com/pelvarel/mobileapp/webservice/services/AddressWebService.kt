package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.UpdateAddressWS
import com.pelvarel.mobileapp.webservice.models.ValidateEuropeAddressWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressResponseWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * The signed-in customer's address book. When requestInstance is null, nothing is sent and the
 * callback never fires.
 */
class AddressWebService : WebService() {

    companion object {

        /** The saved addresses with the default shipping and billing ones. */
        fun getAddressAddress(
            context: Context,
            callback: CallFinishedCallback<AddressListWS>
        ) {
            WebService.getInstance(context).requestInstance?.getAddresses()
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        /** The countries of the site (banner) [siteId] that addresses can be in. */
        fun getCountries(
            context: Context,
            siteId: String?,
            callback: CallFinishedCallback<CountriesWS>
        ) {
            WebService.getInstance(context).requestInstance?.getCountries(siteId)
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        /** The regions (states, provinces) of a country for the site [siteId]. */
        fun getRegions(
            context: Context,
            siteId: String?,
            countryIsocode: String,
            callback: CallFinishedCallback<RegionsWS>
        ) {
            WebService.getInstance(context).requestInstance?.getRegions(countryIsocode, siteId)
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }
        /** Adds an address to the address book; the answer is the saved address with its id. */
        fun addAddress(context: Context, address: AddressWS, callback: CallFinishedCallback<AddressWS>) {
            WebService.getInstance(context).requestInstance?.addAddress(address)?.let { WebService.MyCall(it).enqueue(callback) }
        }

        /** Changes the address [addressId] (fields and default flags). */
        fun updateAddress(context: Context, address: UpdateAddressWS, addressId: String, callback: CallFinishedCallback<Unit>) {
            WebService.getInstance(context).requestInstance?.updateAddress(addressId, address)?.let { WebService.MyCall(it).enqueue(callback) }
        }

        /** Removes the address [addressId] from the address book. */
        fun deleteAddress(context: Context, addressId: String, callback: CallFinishedCallback<Unit>) {
            WebService.getInstance(context).requestInstance?.deleteAddress(addressId)?.let { WebService.MyCall(it).enqueue(callback) }
        }

        /** Verifies a postal address; the answer has the decision and the suggested addresses. */
        fun verificationAddress(context: Context, address: VerificationAddressWS, callback: CallFinishedCallback<VerificationAddressResponseWS>) {
            WebService.getInstance(context).requestInstance?.verifyAddress(address)?.let { WebService.MyCall(it).enqueue(callback) }
        }

        /** The city and state of a zip code. */
        fun zipLocation(context: Context, zipCode: ZipCodeWS, callback: CallFinishedCallback<ZipCodeResponseWS>) {
            WebService.getInstance(context).requestInstance?.zipLocation(zipCode)?.let { WebService.MyCall(it).enqueue(callback) }
        }

        /** The addresses found for a European address search. */
        fun addressSuggestions(context: Context, search: ValidateEuropeAddressWS, callback: CallFinishedCallback<List<ValidateEuropeAddressWS>>) {
            WebService.getInstance(context).requestInstance?.addressSuggestions(search)?.let { WebService.MyCall(it).enqueue(callback) }
        }
    }
}
