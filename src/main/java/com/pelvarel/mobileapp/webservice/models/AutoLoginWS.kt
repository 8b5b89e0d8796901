/*
 * The auto-login request, carrying a token and the user's uid.
 */
package com.pelvarel.mobileapp.webservice.models

data class AutoLoginWS(
    val token: String? = null,
    val uid: String? = null
)
