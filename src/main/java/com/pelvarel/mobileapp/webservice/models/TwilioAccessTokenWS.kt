/*
 * An immutable set of six nullable strings; token and accessToken are distinct fields.
 */
package com.pelvarel.mobileapp.webservice.models

data class TwilioAccessTokenWS(
    val token: String? = null,
    val serviceSid: String? = null,
    val identity: String? = null,
    val factorType: String? = null,
    val customerId: String? = null,
    val accessToken: String? = null
)
