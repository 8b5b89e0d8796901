// Stand-in for the Airship SDK: a region enter/exit event (sent by the Gimbal adapter for place visits).
package com.urbanairship.analytics.location

class RegionEvent(val regionId: String, val source: String, val boundaryEvent: Int) {
    companion object {
        const val BOUNDARY_EVENT_ENTER = 1
        const val BOUNDARY_EVENT_EXIT = 2
    }
}
