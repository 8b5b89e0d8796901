package com.pelvarel.mobileapp.webservice.models

/** How a placed order's line is fulfilled (SHIP, PICKUP_IN_STORE, SHIP_TO_STORE, ...). */
data class CCoreCartOrderEntryFulfillmentWS(
    val fulfillmentType: String? = null
)
