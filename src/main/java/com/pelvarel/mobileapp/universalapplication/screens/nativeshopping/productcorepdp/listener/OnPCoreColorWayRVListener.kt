package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener

import com.pelvarel.mobileapp.webservice.models.PCoreColorWay

/**
 * Told by PCoreColorWayAdapter when the user picks another colourway of the product.
 */
interface OnPCoreColorWayRVListener {
    fun onProductColorWaySelected(pCoreColorWay: PCoreColorWay)
}
