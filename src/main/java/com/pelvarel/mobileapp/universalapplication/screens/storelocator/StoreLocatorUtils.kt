package com.pelvarel.mobileapp.universalapplication.screens.storelocator

import com.pelvarel.mobileapp.webservice.models.StoreWS

/**
 * Carries the stores the user already selected (reservation flow) into new search results: a
 * selected store found in the results is flagged reserved there, one missing from them is added at
 * the end. Stores are matched by store number.
 */
fun appendUserSelectedStores(searchResultStores: List<StoreWS>, selectedStores: List<StoreWS>): List<StoreWS> {
    val stores = ArrayList(searchResultStores)
    selectedStores.forEach { selected ->
        val match = stores.firstOrNull { it.storeNumber != null && it.storeNumber == selected.storeNumber }
        if (match != null) {
            match.isStoreReserved = true
        } else {
            selected.isStoreReserved = true
            stores.add(selected)
        }
    }
    return stores
}
