package com.pelvarel.mobileapp.universalapplication.storage.models.address

import com.pelvarel.mobileapp.webservice.models.AddressWS

object AddressTransactions {

    /**
     * A null address gives null, so a customer without a default address stores none.
     */
    fun convertFromWS(addressWS: AddressWS?): AddressDB? {
        return addressWS?.run {
            AddressDB(
                id = id,
                firstName = firstName,
                lastName = lastName,
                line1 = line1,
                line2 = line2,
                town = town,
                postalCode = postalCode,
                phone = phone,
                email = email,
                regionIsocode = region?.isocode,
                regionName = region?.name,
                countryIsocode = country?.isocode,
                countryName = country?.name
            )
        }
    }
}
