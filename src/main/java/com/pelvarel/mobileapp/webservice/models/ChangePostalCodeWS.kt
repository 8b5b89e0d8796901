/*
 * Request body carrying a new postal code.
 */
package com.pelvarel.mobileapp.webservice.models

data class ChangePostalCodeWS(
    val postalCode: String? = null
)
