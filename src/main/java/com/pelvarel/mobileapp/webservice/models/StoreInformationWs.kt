package com.pelvarel.mobileapp.webservice.models

/** A store found by the pickup speed search: its id, name and address. */
data class StoreInformationWs(
    val storeId: String? = null,
    val displayName: String? = null,
    val address: CCoreCartAddressWS? = null
)
