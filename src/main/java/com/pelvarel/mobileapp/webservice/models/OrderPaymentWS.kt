package com.pelvarel.mobileapp.webservice.models

/**
 * How an order was paid: one authorization per payment type (card, PayPal, gift card ...).
 */
data class OrderPaymentWS(
    val authorizations: List<PaymentAuthorizationWS>? = null
)
