package com.pelvarel.mobileapp.universalapplication.screens.storelocator

import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * One event on the store locator's shared LiveData (see [StoreLocatorObservableWebRequests]): the
 * results of a search, or the error of a failed one.
 */
class StoreLocatorObservableData(
    val storeSearchResults: StoreFinderSearchPageWS?,
    val dataChangeType: DataChangeType,
    val error: WebServiceError? = null
) {

    enum class DataChangeType {
        /** A search finished; [storeSearchResults] holds the page. */
        STORE_SEARCH,

        /** A search failed; [error] says why and [storeSearchResults] is null. */
        ERRORS
    }
}
