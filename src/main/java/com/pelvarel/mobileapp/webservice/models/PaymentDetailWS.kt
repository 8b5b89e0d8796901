package com.pelvarel.mobileapp.webservice.models

data class PaymentDetailWS(
    var billingAddress: BillingAddressIdWS? = null,
    val id: String? = null,
    val cardType: CardTypeWS? = null,
    val expiryMonth: String? = null,
    var expiryYear: String? = null,
    var flApiCCNumber: String? = null,
    /** Client-side encrypted card number and security code (Adyen card encryption). */
    val cardNumber: String? = null,
    val cvn: String? = null
)
