/*
 * Keeps one set of searched products in memory alongside a dirty flag. Storing products leaves the
 * flag untouched, markDirty raises it, and clear drops both together.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import com.pelvarel.mobileapp.universalapplication.features.plp.ui.SearchedProducts
import javax.inject.Inject

class PlpSearchedProductsImpl @Inject constructor() : PlpSearchedProducts {
    /**
     * Stays true from markDirty until clear; a new setSearchedProducts call does not reset it.
     */
    private var dirty: Boolean = false
    private var searchedProducts: SearchedProducts? = null

    override fun clear() {
        searchedProducts = null
        dirty = false
    }

    /**
     * Returns null before any set and after clear.
     */
    override fun getSearchedProducts(): SearchedProducts? = searchedProducts

    // Keeps a copy of the given products rather than the instance itself.
    override fun setSearchedProducts(products: SearchedProducts) {
        searchedProducts = SearchedProducts(
            productList = products.productList,
            categoryTitle = products.categoryTitle,
            searchView = products.searchView,
            isFromSearch = products.isFromSearch,
            isFromPdp = products.isFromPdp
        )
    }

    override fun markDirty() {
        dirty = true
    }

    override fun isDirty(): Boolean = dirty
}
