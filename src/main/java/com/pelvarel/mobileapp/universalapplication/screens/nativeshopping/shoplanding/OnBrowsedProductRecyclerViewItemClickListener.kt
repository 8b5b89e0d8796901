package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductDB

/** Told when a recently browsed product of the home list is tapped. */
interface OnBrowsedProductRecyclerViewItemClickListener {
    fun onProductItemClick(browsedProduct: BrowsedProductDB, position: Int)
}
