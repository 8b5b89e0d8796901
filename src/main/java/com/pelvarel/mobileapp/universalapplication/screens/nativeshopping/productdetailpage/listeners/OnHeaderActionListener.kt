package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners

import com.pelvarel.mobileapp.webservice.models.StoreWS

/**
 * Clicks in the where-to-buy store lists: a store row, or the reserve action of a header row.
 */
interface OnHeaderActionListener {
    fun onWhereToBuyStoreSelected(storeWS: StoreWS, position: Int)

    fun onWhereToBuyReserveSelected()
}
