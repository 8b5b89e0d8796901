/*
 * Holds the release products list, which defaults to empty rather than null.
 */
package com.pelvarel.mobileapp.webservice.models

data class ReleaseListWS(
    val releaseCalendarProducts: List<ReleaseCalendarProductWS> = emptyList()
)
