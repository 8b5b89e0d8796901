package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch

/**
 * Told how many autocomplete suggestions match what is typed in the search field, so the recent
 * searches can be shown again when there are none.
 */
interface RecentSearchListener {
    fun onSuggestions(suggestions: Int)
}
