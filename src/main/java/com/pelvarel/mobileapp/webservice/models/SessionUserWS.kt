/*
 * Holds session user info; serverUTC is kept as an unparsed string.
 */
package com.pelvarel.mobileapp.webservice.models

data class SessionUserWS(
    val serverUTC: String? = null,
    val authenticated: Boolean? = null,
    val firstName: String? = null
)
