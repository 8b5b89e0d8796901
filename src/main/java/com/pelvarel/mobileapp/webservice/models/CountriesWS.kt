/*
 * Wraps a nullable, replaceable list of CountryWS.
 */
package com.pelvarel.mobileapp.webservice.models

data class CountriesWS(
    var countries: List<CountryWS>? = null
)
