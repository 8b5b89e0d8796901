/*
 * Null-safe Boolean checks on event web-service models that decide whether head starts apply. A
 * null receiver always gives false.
 */
package com.pelvarel.mobileapp.universalapplication.extensions

import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.EventWS

fun EventWS?.hasHeadStartsAllottedByTier(): Boolean {
    var result = false
    this?.let { event ->
        event.headStartsAllottedByTier?.let { tierData ->
            // Every tier explicitly set to zero means no head starts are allotted
            if (!(tierData.X1 == 0 && tierData.X2 == 0 && tierData.X3 == 0)) {
                // True if any tier is set. For example, X1=0 with X2 and X3 null gives true, while
                // all three null gives false.
                result = tierData.X1 != null || tierData.X2 != null || tierData.X3 != null
            }
        }
    }
    return result
}

fun EventReservationInfoWS?.shouldShowHeadStart(): Boolean {
    var result = false
    this?.let { eventReservationInfo ->
        if ((eventReservationInfo.event?.awardingAlgorithm != 0) && (eventReservationInfo.maxHeadStartsTotal != 0)) {
            result = true
        }
    }
    return result
}
