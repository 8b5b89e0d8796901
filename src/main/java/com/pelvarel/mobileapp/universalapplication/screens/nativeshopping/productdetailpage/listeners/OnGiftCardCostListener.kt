package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners

interface OnGiftCardCostListener {
    /**
     * Receives the preset gift card amount the user picked, as shown on its cell.
     */
    fun onGiftCardCostSelected(cardValue: String)
}
