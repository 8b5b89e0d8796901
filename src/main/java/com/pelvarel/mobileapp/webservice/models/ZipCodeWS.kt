/*
 * Request body that holds only the zip code to look up.
 */
package com.pelvarel.mobileapp.webservice.models

data class ZipCodeWS(
    val zipCode: String? = null
)
