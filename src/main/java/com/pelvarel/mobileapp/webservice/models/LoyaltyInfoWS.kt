package com.pelvarel.mobileapp.webservice.models

/**
 * The signed-in customer's loyalty account: points, tier and the progress to the next tier.
 */
data class LoyaltyInfoWS(
    val points: String? = null,
    val availablePoints: String? = null,
    val tier: String? = null,
    val cTUserProfileTier: LoyaltyUserTierWS? = null,
    val lastUpdatedDate: String? = null,
    val loyaltyLifetime: String? = null,
    val membershipAge: String? = null,
    val topAvailableReward: String? = null,
    val message: String? = null
)
