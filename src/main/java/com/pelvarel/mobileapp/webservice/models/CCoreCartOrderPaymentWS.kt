package com.pelvarel.mobileapp.webservice.models

import com.adyen.checkout.components.model.payments.response.RedirectAction

/**
 * The payment part of a placed order's answer: a 3DS/redirect challenge still to be completed by
 * the shopper (resultCode "RedirectShopper" with its action), or the captured amount.
 */
data class CCoreCartOrderPaymentWS(
    val challengePaymentInfo: CCoreCartChallengePaymentInfoWS? = null,
    val capturedPayment: CCoreCartCapturedPaymentWS? = null,
    val loyaltyCashPaymentResponseInfo: CCoreCartLoyaltyCashPaymentInfoWS? = null
)

/** FLX cash spent on the order. */
data class CCoreCartLoyaltyCashPaymentInfoWS(
    val authAmount: Double? = null
)

data class CCoreCartChallengePaymentInfoWS(
    val resultCode: String? = null,
    val action: RedirectAction? = null
)

data class CCoreCartCapturedPaymentWS(
    val amountCaptured: CCoreCartPriceWS? = null,
    val cardType: CardTypeWS? = null,
    val gfPaymentInfo: List<CCoreCartOrderGiftCardPaymentInfoWS>? = null,
    /** The card's last digits. */
    val cardNumber: String? = null
)
