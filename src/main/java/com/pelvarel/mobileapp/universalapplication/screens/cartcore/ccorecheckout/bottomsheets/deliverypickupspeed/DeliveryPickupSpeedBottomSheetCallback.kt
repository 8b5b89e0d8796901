package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed

import com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS

/** The delivery or pickup speed chosen in [DeliveryPickupSpeedBottomSheetFragment]. */
interface DeliveryPickupSpeedBottomSheetCallback {
    fun onDeliveryPickupSpeedSelected(ws: CCoreCartDeliveryModesWS?)
}
