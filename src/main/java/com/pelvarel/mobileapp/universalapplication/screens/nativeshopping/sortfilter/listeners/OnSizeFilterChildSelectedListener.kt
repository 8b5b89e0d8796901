package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners

import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ProductFilterChildrenAM

/** Told when a size of a size grid is picked. */
interface OnSizeFilterChildSelectedListener {
    fun sizeFilterChildSelectedListener(productFilterChildren: ProductFilterChildrenAM)
}
