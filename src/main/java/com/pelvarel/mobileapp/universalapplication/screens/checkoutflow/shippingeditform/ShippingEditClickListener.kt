package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingeditform

import com.pelvarel.mobileapp.webservice.models.AddressWS

/** Told by the shipping-edit list which address row is selected. */
interface ShippingEditClickListener {
    fun onDefaultAddress(selectedAddressWs: AddressWS)
}
