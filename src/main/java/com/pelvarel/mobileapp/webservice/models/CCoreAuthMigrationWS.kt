/*
 * Sets a new password, with its confirmation, for the account uid.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCoreAuthMigrationWS(
    val uid: String? = null,
    val newPassword: String? = null,
    val confirmPassword: String? = null
)
