package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS

/** The shipping note's answers: change the address, or remove the items that cannot ship there. */
interface ShippingNoteBottomSheetCallback {
    fun onChangeAddress(shippingAddress: CCoreCartAddressWS)
    fun onRemoveItems(promoCodeToBeRemoved: List<CCoreCartItemsWS>?)
}
