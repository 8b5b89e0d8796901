/*
 * Wraps the list of VIP offers; the list itself may be null.
 */
package com.pelvarel.mobileapp.webservice.models

data class VipOfferResponseWS(
    val offersResponse: List<VipOfferWS>? = null
)
