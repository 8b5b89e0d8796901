/*
 * Carries a card's number, type, billing address and expiry as nullable fields.
 */
package com.pelvarel.mobileapp.webservice.models

data class PaymentInfoWS(
    val cardNumber: String? = null,
    val cardType: CardTypeWS? = null,
    val billingAddress: AddressWS? = null,
    val expiryMonth: String? = null,
    val expiryYear: String? = null
)
