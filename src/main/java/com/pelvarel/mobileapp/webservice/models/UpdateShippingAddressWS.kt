/*
 * Body for CartWebService.updateShippingAddress: only the addressId of a saved address.
 */
package com.pelvarel.mobileapp.webservice.models

data class UpdateShippingAddressWS(
    val addressId: String? = null
)
