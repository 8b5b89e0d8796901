package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets

import com.pelvarel.mobileapp.webservice.models.CCoreCartWS

/** A gift card was added to or removed from the cart from [SelectGiftCardBottomSheetFragment]. */
interface SelectGiftCardBottomSheetCallback {
    fun onNewGiftCard(cart: CCoreCartWS)
    fun onRemoveGiftCard(cartId: String)
}
