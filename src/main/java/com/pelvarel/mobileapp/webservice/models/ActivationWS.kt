package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

/**
 * Activation of a new account with the token from the activation e-mail.
 */
data class ActivationWS(
    val token: String? = null,
    val email: String? = null
) : Serializable
