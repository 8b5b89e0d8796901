/*
 * Request body for address verification: country, region, two address lines, postal code and town.
 */
package com.pelvarel.mobileapp.webservice.models

data class VerificationAddressWS(
    val country: CountryWS? = null,
    val region: RegionWS? = null,
    val line1: String? = null,
    val line2: String? = null,
    val postalCode: String? = null,
    val town: String? = null
)
