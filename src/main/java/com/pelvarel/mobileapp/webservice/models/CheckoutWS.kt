/*
 * Checkout request: guid, sensor and session data, payment id, security code and encrypted card
 * fields; the last six can be set after construction.
 */
package com.pelvarel.mobileapp.webservice.models

data class CheckoutWS(
    val guid: String? = null,
    val sensorData: String? = null,
    val dataCollectorSessionId: String? = null,
    var paymentId: String? = null,
    var securityCode: String? = null,
    var encryptedCardNumber: String? = null,
    var encryptedExpiryMonth: String? = null,
    var encryptedExpiryYear: String? = null,
    var encryptedSecurityCode: String? = null
)
