/*
 * The request body for resending an activation message to the given e-mail address.
 */
package com.pelvarel.mobileapp.webservice.models

data class ActivationResendWS(
    val email: String? = null
)
