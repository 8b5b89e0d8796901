/*
 * Keeps a capped history of recent product search terms in Realm, newest first. Saving runs in an
 * async transaction: a term already stored only gets a fresh timestamp. Otherwise the oldest row
 * is dropped once the cap is reached, and a new row is inserted. The duplicate check reads through
 * getRecentProductSearchesFromDB, so it sees the same descending timeStamp order as callers do.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models.recent_product_search

import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort

object RecentProductSearchTransactions {

    /**
     * This is the cap on stored rows. With 5 rows and a new term, one row is deleted and one is
     * added, so the count stays at 5.
     */
    private const val MAX_NUMBER_OF_RECENT_PRODUCT_SEARCHES = 5

    /**
     * Matches searchTerms by exact, case-sensitive equality and returns the first hit, which is
     * the newest matching row, or null.
     */
    private fun getExistingRecentSearch(realm: Realm, searchTerm: String): RecentProductSearchDB? {
        getRecentProductSearchesFromDB(realm).forEach { recentSearch ->
            if (recentSearch.searchTerms == searchTerm) {
                return recentSearch
            }
        }
        return null
    }

    private fun getNumberOfRecentProductSearchesFromDB(realm: Realm): Int {
        realm.checkIfValid()
        return realm.where(RecentProductSearchDB::class.java).findAll().size
    }

    /**
     * Ascending timeStamp puts the oldest row first. This is only called when the count is at
     * least the cap, so first() has a row to return.
     */
    private fun getOldestProductSearchItemFromDB(realm: Realm): RecentProductSearchDB? {
        realm.checkIfValid()
        val query = realm.where(RecentProductSearchDB::class.java)
        query.sort("timeStamp", Sort.ASCENDING)
        return query.findAll().first()
    }

    fun deleteOldestRecentProductSearchDB(realmInstance: Realm) {
        realmInstance.executeTransactionAsync { transactionRealm ->
            transactionRealm.checkIfValid()
            transactionRealm.where(RecentProductSearchDB::class.java).findAll().deleteAllFromRealm()
        }
    }

    /**
     * Returns an empty list when no rows exist. Otherwise it returns the managed rows added to a
     * new RealmList, newest first.
     */
    fun getRecentProductSearchesFromDB(realm: Realm): RealmList<RecentProductSearchDB> {
        val recentItems = RealmList<RecentProductSearchDB>()

        realm.checkIfValid()

        val recentSearchQuery = realm.where(RecentProductSearchDB::class.java)

        val resultsCount = recentSearchQuery.findAll()
        //Only add the query results to array if results exist
        if (resultsCount.size > 0) {
            //Sort in descending order by time so the most recent search is first
            recentSearchQuery.sort("timeStamp", Sort.DESCENDING)

            recentItems.addAll(recentSearchQuery.findAll())
        }

        return recentItems
    }

    fun saveRecentProductSearchToDB(realm: Realm, searchTerm: String) {
        realm.executeTransactionAsync { transactionRealm ->

            getExistingRecentSearch(transactionRealm, searchTerm)?.let {
                // The let block yields Unit, not null, so the run branch below only runs when no
                // stored row matches the term.
                it.timeStamp = System.currentTimeMillis()
            } ?: run {
                if (getNumberOfRecentProductSearchesFromDB(transactionRealm) >= MAX_NUMBER_OF_RECENT_PRODUCT_SEARCHES) {
                    val oldestRow = getOldestProductSearchItemFromDB(transactionRealm)
                    oldestRow?.deleteFromRealm()
                }
                val recentSearch = RecentProductSearchDB(
                    timeStamp = System.currentTimeMillis(),
                    searchTerms = searchTerm
                )

                transactionRealm.copyToRealm(recentSearch)
            }
        }
    }
}
