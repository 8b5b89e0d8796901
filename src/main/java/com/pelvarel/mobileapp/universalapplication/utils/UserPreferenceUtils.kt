package com.pelvarel.mobileapp.universalapplication.utils

import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import io.realm.Realm

/**
 * Reads of the signed-in customer's stored profile.
 */
object UserPreferenceUtils {

    /** A detached copy of the stored customer, or null when nobody is signed in. */
    @JvmStatic
    fun getUserInfo(): UserDB? {
        val realm = Realm.getDefaultInstance()
        return try {
            UserTransactions.getUserDB(realm)?.let { realm.copyFromRealm(it) }
        } finally {
            realm.close()
        }
    }
}
