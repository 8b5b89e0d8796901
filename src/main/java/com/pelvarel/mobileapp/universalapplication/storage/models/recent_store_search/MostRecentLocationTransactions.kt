/*
 * Holds one stored location. Saving wipes every MostRecentLocationDB row in an async transaction
 * and inserts a single new row. Reading returns the row with the largest timeStamp, or null when
 * the table is empty.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models.recent_store_search

import com.google.android.gms.maps.model.LatLng
import io.realm.Realm
import io.realm.Sort

object MostRecentLocationTransactions {

    fun getMostRecentLocation(realm: Realm): MostRecentLocationDB? {
        realm.checkIfValid()
        val mostRecentLocationQuery =
            realm.where(MostRecentLocationDB::class.java).findAll()
        if (mostRecentLocationQuery.size > 0) {
            realm.checkIfValid()

            val query = realm.where(MostRecentLocationDB::class.java)
            query.sort("timeStamp", Sort.DESCENDING)
            return query.findAll().first()
        }
        return null
    }

    fun saveMostRecentLocation(realm: Realm, lng: LatLng?) {
        realm.executeTransactionAsync { transactionRealm ->
            transactionRealm.checkIfValid()
            transactionRealm.where(MostRecentLocationDB::class.java).findAll().deleteAllFromRealm()
            // A null LatLng still stores a row built from MostRecentLocationDB's default
            // constructor, so a read after this save completes finds a row rather than returning
            // null.
            transactionRealm.copyToRealm(
                lng?.let {
                    MostRecentLocationDB(
                        timeStamp = System.currentTimeMillis(),
                        longitude = it.longitude,
                        latitude = it.latitude
                    )
                } ?: MostRecentLocationDB()
            )
        }
    }
}
