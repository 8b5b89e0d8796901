package com.pelvarel.mobileapp.universalapplication.storage.models.recent_product_search

import io.realm.RealmObject

/**
 * A product search the customer ran; the most recent ones are offered again (timeStamp orders
 * them).
 */
open class RecentProductSearchDB(
    var timeStamp: Long = 0L,
    var searchTerms: String? = null
) : RealmObject()
