package com.pelvarel.mobileapp.universalapplication.storage.models.mystore

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The customer's preferred ("my") store (schema 8). One row is stored.
 */
open class PreferredStoreDB(
    var storeId: String? = null,
    var name: String? = null,
    var phone: String? = null,
    var line1: String? = null,
    var line2: String? = null,
    var city: String? = null,
    var state: String? = null,
    var country: String? = null,
    var zipcode: String? = null,
    var isocodeShort: String? = null,
    @PrimaryKey
    var id: String = PREFERRED_STORE_ID
) : RealmObject() {
    companion object {
        const val PREFERRED_STORE_ID = "preferred_store"
    }
}
