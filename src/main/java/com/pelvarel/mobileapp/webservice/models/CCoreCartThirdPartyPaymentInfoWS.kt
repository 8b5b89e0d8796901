/*
 * Third-party payment in an order request: type, payload, return URL and process type.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCoreCartThirdPartyPaymentInfoWS(
    val paymentType: String? = null,
    val paymentPayLoad: String? = null,
    val returnUrl: String? = null,
    val processType: String? = null
)
