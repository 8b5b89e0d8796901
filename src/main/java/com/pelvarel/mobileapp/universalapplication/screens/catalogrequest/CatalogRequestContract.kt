/*
 * Declares the calls between the catalog request form and its presenter. Region lists, the saved
 * address, the zip lookup and the user's email each come back through their own view method, and
 * the view fills its fields from those answers. Only updateCatalog sends the request; its success
 * is reported through showAlertDialog.
 */
package com.pelvarel.mobileapp.universalapplication.screens.catalogrequest

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS

/**
 * Contract of the catalog request form: the customer's saved address, the regions of a country, the
 * place of a zip code and the request itself (UserWebService.updateCatalogRequestAddress).
 */
interface CatalogRequestContract {

    interface View : BaseContract.View {
        /**
         * regionSelected may be null, in which case no region is marked as picked.
         */
        fun displayRegionData(regions: RegionsWS, regionSelected: RegionWS?)
        fun updateAddress(addressList: AddressListWS)
        fun getAddressLocationResponse(response: ZipCodeResponseWS)
        fun updateFieldWhenAddressLocationFailed()
        fun populateEmail(userDB: UserDB)

        /** The request was sent. */
        fun showAlertDialog()
    }

    interface Presenter : BaseContract.Presenter {
        fun getRegionData(country: CountryWS?, regionID: RegionWS?)
        fun getAddress()
        /**
         * Its answer comes through getAddressLocationResponse, or through
         * updateFieldWhenAddressLocationFailed when the lookup fails.
         */
        fun getAddressLocation(pinCodeWS: ZipCodeWS)
        fun getUserInfo()
        /**
         * Region, gender, shoe size, comment and sport are non-null, so callers pass an empty
         * string rather than null for unset values.
         */
        fun updateCatalog(
            country: CountryWS?, mailingList: Boolean, firstName: String?, lastName: String?, primaryAddress: String?,
            secondaryAddress: String?, region: String, city: String?, zip: String?, phone: String?, email: String?,
            gender: String, shoeSize: String, comment: String, sport: String
        )
    }
}
