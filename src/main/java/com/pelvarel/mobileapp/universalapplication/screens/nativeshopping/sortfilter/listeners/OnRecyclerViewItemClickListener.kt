package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners

/** Told which row of the sort list was tapped. */
interface OnRecyclerViewItemClickListener {
    fun onItemClick(position: Int)
}
