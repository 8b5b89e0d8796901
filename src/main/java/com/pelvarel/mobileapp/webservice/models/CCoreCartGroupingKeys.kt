package com.pelvarel.mobileapp.webservice.models

/**
 * Keys the checkout and order confirmation group their lines by: one row per pickup store (by the
 * store's id, else its name) or, for shipped lines, per delivery mode.
 */
fun CCoreCartItemsWS.toStoreKey(): String =
    pickupStoreId ?: deliveryPointOfService?.displayName ?: ""

fun CCoreCartOrderEntryWS.toKey(): OrderSummaryItemKey =
    OrderSummaryItemKey(storeAddress?.displayName, null, deliveryMode?.deliveryModeCode)
