package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners

import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductSize

/**
 * Size row clicks. The adapter passes the size with its code and prices; a listener that only
 * needs the size implements the one-argument form.
 */
interface OnProductSizeRVListener {
    fun onProductSizeBucketClick(productSizeBucket: ProductSize)

    fun onProductSizeBucketClick(productSizeBucket: ProductSize, code: String, price: Double, priceNet: Double) {
        onProductSizeBucketClick(productSizeBucket)
    }
}
