/*
 * Wraps a region list; each RegionWS shows itself by its name.
 */
package com.pelvarel.mobileapp.webservice.models

data class RegionsWS(
    val regions: List<RegionWS>? = null
)
