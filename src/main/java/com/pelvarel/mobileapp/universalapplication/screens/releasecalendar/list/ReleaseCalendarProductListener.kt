/*
 * Receives the adapter's taps: the row tap when it is allowed, adding head starts for loyalty
 * users, and the join FLX prompt.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list

import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

interface ReleaseCalendarProductListener {
    fun onReleaseProductClicked(product: ReleaseCalendarProductWS)
    fun onAddHeadStartsClicked(reservation: EventReservationInfoWS?)
    fun onJoinFlxClicked()
}
