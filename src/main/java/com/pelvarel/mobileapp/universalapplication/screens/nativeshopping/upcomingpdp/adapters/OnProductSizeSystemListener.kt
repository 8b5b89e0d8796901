package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.adapters

import com.pelvarel.mobileapp.webservice.models.SizeBySizeSystemWS

/**
 * A size picked in [ReservationSizeAdapter], with the entry option (store pickup or ship to me)
 * the size list belongs to.
 */
interface OnProductSizeSystemListener {
    fun onProductSizeSelected(selectedSize: SizeBySizeSystemWS?, selectedType: String?)
}
