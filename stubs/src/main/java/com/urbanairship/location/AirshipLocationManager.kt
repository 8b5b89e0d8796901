// Stand-in for the Airship location module: while updates are enabled (and the app has location
// permission) it listens to the platform LocationManager and passes each location to its listeners.
package com.urbanairship.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import com.urbanairship.UAirship
import java.util.concurrent.CopyOnWriteArrayList

class AirshipLocationManager private constructor() {
    private val listeners = CopyOnWriteArrayList<LocationListener>()
    private val platformListener = android.location.LocationListener { location -> listeners.forEach { it.onLocationChanged(location) } }

    /**
     * Kept only in memory here; the SDK saves this flag in its preferences, so it lasts across
     * starts.
     */
    var isLocationUpdatesEnabled: Boolean = false
        set(value) {
            field = value
            update()
        }

    /**
     * Only stored here; in the SDK it lets location updates go on while the app is in the
     * background.
     */
    var isBackgroundLocationAllowed: Boolean = false

    fun addLocationListener(listener: LocationListener) {
        listeners.add(listener)
    }

    fun removeLocationListener(listener: LocationListener) {
        listeners.remove(listener)
    }

    @SuppressLint("MissingPermission")
    private fun update() {
        if (!UAirship.isFlying()) return
        val manager = UAirship.getApplicationContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        try {
            manager.removeUpdates(platformListener)
            if (isLocationUpdatesEnabled && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60_000L, 100f, platformListener, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            android.util.Log.w("Airship", "No location permission: ${e.message}")
        } catch (e: IllegalArgumentException) {
            android.util.Log.w("Airship", "No network location provider: ${e.message}")
        }
    }

    companion object {
        private val instance by lazy { AirshipLocationManager() }

        @JvmStatic
        fun shared(): AirshipLocationManager = instance
    }
}
