/*
 * Request body naming the delivery mode to set, by id.
 */
package com.pelvarel.mobileapp.webservice.models

data class DeliveryModeUpdateWS(
    val deliveryModeId: String? = null
)
