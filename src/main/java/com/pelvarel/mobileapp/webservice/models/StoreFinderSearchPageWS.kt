package com.pelvarel.mobileapp.webservice.models

/**
 * One page of store finder results: the search bounds, the searched text or coordinates, the
 * stores found and, for the store-core searches, the same stores in their SCore form.
 */
data class StoreFinderSearchPageWS(
    var boundEastLongitude: Double? = null,
    var boundNorthLatitude: Double? = null,
    var boundSouthLatitude: Double? = null,
    var boundWestLongitude: Double? = null,
    var locationText: String? = null,
    var pagination: PaginationWS? = null,
    var sourceLatitude: Double? = null,
    var sourceLongitude: Double? = null,
    var stores: List<StoreWS>? = null
) {
    var sCoreStores: Array<SCoreStoreWS>? = null
}
