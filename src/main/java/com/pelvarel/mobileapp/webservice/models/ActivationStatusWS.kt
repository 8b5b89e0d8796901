/*
 * Account activation state with the user's name, birthday and ids; it is Serializable so it can go
 * into a Bundle.
 */
package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

data class ActivationStatusWS(
    val activationStatus: String? = null,
    val userId: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthday: String? = null,
    val ssoComplete: Boolean? = null,
    val validationToken: String? = null
) : Serializable
