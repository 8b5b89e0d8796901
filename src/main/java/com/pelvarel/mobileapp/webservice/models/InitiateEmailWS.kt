/*
 * Holds a single nullable email, the only field of this body.
 */
package com.pelvarel.mobileapp.webservice.models

data class InitiateEmailWS(
    val email: String? = null
)
