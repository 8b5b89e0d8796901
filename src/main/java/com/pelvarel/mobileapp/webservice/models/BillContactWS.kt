/*
 * The billing contact as flat text fields: name, two street lines, city, state, zip, country code
 * and name, phone and e-mail, with no nested objects.
 */
package com.pelvarel.mobileapp.webservice.models

data class BillContactWS(
    val firstName: String? = null,
    val lastName: String? = null,
    val street1: String? = null,
    val street2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val countryCode: String? = null,
    val countryName: String? = null,
    val phone: String? = null,
    val email: String? = null
)
