/*
 * Declares how the brand filter receives the offered brands and the current selection, clears the
 * selection, and reads it back.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.filter

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the release calendar's brand filter and its presenter.
 */
interface ReleaseCalendarFilterContract {

    interface View : BaseContract.View {
        /**
         * Receives every brand, the selected brands and the brand images as three separate lists.
         */
        fun updateSelectedFilters(filters: ArrayList<String>, selectedFilters: ArrayList<String>, brandImages: ArrayList<String>)
    }

    interface Presenter : BaseContract.Presenter {
        fun setFilters(filters: ArrayList<String>, selectedFilters: ArrayList<String>, brandImages: ArrayList<String>)
        fun setSelectedFilters(selectedFilters: List<String>)
        fun clearSelection()
        fun getCurrentSelection(): ArrayList<String>
    }
}
