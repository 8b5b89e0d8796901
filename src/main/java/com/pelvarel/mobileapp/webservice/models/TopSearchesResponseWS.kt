/*
 * Search lists: plain strings in searches, typed items in suggestions, both nullable.
 */
package com.pelvarel.mobileapp.webservice.models

data class TopSearchesResponseWS(
    val searches: List<String>? = null,
    val suggestions: List<TypeSearchItemWS>? = null
)
