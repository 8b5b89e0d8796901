/*
 * Input for a location lookup: a postal code, with an optional country code that defaults to null.
 */
package com.pelvarel.mobileapp.core.domain.checkout.shippingaddress

data class LocationLookUpUseCaseData(
    val postalCode: String,
    val countryCode: String? = null,
)
