package com.pelvarel.mobileapp.webservice.models

/**
 * Answer of sign-in: the OAuth token, a page to continue on and whether single sign-on is complete.
 */
data class AuthWS(
    val oauthToken: OAuthWS? = null,
    val redirectUrl: String? = null,
    val ssoComplete: Boolean? = null
)
