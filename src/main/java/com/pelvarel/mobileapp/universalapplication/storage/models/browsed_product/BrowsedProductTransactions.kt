/*
 * Keeps a short history of browsed products in Realm, with the newest first. save stamps the
 * product with the current time and inserts or updates it in a background transaction. In that
 * same transaction it trims the stored rows, deleting the smallest timeStamp first, until at most
 * the cap remains. getBrowsedProductsFromDB reads the history sorted by timeStamp descending.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product

import io.realm.Realm
import io.realm.Sort

object BrowsedProductTransactions {

    /**
     * Cap on stored browsed products. save drops the oldest entries whenever the stored count
     * exceeds this value after an insert.
     */
    private const val MAX_NUMBER_OF_BROWSED_PRODUCTS = 6

    /**
     * Deletes one oldest row per pass and decrements the local count instead of re-querying. For
     * example, 8 stored rows give two passes and leave 6.
     */
    private fun trimToMaxBrowsedProducts(realm: Realm) {
        var count = realm.where(BrowsedProductDB::class.java).count()
        while (count > MAX_NUMBER_OF_BROWSED_PRODUCTS) {
            getOldestBrowsedProductItemFromDB(realm)?.deleteFromRealm()
            count--
        }
    }

    /**
     * Sorts ascending by timeStamp, so the first result is the row with the earliest time.
     */
    private fun getOldestBrowsedProductItemFromDB(realm: Realm): BrowsedProductDB? {
        realm.checkIfValid()
        return realm.where(BrowsedProductDB::class.java).sort("timeStamp", Sort.ASCENDING).findAll().first()
    }

    /**
     * Builds a new instance from the six fields, keeping the given timeStamp.
     */
    fun convertFromWS(browsedProductDB: BrowsedProductDB): BrowsedProductDB {
        return BrowsedProductDB(
                browsedProductDB.sku,
                browsedProductDB.name,
                browsedProductDB.category,
                browsedProductDB.colorway,
                browsedProductDB.gender,
                browsedProductDB.timeStamp
        )
    }

    /**
     * The delete runs in an asynchronous transaction on a background Realm, so this returns before
     * the row is removed.
     */
    fun deleteOldestBrowsedProductDB(realmInstance: Realm) {
        realmInstance.executeTransactionAsync { bgRealm ->
            getOldestBrowsedProductItemFromDB(bgRealm)?.deleteFromRealm()
        }
    }

    fun getBrowsedProductsFromDB(realmInstance: Realm): List<BrowsedProductDB> {
        realmInstance.checkIfValid()
        return realmInstance.where(BrowsedProductDB::class.java).sort("timeStamp", Sort.DESCENDING).findAll()
    }

    fun save(realmInstance: Realm, browsedProductDB: BrowsedProductDB) {
        val browsedProducts = getBrowsedProductsFromDB(realmInstance)

        // Stamping before the insert makes the new item sort as the newest, so trimming removes
        // older rows first.
        browsedProductDB.timeStamp = System.currentTimeMillis()

        // If there are already 6 items saved in realm, delete the oldest one and then save the new one
        if (browsedProducts.size == MAX_NUMBER_OF_BROWSED_PRODUCTS) {
            deleteOldestBrowsedProductDB(realmInstance)

            realmInstance.executeTransactionAsync { bgRealm ->
                bgRealm.insertOrUpdate(browsedProductDB)
                // Trimming runs inside the insert's transaction, so the count it reads already
                // includes the new row.
                trimToMaxBrowsedProducts(bgRealm)
            }
        } else {
            realmInstance.executeTransactionAsync { bgRealm ->
                bgRealm.insertOrUpdate(browsedProductDB)
                trimToMaxBrowsedProducts(bgRealm)
            }
        }
    }
}
