/*
 * Keeps a capped history of recent store search terms in Realm and answers reads for the whole
 * list, its count and the newest entry. getRecentSearches supplies the newest-first order that the
 * duplicate check in saveRecentSearch scans. Saving is asynchronous: a repeated term only gets a
 * fresh timestamp. A new term evicts the oldest row once the cap is reached and is then inserted.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models.recent_store_search

import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort

object RecentSearchTransactions {

    private const val MAX_NUMBER_OF_RECENT_STORE_SEARCHES = 5

    /**
     * Scans linearly with exact, case-sensitive equality, so the first hit is the newest matching
     * row.
     */
    private fun getExistingRecentSearch(realm: Realm, searchTerm: String): RecentSearchDB? {
        getRecentSearches(realm).forEach { recentSearch ->
            if (recentSearch.searchTerms == searchTerm) {
                return recentSearch
            }
        }
        return null
    }

    fun getNumberOfRecentSearches(realm: Realm): Int {
        realm.checkIfValid()
        return realm.where(RecentSearchDB::class.java).findAll().size
    }

    /**
     * Ascending timeStamp puts the oldest row first. saveRecentSearch calls this only when at
     * least the cap's worth of rows exist, so first() finds a row.
     */
    private fun getOldestSearchItem(realm: Realm): RecentSearchDB? {
        realm.checkIfValid()
        val query = realm.where(RecentSearchDB::class.java)
        query.sort("timeStamp", Sort.ASCENDING)
        return query.findAll().first()
    }

    fun getMostRecentSearchItem(realm: Realm): RecentSearchDB? {
        realm.checkIfValid()

        val recentSearchQuery = realm.where(RecentSearchDB::class.java).findAll()
        // The size check keeps first() from running on an empty result, so with no rows the method
        // returns null.
        if (recentSearchQuery.size > 0) {
            realm.checkIfValid()

            val query = realm.where(RecentSearchDB::class.java)
            //Sort in descending order by time so the most recent search is first
            query.sort("timeStamp", Sort.DESCENDING)
            return query.findAll().first()
        } else {
            return null
        }
    }

    /**
     * Returns null when no search has been stored.
     */
    fun getMostRecentSearchString(realm: Realm): String? {
        return getMostRecentSearchItem(realm)?.searchTerms
    }

    fun getRecentSearches(realm: Realm): RealmList<RecentSearchDB> {
        val recentItems = RealmList<RecentSearchDB>()

        realm.checkIfValid()

        val recentSearchQuery = realm.where(RecentSearchDB::class.java)

        val resultsCount = recentSearchQuery.findAll()
        //Only add the query results to array if results exist
        if (resultsCount.size > 0) {

            //Sort in descending order by time so the most recent search is first
            recentSearchQuery.sort("timeStamp", Sort.DESCENDING)

            recentItems.addAll(recentSearchQuery.findAll())
        }

        return recentItems
    }

    fun saveRecentSearch(realm: Realm, searchTerm: String) {
        realm.executeTransactionAsync { transactionRealm ->
            getExistingRecentSearch(transactionRealm, searchTerm)?.let {
                it.timeStamp = System.currentTimeMillis()
            } ?: run {
                // For example, with 5 rows stored and a new term, the oldest row is deleted before
                // the insert, so 5 rows remain.
                if (getNumberOfRecentSearches(transactionRealm) >= MAX_NUMBER_OF_RECENT_STORE_SEARCHES) {
                    val oldestRow = getOldestSearchItem(transactionRealm)
                    oldestRow?.deleteFromRealm()
                }
                val recentSearch = RecentSearchDB(
                    timeStamp = System.currentTimeMillis(),
                    searchTerms = searchTerm
                )

                transactionRealm.copyToRealm(recentSearch)
            }
        }
    }
}
