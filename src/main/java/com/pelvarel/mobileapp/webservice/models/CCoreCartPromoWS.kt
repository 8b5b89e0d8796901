/*
 * Request body carrying a single promo code.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCoreCartPromoWS(
    val promoCode: String? = null
)
