package com.pelvarel.mobileapp.universalapplication.storage.models.recent_store_search

import io.realm.RealmObject

/**
 * A store-locator search (city or zip code) the customer ran; timeStamp orders them.
 */
open class RecentSearchDB(
    var timeStamp: Long = 0L,
    var searchTerms: String? = null
) : RealmObject()
