package com.pelvarel.mobileapp.webservice.models

data class PaymentDetailWS(
    val billingAddress: String? = null,
    val id: String? = null,
    val cardType: String? = null,
    val expiryMonth: String? = null,
    val expiryYear: String? = null,
    val flApiCCNumber: String? = null
)
