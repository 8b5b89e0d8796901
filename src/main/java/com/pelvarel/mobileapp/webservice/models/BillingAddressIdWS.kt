/*
 * The request body that picks a stored billing address by its id.
 */
package com.pelvarel.mobileapp.webservice.models

data class BillingAddressIdWS(
    val id: String? = null
)
