/*
 * Changes an existing cart line, found by cartItemId: sku, size, quantity as a string, fulfillment
 * mode, location, size group and gift card details.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCoreCartEditItemWS(
    val sku: String? = null,
    val size: String? = null,
    val productQuantity: String? = null,
    val productType: String? = null,
    val cartItemId: String? = null,
    val entryType: String? = null,
    val fulfillmentMode: String? = null,
    val locationId: String? = null,
    val giftCardAttributes: CCoreCartGiftCardAttributesWS? = null,
    val sizeGroup: String? = null
)
