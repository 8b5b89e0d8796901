/*
 * Converts the web-service user model into the Realm UserDB and reads, saves, deletes and edits
 * that stored user. Reads and the single-field updates run on the caller's Realm instance, while
 * save and deleteUserDB run in async transactions. convertFromWS hands nested parts to the
 * address, VIP and country converters; the country one is the CountryWS overload in this object.
 * The Realm.userDB extension at the end is a shortcut to getUserDB.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models.user

import com.pelvarel.mobileapp.universalapplication.storage.models.address.AddressTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.vip.VIPTransactions
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.UserWS
import io.realm.Realm

object UserTransactions {

    @JvmStatic
    fun getUserDB(realmInstance: Realm): UserDB? {
        return try {
            realmInstance.checkIfValid()
            return realmInstance.where(UserDB::class.java).findAll().first()
        } catch (exception: IndexOutOfBoundsException) {
            null
        }
    }

    /**
     * A null input yields a UserDB from its default constructor rather than null, so the result is
     * an object in both cases.
     */
    fun convertFromWS(userWS: UserWS?): UserDB {
        return if (userWS == null) {
            UserDB()
        } else {
            UserDB(
                defaultBillingAddress = AddressTransactions.convertFromWS(userWS.defaultBillingAddress),
                defaultShippingAddress = AddressTransactions.convertFromWS(userWS.defaultShippingAddress),
                favProductsCount = userWS.favProductsCount,
                customerNumber = userWS.customerNumber,
                firstName = userWS.firstName,
                lastName = userWS.lastName,
                emailAddress = userWS.emailAddress,
                birthday = userWS.birthday,
                optIn = userWS.optIn,
                storesCount = userWS.storesCount,
                vipOptIn = userWS.vipOptIn,
                loyaltyLevel = userWS.loyaltyLevel,
                loyaltyExpiryDate = userWS.loyaltyExpiryDate,
                dollarsNeedToSpend = VIPTransactions.convertFromWS(userWS.dollarsNeedToSpend),
                dollarsSpent = VIPTransactions.convertFromWS(userWS.dollarsSpent),
                loyaltyMinThreshold = VIPTransactions.convertFromWS(userWS.loyaltyMinThreshold),
                loyaltyTargetThreshold = VIPTransactions.convertFromWS(userWS.loyaltyTargetThreshold),
                customerID = userWS.customerID,
                vipNumber = userWS.vipNumber,
                relateCustomerNumber = userWS.relateCustomerNumber,
                militaryVerified = userWS.militaryVerified,
                jWT = userWS.JWT,
                userId = userWS.userId,
                gender = userWS.gender,
                intershopUid = userWS.intershopUid,
                phoneNumber = userWS.phoneNumber,
                postalCode = userWS.postalCode,
                flxTcVersion = userWS.flxTcVersion,
                isLoyaltyFlxEmailOptedIn = userWS.loyaltyFlxEmailOptIn,
                loyaltyStatus = userWS.loyaltyStatus,
                flxNumber = userWS.flxNumber,
                points = userWS.points,
                tier = userWS.tier,
                isBannerEmailOptIn = userWS.bannerEmailOptIn,
                vipUser = userWS.vipUser,
                crowdTwistId = userWS.crowdTwistId,
                userCountryDB = UserTransactions.convertFromWS(userWS.country),
                cCoreCustomerId = userWS.cCoreCustomerId
            )
        }
    }

    /**
     * A null realm does nothing. Otherwise every UserDB row is removed in an async transaction, so
     * the delete may finish after this call returns.
     */
    fun deleteUserDB(realm: Realm?) {
        realm?.let {
            it.executeTransactionAsync { transactionRealm ->
                transactionRealm.checkIfValid()
                transactionRealm.where(UserDB::class.java).findAll().deleteAllFromRealm()
            }
        }
    }

    /**
     * Writes userDB with insertOrUpdate in an async transaction, so the stored row may not reflect
     * it until that transaction completes.
     */
    fun save(realmInstance: Realm, userDB: UserDB) {
        realmInstance.executeTransactionAsync { t ->
            t.insertOrUpdate(userDB)
        }
    }

    /**
     * Sets the field inside a synchronous transaction on realmInstance, so userDB must be an
     * object managed by that Realm for the change to be stored. The same pattern holds for the
     * other update methods below.
     */
    fun updateDOB(realmInstance: Realm, userDB: UserDB, newDOB: String) {
        realmInstance.beginTransaction()
        userDB.birthday = newDOB
        realmInstance.commitTransaction()
    }

    fun updateEmail(realmInstance: Realm, userDB: UserDB, newEmail: String) {
        realmInstance.beginTransaction()
        userDB.emailAddress = newEmail
        realmInstance.commitTransaction()
    }

    /**
     * Both names change in one transaction, so they are committed together.
     */
    fun updateName(realmInstance: Realm, userDB: UserDB, firstName: String, lastName: String) {
        realmInstance.beginTransaction()
        userDB.firstName = firstName
        userDB.lastName = lastName
        realmInstance.commitTransaction()
    }

    fun updatePhoneNumber(realmInstance: Realm, userDB: UserDB, newPhoneNumber: String) {
        realmInstance.beginTransaction()
        userDB.phoneNumber = newPhoneNumber
        realmInstance.commitTransaction()
    }

    fun updatePostalCode(realmInstance: Realm, userDB: UserDB, newPostalCode: String) {
        realmInstance.beginTransaction()
        userDB.postalCode = newPostalCode
        realmInstance.commitTransaction()
    }

    /**
     * Maps isocode to isoCode and name to name. A null country gives a default UserCountryDB
     * instead of null.
     */
    fun convertFromWS(countryWS: CountryWS?): UserCountryDB {
        return countryWS?.run {
            UserCountryDB(
                isoCode = isocode,
                name = name
            )
        } ?: UserCountryDB()
    }
}

/** The stored customer of this Realm, or null when nobody is signed in. */
val Realm.userDB: UserDB?
    get() = UserTransactions.getUserDB(this)
