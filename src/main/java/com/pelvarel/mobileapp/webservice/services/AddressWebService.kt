package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.AddressListWS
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
    }
}
