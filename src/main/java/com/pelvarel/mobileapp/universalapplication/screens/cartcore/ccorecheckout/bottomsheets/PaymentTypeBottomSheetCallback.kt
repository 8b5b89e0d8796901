/*
 * Four callbacks hand the checkout what it needs to redraw payment. Card changes and selections
 * carry the eligible types, the saved payments and the address. Gift card calls carry either the
 * updated cart or the removed card's string.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS

/** Choices made in [SelectPaymentTypeBottomSheetFragment], handed back to the checkout. */
interface PaymentTypeBottomSheetCallback {
    fun onChangeCreditCard(eligiblePaymentTypes: List<String>?, savedCCList: List<PaymentWS>?, defaultCreditCard: PaymentWS?, billingAddress: CCoreCartAddressWS?)
    fun onGiftCardAdded(cartResponse: CCoreCartWS)
    fun onGiftCardRemoved(giftCard: String)
    /**
     * selectedType and paymentInfo may be null, for example when no saved payment was chosen.
     */
    fun onPaymentSelected(paymentTypes: List<String>?, selectedType: String?, savedPaymentTypes: List<PaymentWS>?, paymentInfo: PaymentWS?, address: CCoreCartAddressWS?)
}
