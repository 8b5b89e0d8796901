/*
 * Request body with a password and the new login.
 */
package com.pelvarel.mobileapp.webservice.models

data class ChangeLoginWS(
    val password: String? = null,
    val newLogin: String? = null
)
