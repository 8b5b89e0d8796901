/*
 * Request body carrying a new birthday as a string.
 */
package com.pelvarel.mobileapp.webservice.models

data class ChangeBirthdayWS(
    val birthday: String? = null
)
