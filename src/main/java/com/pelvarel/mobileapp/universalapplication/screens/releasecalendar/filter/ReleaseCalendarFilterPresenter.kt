/*
 * In setFilters, copies the brands, images and selection into its own lists, then hands them to
 * the view. clearSelection empties the selection, and getCurrentSelection reads it back.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.filter

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter

/**
 * Holds the brands offered by the release calendar filter and the user's current selection; the
 * selection goes back to the calendar when the filter is applied.
 */
class ReleaseCalendarFilterPresenter(application: Application, view: ReleaseCalendarFilterContract.View) :
    BasePresenter<ReleaseCalendarFilterContract.View>(application), ReleaseCalendarFilterContract.Presenter {

    private val filters = ArrayList<String>()
    private val brandImages = ArrayList<String>()
    private val selectedFilters = ArrayList<String>()

    init {
        setView(view, this)
    }

    override fun setFilters(filters: ArrayList<String>, selectedFilters: ArrayList<String>, brandImages: ArrayList<String>) {
        this.filters.clear()
        this.filters.addAll(filters)
        this.brandImages.clear()
        this.brandImages.addAll(brandImages)
        // The selection is stored before the view is told. The view gets a copy of it, so changes
        // made there do not touch the stored selection.
        setSelectedFilters(selectedFilters)
        view.updateSelectedFilters(this.filters, ArrayList(this.selectedFilters), this.brandImages)
    }

    override fun setSelectedFilters(selectedFilters: List<String>) {
        this.selectedFilters.clear()
        this.selectedFilters.addAll(selectedFilters)
    }

    override fun clearSelection() {
        selectedFilters.clear()
        // A new empty list is sent, not the cleared field.
        view.updateSelectedFilters(filters, ArrayList(), brandImages)
    }

    /**
     * Returns a copy, so the caller can keep or change it freely.
     */
    override fun getCurrentSelection(): ArrayList<String> = ArrayList(selectedFilters)
}
