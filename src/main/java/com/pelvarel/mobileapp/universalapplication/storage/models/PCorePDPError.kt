package com.pelvarel.mobileapp.universalapplication.storage.models

import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * A failed Product Core PDP request, passed from the page fragment to its host: the error, the
 * product, whether the product can still be added to the bag, and whether the failure came from
 * the first (shimmer) load.
 */
data class PCorePDPError(
    val error: WebServiceError?,
    val sku: String,
    val canAddToCart: Boolean?,
    val forShimmer: Boolean?
)
