/*
 * The single callback returns a whole CCoreCartEditItemWS, so the receiver gets the full edited
 * line.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS

/** The ship-or-pick-up choice made in [HowToGetItBottomSheetFragment]. */
interface HowToGetItBottomSheetCallback {
    fun onDeliverySelected(cCoreCartEditItemWS: CCoreCartEditItemWS)
}
