/*
 * Request body with the old and the new password.
 */
package com.pelvarel.mobileapp.webservice.models

data class ChangePasswordWS(
    val oldPassword: String? = null,
    val newPassword: String? = null
)
