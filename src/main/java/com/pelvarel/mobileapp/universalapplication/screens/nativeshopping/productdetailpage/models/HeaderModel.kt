package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models

/**
 * A title row in the where-to-buy list, shown above the stores it groups.
 */
data class HeaderModel(val titleText: String, val actionText: String = "")
