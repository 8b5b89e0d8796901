package com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A product the customer viewed (schema 12), one row per sku; timeStamp orders the list.
 */
open class BrowsedProductDB(
    @PrimaryKey
    var sku: String? = null,
    var name: String? = null,
    var category: String? = null,
    var colorway: String? = null,
    var gender: String? = null,
    var timeStamp: Long = 0L
) : RealmObject()
