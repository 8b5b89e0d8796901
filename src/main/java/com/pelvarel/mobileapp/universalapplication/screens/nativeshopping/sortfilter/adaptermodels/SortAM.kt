package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels

/** One sort option of the sort list: its title, its code (sent as the search's sort) and whether it is chosen. */
class SortAM(val sortTitle: String, val sortCode: String, var isChecked: Boolean)
