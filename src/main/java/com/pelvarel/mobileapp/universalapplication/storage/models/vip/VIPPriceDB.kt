package com.pelvarel.mobileapp.universalapplication.storage.models.vip

import io.realm.RealmObject

/**
 * An amount of the VIP program (spent, still to spend, thresholds) as the server sends it: the
 * number and its display text.
 */
open class VIPPriceDB(
    var currencyIso: String? = null,
    var value: Double? = null,
    var priceType: String? = null,
    var formattedValue: String? = null
) : RealmObject()
