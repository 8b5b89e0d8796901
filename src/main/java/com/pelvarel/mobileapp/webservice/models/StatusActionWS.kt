/*
 * A status string with its message, both nullable.
 */
package com.pelvarel.mobileapp.webservice.models

data class StatusActionWS(
    val status: String? = null,
    val message: String? = null
)
