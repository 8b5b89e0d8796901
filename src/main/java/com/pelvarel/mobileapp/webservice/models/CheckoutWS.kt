package com.pelvarel.mobileapp.webservice.models

data class CheckoutWS(
    val guid: String? = null,
    val sensorData: String? = null,
    val dataCollectorSessionId: String? = null,
    val paymentId: String? = null,
    val securityCode: String? = null,
    val encryptedCardNumber: String? = null,
    val encryptedExpiryMonth: String? = null,
    val encryptedExpiryYear: String? = null,
    val encryptedSecurityCode: String? = null
)
