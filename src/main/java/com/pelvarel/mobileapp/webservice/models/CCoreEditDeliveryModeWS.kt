/*
 * Request body choosing a delivery mode code for one cart line.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCoreEditDeliveryModeWS(
    var selectedDeliveryModeCode: String? = null,
    var cartItemId: String? = null
)
