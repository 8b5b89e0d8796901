/*
 * The auto-login answer: an OAuth token, a page to continue on and a status string.
 */
package com.pelvarel.mobileapp.webservice.models

data class AutoLoginStatusWS(
    val oauthToken: OAuthWS? = null,
    val redirectUrl: String? = null,
    val status: String? = null
)
