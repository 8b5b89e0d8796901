package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners

import com.google.android.material.chip.Chip

/**
 * Closing a filter chip: removeQuery is the current search query without that chip's facet.
 */
interface FilterUpdateListener {
    fun OnChipClosed(chip: Chip, removeQuery: String)
}
