/*
 * Answer holding a single redirect URL.
 */
package com.pelvarel.mobileapp.webservice.models

data class CTLoginWS(
    val redirectUrl: String? = null
)
