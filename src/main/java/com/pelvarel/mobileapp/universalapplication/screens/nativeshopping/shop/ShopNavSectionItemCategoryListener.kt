package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS

/** Told when a child item under a section header is tapped. */
interface ShopNavSectionItemCategoryListener {
    fun onNavSectionItemCategoryClick(item: HomeNavSectionItemWS)
}
