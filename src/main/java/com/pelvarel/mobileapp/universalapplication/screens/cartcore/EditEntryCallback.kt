/*
 * Bridges the edit-entry bottom sheet to the cart by sending each selected delivery edit to the
 * fragment's presenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore

import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.EditEntryBottomSheetCallback
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS

public class EditEntryCallback(private val cCoreCartFragment: CartCoreFragment) : EditEntryBottomSheetCallback {
    /**
     * The fragment's presenter must be usable when the bottom sheet fires; the edited entry is
     * passed on unchanged.
     */
    override fun onDeliverySelected(cCoreCartEditItemWS: CCoreCartEditItemWS) {
        //Triggered when a delivery has been selected.
        cCoreCartFragment.presenter.editCCoreCartEntryForDelivery(cCoreCartEditItemWS)
    }
}
