// Stand-in for the Airship SDK: the device's channel. Its id is generated when Airship takes off and
// kept in Airship's preferences, so it stays the same across starts.
package com.urbanairship.channel

import android.content.Context
import com.urbanairship.UAirship
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class AirshipChannel {
    private val listeners = CopyOnWriteArrayList<AirshipChannelListener>()

    @Volatile
    var id: String? = null
        private set

    fun addChannelListener(listener: AirshipChannelListener) {
        listeners.add(listener)
    }

    fun removeChannelListener(listener: AirshipChannelListener) {
        listeners.remove(listener)
    }

    internal fun create() {
        val prefs = UAirship.getApplicationContext().getSharedPreferences("com.urbanairship.preferences", Context.MODE_PRIVATE)
        val stored = prefs.getString("com.urbanairship.push.CHANNEL_ID", null)
        val channelId = stored ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("com.urbanairship.push.CHANNEL_ID", it).apply()
        }
        id = channelId
        listeners.forEach { if (stored == null) it.onChannelCreated(channelId) else it.onChannelUpdated(channelId) }
    }
}
