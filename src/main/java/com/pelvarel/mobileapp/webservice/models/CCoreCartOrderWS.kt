package com.pelvarel.mobileapp.webservice.models

data class CCoreCartOrderWS(
    val payment: CCoreCartPaymentInfoWS? = null,
    val billingAddress: CCoreCartAddressWS? = null,
    val shippingAddress: CCoreCartAddressWS? = null,
    val checkoutType: String? = null,
    val deviceId: String? = null,
    val sid: String? = null
)
