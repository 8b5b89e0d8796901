// Stand-in for the Airship SDK: the Autopilot an app subclasses to configure Airship. The class
// named by the manifest meta-data "com.urbanairship.autopilot" is created by automaticTakeOff
// (run from UrbanAirshipProvider at process start), which flies Airship with its options.
package com.urbanairship

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

open class Autopilot : UAirship.OnReadyCallback {

    open fun createAirshipConfigOptions(context: Context): AirshipConfigOptions? = null

    open fun isReady(context: Context): Boolean = true

    override fun onAirshipReady(airship: UAirship) {}

    companion object {
        const val AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot"

        @JvmStatic
        @Synchronized
        fun automaticTakeOff(context: Context) {
            val app = context.applicationContext as Application
            if (UAirship.isFlying() && UAirship.getApplicationContext() === app) return
            val className = try {
                app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                    .metaData?.getString(AUTOPILOT_MANIFEST_KEY)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } ?: return
            val autopilot = try {
                Class.forName(className).getDeclaredConstructor().newInstance() as Autopilot
            } catch (e: Exception) {
                android.util.Log.e("Airship", "Unable to create autopilot $className", e)
                return
            }
            if (!autopilot.isReady(app)) return
            UAirship.takeOff(app, autopilot.createAirshipConfigOptions(app), autopilot)
        }
    }
}
