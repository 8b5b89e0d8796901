package com.pelvarel.mobileapp.universalapplication.storage.models.user

import com.pelvarel.mobileapp.universalapplication.storage.models.address.AddressDB
import com.pelvarel.mobileapp.universalapplication.storage.models.vip.VIPPriceDB
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The signed-in customer's profile as stored in Realm (one row). The columns added after the
 * first schema version (jwt, userId, gender, ... cCoreCustomerId) follow RealmUtils.Migration.
 * Constructor arguments are named as UserTransactions.convertFromWS passes them.
 */
open class UserDB(
    defaultBillingAddress: AddressDB? = null,
    defaultShippingAddress: AddressDB? = null,
    favProductsCount: Int? = null,
    customerNumber: String? = null,
    firstName: String? = null,
    lastName: String? = null,
    emailAddress: String? = null,
    birthday: String? = null,
    optIn: Boolean? = null,
    storesCount: Int? = null,
    vipOptIn: Boolean? = null,
    loyaltyLevel: String? = null,
    loyaltyExpiryDate: String? = null,
    dollarsNeedToSpend: VIPPriceDB? = null,
    dollarsSpent: VIPPriceDB? = null,
    loyaltyMinThreshold: VIPPriceDB? = null,
    loyaltyTargetThreshold: VIPPriceDB? = null,
    customerID: String? = null,
    vipNumber: String? = null,
    relateCustomerNumber: String? = null,
    militaryVerified: Boolean? = null,
    jWT: String? = null,
    userId: String? = null,
    gender: String? = null,
    intershopUid: String? = null,
    phoneNumber: String? = null,
    postalCode: String? = null,
    flxTcVersion: String? = null,
    isLoyaltyFlxEmailOptedIn: Boolean? = null,
    loyaltyStatus: Boolean? = null,
    flxNumber: String? = null,
    points: String? = null,
    tier: String? = null,
    isBannerEmailOptIn: Boolean? = null,
    vipUser: Boolean? = null,
    crowdTwistId: String? = null,
    userCountryDB: UserCountryDB? = null,
    cCoreCustomerId: String? = null
) : RealmObject() {
    @PrimaryKey
    var id: String = USER_ID
    var defaultBillingAddress: AddressDB? = defaultBillingAddress
    var defaultShippingAddress: AddressDB? = defaultShippingAddress
    var favProductsCount: Int? = favProductsCount
    var customerNumber: String? = customerNumber
    var firstName: String? = firstName
    var lastName: String? = lastName
    var emailAddress: String? = emailAddress
    var birthday: String? = birthday
    var optIn: Boolean? = optIn
    var storesCount: Int? = storesCount
    var vipOptIn: Boolean? = vipOptIn
    var loyaltyLevel: String? = loyaltyLevel
    var loyaltyExpiryDate: String? = loyaltyExpiryDate
    var dollarsNeedToSpend: VIPPriceDB? = dollarsNeedToSpend
    var dollarsSpent: VIPPriceDB? = dollarsSpent
    var loyaltyMinThreshold: VIPPriceDB? = loyaltyMinThreshold
    var loyaltyTargetThreshold: VIPPriceDB? = loyaltyTargetThreshold
    var customerID: String? = customerID
    var vipNumber: String? = vipNumber
    var relateCustomerNumber: String? = relateCustomerNumber
    var militaryVerified: Boolean? = militaryVerified
    var jwt: String? = jWT
    var userId: String? = userId
    var gender: String? = gender
    var intershopUid: String? = intershopUid
    var phoneNumber: String? = phoneNumber
    var postalCode: String? = postalCode
    var flxTcVersion: String? = flxTcVersion
    var loyaltyFlxEmailOptIn: Boolean? = isLoyaltyFlxEmailOptedIn
    var loyaltyStatus: Boolean? = loyaltyStatus
    var flxNumber: String? = flxNumber
    var points: String? = points
    var tier: String? = tier
    var bannerEmailOptIn: Boolean? = isBannerEmailOptIn
    var isVipUser: Boolean? = vipUser
    var crowdTwistId: String? = crowdTwistId
    var country: UserCountryDB? = userCountryDB
    var cCoreCustomerId: String? = cCoreCustomerId

    companion object {
        /** Only one customer is stored, so every row shares this key and a save replaces it. */
        const val USER_ID = "current_user"

        /** The stored customer, read from the default Realm; null when nobody is signed in. */
        @JvmStatic
        fun getDefaultInstance(): UserDB? = Realm.getDefaultInstance().use { realm ->
            UserTransactions.getUserDB(realm)?.let { if (it.isManaged) realm.copyFromRealm(it) else it }
        }

        /** The stored customer, read from the given Realm. */
        @JvmStatic
        fun getUser(realm: Realm): UserDB? = UserTransactions.getUserDB(realm)
    }
}

/**
 * The customer's country (schema 10). The constructor takes the ISO code as isoCode, as
 * UserTransactions passes it; the column is isocode.
 */
open class UserCountryDB(
    isoCode: String? = null,
    name: String? = null
) : RealmObject() {
    var isocode: String? = isoCode
    var name: String? = name

    @PrimaryKey
    var id: String? = isoCode ?: ""
}
