/*
 * Payment part of an order: card or third-party, with browser info.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCoreCartPaymentInfoWS @JvmOverloads constructor(
    val creditCardPayment: CCoreCartCCPaymentInfoWS? = null,
    val thirdPartyPayment: CCoreCartThirdPartyPaymentInfoWS? = null,
    var browserInfo: BrowserInfoWS? = null
)
