/*
 * Holds the VIP sign-up fields: name, email and VIP number, all nullable strings.
 */
package com.pelvarel.mobileapp.webservice.models

data class RegisterVipWS(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val vipNumber: String? = null
)
