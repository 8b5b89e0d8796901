package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import com.pelvarel.mobileapp.core.utils.Triplet
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.ReleaseListWS

/**
 * The release calendar the home release rows share: the calendar as loaded and its releases
 * separated against the server's time (ReleaseCalendarUtils.separateReleases).
 */
class ReleaseCalendarObservableData(
    val releaseCalendar: ReleaseListWS,
    val sortedReleases: Triplet<List<ReleaseCalendarProductWS>, List<ReleaseCalendarProductWS>, List<ReleaseCalendarProductWS>>
)
