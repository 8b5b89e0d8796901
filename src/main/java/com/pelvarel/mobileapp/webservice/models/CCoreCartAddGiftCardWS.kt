/*
 * Applies a gift card to the cart by its number and PIN.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCoreCartAddGiftCardWS(
    val giftCardNumber: String? = null,
    val pin: String? = null
)
