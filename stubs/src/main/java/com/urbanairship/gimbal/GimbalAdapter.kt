// Stand-in for the Airship Gimbal adapter: bridges Gimbal place visits to Airship region events.
// While it has listeners it listens to the Gimbal PlaceManager and tells them of each region
// entered or exited; it keeps its settings (e.g. the Gimbal API key) in its own SharedPreferences.
package com.urbanairship.gimbal

import android.content.Context
import android.content.SharedPreferences
import com.ralrelix.android.PlaceEventListener
import com.ralrelix.android.PlaceManager
import com.ralrelix.android.Visit
import com.urbanairship.analytics.location.RegionEvent
import java.util.concurrent.CopyOnWriteArrayList

class GimbalAdapter private constructor(val context: Context) {

    interface Listener {
        fun onRegionEntered(regionEvent: RegionEvent, visit: Visit)
        fun onRegionExited(regionEvent: RegionEvent, visit: Visit)
    }

    val preferences: SharedPreferences = context.getSharedPreferences("com.urbanairship.gimbal.preferences", Context.MODE_PRIVATE)

    private val listeners = CopyOnWriteArrayList<Listener>()

    private val placeListener = object : PlaceEventListener() {
        override fun onVisitStart(visit: Visit) {
            val event = RegionEvent(visit.place.identifier, SOURCE, RegionEvent.BOUNDARY_EVENT_ENTER)
            listeners.forEach { it.onRegionEntered(event, visit) }
        }

        override fun onVisitEnd(visit: Visit) {
            val event = RegionEvent(visit.place.identifier, SOURCE, RegionEvent.BOUNDARY_EVENT_EXIT)
            listeners.forEach { it.onRegionExited(event, visit) }
        }
    }

    @Synchronized
    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
        PlaceManager.getInstance().addListener(placeListener)
    }

    @Synchronized
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) PlaceManager.getInstance().removeListener(placeListener)
    }

    companion object {
        private const val SOURCE = "Gimbal"

        @Volatile
        private var instance: GimbalAdapter? = null

        @JvmStatic
        fun shared(context: Context): GimbalAdapter = instance ?: synchronized(this) {
            instance ?: GimbalAdapter(context.applicationContext ?: context).also { instance = it }
        }
    }
}
