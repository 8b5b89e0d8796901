package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation.selectsize

/**
 * Size button clicks in [ProductSizeSystemAdapter], passing the clicked position.
 */
interface OnProductSizeSystemListener {
    fun onProductSizeBucketClick(position: Int)
}
