package com.pelvarel.mobileapp.webservice.models

data class CCoreCartPaymentInfoWS(
    val creditCardPayment: CCoreCartCCPaymentInfoWS? = null,
    val thirdPartyPayment: CCoreCartThirdPartyPaymentInfoWS? = null
)
