package com.pelvarel.mobileapp.webservice.models

data class CCoreEditDeliveryModeWS(
    val selectedDeliveryModeCode: String? = null,
    val cartItemId: String? = null
)
