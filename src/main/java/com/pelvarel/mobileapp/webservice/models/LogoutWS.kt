/*
 * Holds a nullable status and message, both null by default.
 */
package com.pelvarel.mobileapp.webservice.models

data class LogoutWS(
    val status: String? = null,
    val message: String? = null
)
