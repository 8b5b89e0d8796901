/*
 * Holds the one url the answer carries, or null when it is missing.
 */
package com.pelvarel.mobileapp.webservice.models

data class KlarnaLearnMoreResponseWS(
    val url: String? = null
)
