/*
 * Holds a single nullable uid, which is null when not given.
 */
package com.pelvarel.mobileapp.webservice.models

data class ForgotPasswordWS(
    val uid: String? = null
)
