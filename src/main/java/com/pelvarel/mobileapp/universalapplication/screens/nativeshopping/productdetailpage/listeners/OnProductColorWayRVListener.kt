package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners

/**
 * Colourway row clicks, passing the sku of the chosen variant.
 */
interface OnProductColorWayRVListener {
    fun onProductColorWaySelected(productVariantSku: String)

    /** Shows the chosen colourway's description where the colourways are listed. */
    fun updateColorWayDescriptionInBottomSheet(description: String)
}
