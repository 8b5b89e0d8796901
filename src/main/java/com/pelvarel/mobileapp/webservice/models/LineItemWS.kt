package com.pelvarel.mobileapp.webservice.models

data class LineItemWS(
    val lineItemIndex: Int? = null,
    val sku: String? = null,
    val productNumber: String? = null,
    val productDescription: String? = null,
    val size: String? = null,
    val orderQuantity: Int? = null,
    val unitPriceFormatted: String? = null,
    val itemStatus: String? = null,
    val itemGroupStatus: String = "",
    val fullfillmentType: String? = null,
    val s2s: Boolean? = null,
    val storeFulfillment: Boolean? = null,
    val shipToIndex: Int? = null,
    val addressLocation: String? = null,
    val trackingLink: String? = null
)
