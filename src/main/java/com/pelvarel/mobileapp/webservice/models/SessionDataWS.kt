/*
 * user is non-null and defaults to an empty SessionUserWS.
 */
package com.pelvarel.mobileapp.webservice.models

data class SessionDataWS(
    val csrfToken: String? = null,
    val oauthToken: OAuthWS? = null,
    val user: SessionUserWS = SessionUserWS()
)
