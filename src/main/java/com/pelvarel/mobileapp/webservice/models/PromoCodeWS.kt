/*
 * voucherId is non-null with a default, while voucherCode may be null.
 */
package com.pelvarel.mobileapp.webservice.models

data class PromoCodeWS(
    val voucherId: String = "",
    val voucherCode: String? = null
)
