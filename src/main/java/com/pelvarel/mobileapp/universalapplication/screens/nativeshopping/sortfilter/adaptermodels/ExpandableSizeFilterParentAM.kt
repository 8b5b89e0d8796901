package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels

/** The sizes of a size facet, shown as a grid of size buttons under the group titled [groupTitle]. */
class ExpandableSizeFilterParentAM(val groupTitle: String, val sizeFilterList: List<ProductFilterChildrenAM>)
