/*
 * Wraps a single nullable pKey string; instances compare equal by it.
 */
package com.pelvarel.mobileapp.webservice.models

data class PaymentKeyWS(
    val pKey: String? = null
)
