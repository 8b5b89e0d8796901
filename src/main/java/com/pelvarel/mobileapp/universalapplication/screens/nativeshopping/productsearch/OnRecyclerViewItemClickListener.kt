package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch

import com.pelvarel.mobileapp.webservice.models.ProductSearchWS

/**
 * Taps on a product tile of a product list: the tile itself (lists pass its position; a listener
 * that does not need the position implements the one-argument form), and its favourite button
 * where the list shows one.
 */
interface OnRecyclerViewItemClickListener {
    fun onProductItemClick(productSearchWS: ProductSearchWS, position: Int) {
        onProductItemClick(productSearchWS)
    }

    fun onProductItemClick(productSearchWS: ProductSearchWS) {}

    fun onFavoriteItemClick(item: ProductSearchWS, position: Int) {}
}
