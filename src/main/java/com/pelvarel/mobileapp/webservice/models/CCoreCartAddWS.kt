package com.pelvarel.mobileapp.webservice.models

/**
 * A product line to add to the cart (ship or pick up in store).
 */
data class CCoreCartAddWS(
    val sku: String? = null,
    val size: String? = null,
    val cartItemId: String? = null,
    val productType: String? = null,
    val productQuantity: String? = null,
    val entryType: String? = null,
    var giftCardAttributes: CCoreCartGiftCardAttributesWS? = null,
    val fulfillmentMode: String? = null,
    val pickupStore: String? = null
)
