package com.pelvarel.mobileapp.webservice.models

data class VipOfferWS(
    val offerId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val expirationDate: String? = null,
    val imageUrl: String? = null,
    val status: String? = null
)
