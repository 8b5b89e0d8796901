package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS

/** Told when a brand of the shop's brand page is tapped. */
interface ShopNavBrandListener {
    fun onNavSectionItemClick(item: HomeNavSectionItemWS)
}
