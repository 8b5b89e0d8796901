/*
 * Callback that reports a chosen quantity as an integer.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners

interface OnProductQtyRVListener {
    fun onProductQtySelected(quantity: Int)
}
