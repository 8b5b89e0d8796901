/*
 * Holds only the storeId of the store to mark as preferred.
 */
package com.pelvarel.mobileapp.webservice.models

data class SetPreferredStoreWS(
    val storeId: String? = null
)
