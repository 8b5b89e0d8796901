/*
 * Holds a search term and a sort value, either of which may be null.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.utils

data class SearchQuery(
    val searchTerm: String?,
    val sortValue: String?
)
