/*
 * Request body carrying a new phone number.
 */
package com.pelvarel.mobileapp.webservice.models

data class ChangePhoneNumberWS(
    val phoneNumber: String? = null
)
