/*
 * One suggested postal address; all six fields are nullable strings that default to null.
 */
package com.pelvarel.mobileapp.webservice.models

data class SuggestedAddressWS(
    val line1: String? = null,
    val line2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val country: String? = null
)
