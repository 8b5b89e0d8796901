package com.pelvarel.mobileapp.webservice.models

/** The delivery speeds offered for a group of cart lines. */
data class AvailableDeliveryOptionsWs(
    val deliveryModes: List<CCoreCartDeliveryModesWS>? = null
)
