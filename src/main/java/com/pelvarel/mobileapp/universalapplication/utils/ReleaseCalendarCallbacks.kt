package com.pelvarel.mobileapp.universalapplication.utils

import com.pelvarel.mobileapp.core.utils.Triplet
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.widgets.SimpleSectionedRecyclerViewAdapter

/*
 * Results of the background work of ReleaseCalendarUtils, delivered on the main thread.
 */

/** The releases split into upcoming, reserved ("my releases") and launched. */
interface ReleaseCalendarSortCallback {
    fun onSortComplete(results: Triplet<List<ReleaseCalendarProductWS>, List<ReleaseCalendarProductWS>, List<ReleaseCalendarProductWS>>)
}

/** The month headers of the release list. */
interface ReleaseCalendarSectionsCallback {
    fun onParseSectionsComplete(results: List<SimpleSectionedRecyclerViewAdapter.Section>)
}

/** The distinct brand names of the releases (filter chips). */
interface ReleaseCalendarBrandsCallback {
    fun onParseBrandsComplete(results: List<String>)
}

/** The brand logo images matching the brand names. */
interface ReleaseCalendarBrandImagesCallback {
    fun onParseBrandImagesComplete(results: List<String>)
}
