/*
 * Maps a web-service store into a Realm record, then saves, reads or clears it in the caller's
 * Realm. Save and delete run asynchronously, so a read made right after them may not yet see the
 * change.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models.mystore

import com.pelvarel.mobileapp.webservice.models.PreferredStoreWS

import io.realm.Realm

object PreferredStoreTransactions {

    fun convertFromWS(ws: PreferredStoreWS?): PreferredStoreDB {
        // A null input yields an empty default record rather than null, so callers always get an
        // object to save.
        return if (ws == null) {
            PreferredStoreDB()
        } else {
            PreferredStoreDB(
                ws.storeId,
                ws.name,
                ws.phone,
                ws.line1,
                ws.line2,
                ws.city,
                ws.state,
                ws.country,
                ws.zipcode,
                ws.isocodeShort
            )
        }
    }

    fun save(realmInstance: Realm, db: PreferredStoreDB?) {
        db?.let {
            realmInstance.executeTransactionAsync { item ->
                item.insertOrUpdate(it)
            }
        }
    }

    @JvmStatic
    fun getPreferredStoreDB(realmInstance: Realm): PreferredStoreDB? {
        try {
            realmInstance.checkIfValid()
            // first() throws on an empty result, and that is turned into null, so null means no
            // store has been saved.
            return realmInstance.where(PreferredStoreDB::class.java).findAll().first()
        } catch (error: IndexOutOfBoundsException) {
            return null
        }
    }

    fun deletePreferredStoreDB(realm: Realm?) {
        realm?.executeTransactionAsync { realmInstance ->
            realmInstance.checkIfValid()
            realmInstance.where(PreferredStoreDB::class.java).findAll()
                .deleteAllFromRealm()
        }
    }
}
