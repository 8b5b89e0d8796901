/*
 * A card payment request: the card number, expiry and security code are sent in their encrypted
 * fields, next to returnUrl, processType, md and paRes.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCoreCartCCPaymentInfoWS @JvmOverloads constructor(
    val saved: Boolean? = null,
    val defaultPayment: Boolean? = null,
    val id: String? = null,
    val encryptedCardNumber: String? = null,
    val encryptedExpiryMonth: String? = null,
    val encryptedExpiryYear: String? = null,
    val encryptedSecurityCode: String? = null,
    val cardType: String? = null,
    val returnUrl: String? = null,
    val processType: String? = null,
    val md: String? = null,
    val paRes: String? = null
)
