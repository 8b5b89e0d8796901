package com.pelvarel.mobileapp.webservice.models

/**
 * Answer of the session endpoints: the session's CSRF token and OAuth token and the user it belongs to.
 */
data class SessionWS(
    val data: SessionDataWS = SessionDataWS(),
    val redirectUrl: String? = null
)
