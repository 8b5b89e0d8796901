package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels

/** The filter list built from a result's facets: the filter groups and the size grids. */
class PairLineAndSizeFilterParentAM(
    val expandableLineFilterParentList: List<ExpandableLineFilterParentAM>,
    val expandableSizeFilterParentList: List<ExpandableSizeFilterParentAM>
)
