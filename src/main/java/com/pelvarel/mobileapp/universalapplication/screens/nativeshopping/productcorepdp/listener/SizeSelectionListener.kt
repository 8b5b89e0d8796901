package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener

import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.PCorePDPSizeWS

/**
 * Told by PCoreSizeAdapter when a size cell is picked (the size) or cleared (null).
 */
interface SizeSelectionListener {
    fun onSizeSelected(pCorePDPSizeWS: PCorePDPSizeWS?, pCoreColorWays: Array<PCoreColorWay>?, productSKU: String?)
}
