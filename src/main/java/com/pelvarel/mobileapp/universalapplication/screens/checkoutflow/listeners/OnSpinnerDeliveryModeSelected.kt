package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.listeners

import com.pelvarel.mobileapp.webservice.models.DeliveryModeUpdateWS

/**
 * Told by the review page's shipping-method rows when the user picks another delivery mode.
 */
interface OnSpinnerDeliveryModeSelected {
    fun onSpinnerDeliveryModeSelected(deliveryModeUpdateWS: DeliveryModeUpdateWS)
}
