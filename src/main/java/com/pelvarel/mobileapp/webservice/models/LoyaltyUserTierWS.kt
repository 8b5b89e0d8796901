/*
 * Links the current and next levels with three nullable Int counts: the score to reach, the score
 * to maintain and the days until expiration.
 */
package com.pelvarel.mobileapp.webservice.models

data class LoyaltyUserTierWS(
    val current_level: LoyaltyTierLevelWS? = null,
    val next_level: LoyaltyTierLevelWS? = null,
    val score_needed_to_reach: Int? = null,
    val score_needed_to_maintain: Int? = null,
    val days_until_expiration_date: Int? = null
)
