/*
 * Gift card number and PIN sent for a cart.
 */
package com.pelvarel.mobileapp.webservice.models

data class CartGiftCardWS(
    val svcNumber: String? = null,
    val pin: String? = null
)
