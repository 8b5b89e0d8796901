package com.pelvarel.mobileapp.universalapplication.storage.models.loyalty

import com.pelvarel.mobileapp.webservice.models.LoyaltyInfoWS
import io.realm.Realm

/**
 * Reads and writes the stored loyalty account (LoyaltyInfoDB), following UserTransactions.
 */
object LoyaltyInfoTransactions {

    /** The stored loyalty account, or null when none is stored. */
    @JvmStatic
    fun getLoyaltyDB(realmInstance: Realm): LoyaltyInfoDB? {
        return try {
            realmInstance.checkIfValid()
            realmInstance.where(LoyaltyInfoDB::class.java).findAll().first()
        } catch (exception: IndexOutOfBoundsException) {
            null
        }
    }

    fun convertFromWS(ws: LoyaltyInfoWS): LoyaltyInfoDB {
        val profileTier = ws.cTUserProfileTier
        val tierDB = profileTier?.let { tier ->
            LoyaltyUserTierDB(
                current_level = tier.current_level?.let { LoyaltyUserCurrentTierDB(it.max_value, it.title) },
                next_level = tier.next_level?.let { LoyaltyUserNextTierDB(it.min_value, it.max_value, it.title) },
                score_needed_to_reach = tier.score_needed_to_reach,
                score_needed_to_maintain = tier.score_needed_to_maintain,
                days_until_expiration_date = tier.days_until_expiration_date
            )
        }
        return LoyaltyInfoDB(
            points = ws.points ?: "0",
            tier = ws.tier,
            cTUserProfileTier = tierDB,
            lastUpdatedDate = ws.lastUpdatedDate,
            loyaltyLifetime = ws.loyaltyLifetime,
            membershipAge = ws.membershipAge,
            topAvailableReward = ws.topAvailableReward
        )
    }

    /** Asynchronous, so the written account is not visible when this returns. */
    fun save(realmInstance: Realm, loyaltyInfoDB: LoyaltyInfoDB) {
        realmInstance.executeTransactionAsync { transactionRealm ->
            transactionRealm.insertOrUpdate(loyaltyInfoDB)
        }
    }

    /** A null realm does nothing; the delete runs asynchronously. */
    fun deleteLoyaltyInfoDB(realm: Realm?) {
        realm?.executeTransactionAsync { transactionRealm ->
            transactionRealm.checkIfValid()
            transactionRealm.where(LoyaltyInfoDB::class.java).findAll().deleteAllFromRealm()
            transactionRealm.where(LoyaltyUserTierDB::class.java).findAll().deleteAllFromRealm()
            transactionRealm.where(LoyaltyUserCurrentTierDB::class.java).findAll().deleteAllFromRealm()
            transactionRealm.where(LoyaltyUserNextTierDB::class.java).findAll().deleteAllFromRealm()
        }
    }
}
