/*
 * Passes results from the gift card sheet back to the payment type sheet. A newly added gift card
 * updates that sheet's stored gift card info and its total text, and both adding and removing are
 * forwarded to that sheet's payment callback.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectGiftCardBottomSheetCallback
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS

internal class GiftCardSelectionCallback(
    private val fragment: SelectPaymentTypeBottomSheetFragment
) : SelectGiftCardBottomSheetCallback {

    override fun onNewGiftCard(cart: CCoreCartWS) {
        fragment.gfPaymentInfo = cart.cartPayments?.gfPaymentInfo
        fragment.updateGiftCardUI(cart.cartPayments?.gfPaymentInfo)
        fragment.paymentTypeBottomSheetCallback.onGiftCardAdded(cart)
    }

    override fun onRemoveGiftCard(cartId: String) {
        fragment.paymentTypeBottomSheetCallback.onGiftCardRemoved(cartId)
    }
}
