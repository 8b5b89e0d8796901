/*
 * A preferred store's id, name, phone and address parts, all nullable strings; it is Serializable,
 * so it can be put in an Intent or Bundle.
 */
package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

data class PreferredStoreWS(
    val storeId: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    val zipcode: String? = null,
    val isocodeShort: String? = null
) : Serializable
