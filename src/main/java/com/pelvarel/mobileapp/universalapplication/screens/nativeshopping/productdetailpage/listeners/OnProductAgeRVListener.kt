package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners

import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductAgeBucket

/**
 * Age bucket row clicks; enabled is false when the click cleared the selection.
 */
interface OnProductAgeRVListener {
    fun onProductAgeBucketSelected(productAgeBucket: ProductAgeBucket, enabled: Boolean)
}
