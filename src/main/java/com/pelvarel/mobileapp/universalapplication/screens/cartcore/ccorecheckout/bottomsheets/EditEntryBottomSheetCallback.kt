package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS

/** The cart line's new delivery choice made from [EditEntryBottomSheetFragment]. */
interface EditEntryBottomSheetCallback {
    fun onDeliverySelected(cCoreCartEditItemWS: CCoreCartEditItemWS)
}
