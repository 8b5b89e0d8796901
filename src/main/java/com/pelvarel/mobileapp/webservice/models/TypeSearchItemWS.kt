/*
 * One search item made of four nullable strings: value, url, type and suggestion.
 */
package com.pelvarel.mobileapp.webservice.models

data class TypeSearchItemWS(
    val value: String? = null,
    val url: String? = null,
    val type: String? = null,
    val suggestion: String? = null
)
