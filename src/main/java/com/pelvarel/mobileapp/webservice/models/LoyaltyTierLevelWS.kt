/*
 * A titled level whose min_value and max_value are kept as strings, not numbers.
 */
package com.pelvarel.mobileapp.webservice.models

data class LoyaltyTierLevelWS(
    val min_value: String? = null,
    val max_value: String? = null,
    val title: String? = null
)
