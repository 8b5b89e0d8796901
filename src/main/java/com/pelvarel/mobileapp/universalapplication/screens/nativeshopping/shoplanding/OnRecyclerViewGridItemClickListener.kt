package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS

/** Told when an item of a home grid row is tapped. */
interface OnRecyclerViewGridItemClickListener {
    fun onItemClick(item: HomeNavSectionItemWS)
}
