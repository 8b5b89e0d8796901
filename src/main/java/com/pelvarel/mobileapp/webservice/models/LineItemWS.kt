/*
 * Describes one line of an order: product, size, quantity, formatted unit price, status,
 * fulfilment type and store fulfilment. Unlike the other fields, itemGroupStatus, addressLocation
 * and trackingLink are var, so code can fill them in after the JSON is read. itemGroupStatus is
 * declared non-null.
 */
package com.pelvarel.mobileapp.webservice.models

data class LineItemWS(
    val lineItemIndex: Int? = null,
    val sku: String? = null,
    val productNumber: String? = null,
    val productDescription: String? = null,
    val productName: String? = null,
    val size: String? = null,
    val orderQuantity: String? = null,
    val unitPriceFormatted: String? = null,
    val itemStatus: String? = null,
    var itemGroupStatus: String = "",
    val fullfillmentType: String? = null,
    val s2s: Boolean? = null,
    val storeFulfillment: LineItemStoreFulfillmentWS? = null,
    val shipToIndex: Int? = null,
    var addressLocation: MyOrderDetailsAddress? = null,
    var trackingLink: String? = null,
    val giftReceipientEmail: String? = null
)
