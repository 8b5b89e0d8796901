package com.pelvarel.mobileapp.universalapplication.storage.models.recent_store_search

import io.realm.RealmObject

/**
 * The last device location the store locator searched around (one row).
 */
open class MostRecentLocationDB(
    var timeStamp: Long = 0L,
    var longitude: Double? = null,
    var latitude: Double? = null
) : RealmObject()
