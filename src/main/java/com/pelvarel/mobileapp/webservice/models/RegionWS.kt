package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

data class RegionWS(
    val countryIso: String? = null,
    val isocode: String? = null,
    val isocodeShort: String? = null,
    val name: String? = null
) : Serializable {
    /** The spinners' ArrayAdapters show an item by its toString: the name. */
    override fun toString() = name.orEmpty()
}
