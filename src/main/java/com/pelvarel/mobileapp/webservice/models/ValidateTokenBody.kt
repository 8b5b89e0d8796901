/*
 * Request body that carries a single nullable token string.
 */
package com.pelvarel.mobileapp.webservice.models

data class ValidateTokenBody(
    val token: String? = null
)
