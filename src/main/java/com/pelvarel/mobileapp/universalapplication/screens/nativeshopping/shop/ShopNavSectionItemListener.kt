package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS

/** Told when an item of a shop navigation section is tapped. */
interface ShopNavSectionItemListener {
    fun onNavSectionItemClick(item: HomeNavSectionItemWS)
}
