// Stand-in for the Airship (Urban Airship) SDK: the takeOff singleton. It holds the application,
// the config options, a channel id (generated at takeOff), the named user, the push manager, the
// analytics (custom events recorded in a list) and the action registry. Nothing is sent anywhere.
package com.urbanairship

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.urbanairship.actions.ActionRegistry
import com.urbanairship.analytics.Analytics
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.channel.NamedUser
import com.urbanairship.push.PushManager

class UAirship private constructor(val airshipConfigOptions: AirshipConfigOptions) {
    val pushManager = PushManager()
    val analytics = Analytics()
    val channel = AirshipChannel()
    val namedUser = NamedUser()
    val actionRegistry = ActionRegistry()

    fun interface OnReadyCallback {
        fun onAirshipReady(airship: UAirship)
    }

    companion object {
        @Volatile
        private var application: Application? = null

        @Volatile
        private var instance: UAirship? = null

        @JvmStatic
        fun isFlying(): Boolean = instance != null && application != null

        /** Flies Airship with the given options, tells the ready callback, then creates the channel and tells its listeners. */
        @JvmStatic
        @Synchronized
        fun takeOff(app: Application, options: AirshipConfigOptions?, readyCallback: OnReadyCallback?) {
            if (instance != null && application === app) return
            // Another Application object is another process (a new test): Airship starts afresh.
            val fresh = application != null
            application = app
            val airship = (if (fresh) null else instance) ?: UAirship(options ?: AirshipConfigOptions.Builder().build())
            instance = airship
            readyCallback?.onAirshipReady(airship)
            // As in the SDK, the channel is registered after take-off, so listeners added while
            // getting ready hear of it.
            airship.channel.create()
        }

        /** The instance; before takeOff it exists without an application (no context calls work yet). */
        @JvmStatic
        @Synchronized
        fun shared(): UAirship = instance ?: UAirship(AirshipConfigOptions.Builder().build()).also { instance = it }

        @JvmStatic
        fun getApplicationContext(): Context =
            application ?: throw IllegalStateException("TakeOff must be called first.")

        @JvmStatic
        fun getPackageManager(): PackageManager = getApplicationContext().packageManager

        @JvmStatic
        fun getPackageName(): String = getApplicationContext().packageName
    }
}
