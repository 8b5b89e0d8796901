package com.pelvarel.mobileapp.universalapplication.storage.models.loyalty

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The signed-in member's loyalty (FLX) account: points balance, tier and tier progress
 * (schema 5, topAvailableReward from schema 16). One row is stored.
 */
open class LoyaltyInfoDB(
    var points: String = "0",
    var tier: String? = null,
    var cTUserProfileTier: LoyaltyUserTierDB? = null,
    var lastUpdatedDate: String? = null,
    var loyaltyLifetime: String? = null,
    var membershipAge: String? = null,
    var topAvailableReward: String? = null,
    @PrimaryKey
    var id: String = LOYALTY_INFO_ID
) : RealmObject() {

    /** The tier progress under the name some screens read it by. */
    @get:JvmName("getCTUserProfileTierAlias")
    val CTUserProfileTier: LoyaltyUserTierDB?
        get() = cTUserProfileTier

    companion object {
        const val LOYALTY_INFO_ID = "current_loyalty_info"
    }
}

/**
 * Tier progress: the current and next level and the points needed to reach or keep a level.
 */
open class LoyaltyUserTierDB(
    var current_level: LoyaltyUserCurrentTierDB? = null,
    var next_level: LoyaltyUserNextTierDB? = null,
    var score_needed_to_reach: Int? = null,
    var score_needed_to_maintain: Int? = null,
    var days_until_expiration_date: Int? = null,
    @PrimaryKey
    var id: String = LoyaltyInfoDB.LOYALTY_INFO_ID
) : RealmObject()

open class LoyaltyUserCurrentTierDB(
    var max_value: String? = null,
    var title: String? = null,
    @PrimaryKey
    var id: String = LoyaltyInfoDB.LOYALTY_INFO_ID
) : RealmObject()

open class LoyaltyUserNextTierDB(
    var min_value: String? = null,
    var max_value: String? = null,
    var title: String? = null,
    @PrimaryKey
    var id: String = LoyaltyInfoDB.LOYALTY_INFO_ID
) : RealmObject()
