package com.pelvarel.mobileapp.universalapplication.storage.models.address

import io.realm.RealmObject

/**
 * A postal address of the stored customer (default billing / default shipping address).
 */
open class AddressDB(
    var id: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var line1: String? = null,
    var line2: String? = null,
    var town: String? = null,
    var postalCode: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var regionIsocode: String? = null,
    var regionName: String? = null,
    var countryIsocode: String? = null,
    var countryName: String? = null
) : RealmObject()
