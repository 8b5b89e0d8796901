package com.pelvarel.mobileapp.webservice.models

/**
 * One shipment of an order: the line item it carries and its tracking link.
 */
data class OrderShipmentWS(
    val lineItemIndex: Int? = null,
    val trackingLink: String? = null
)
