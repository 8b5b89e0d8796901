/*
 * Request body with a new first and last name.
 */
package com.pelvarel.mobileapp.webservice.models

data class ChangeNameWS(
    val firstName: String? = null,
    val lastName: String? = null
)
