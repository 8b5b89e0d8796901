// Stand-in for the Airship SDK: keeps the notification channels and creates the platform channels.
package com.urbanairship.push.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.urbanairship.PendingResult
import com.urbanairship.UAirship

class NotificationChannelRegistry internal constructor() {
    /**
     * Channels live in this map only, unlike the Airship SDK, which keeps them in a database.
     */
    private val channels = LinkedHashMap<String, NotificationChannelCompat>()

    fun createNotificationChannel(channel: NotificationChannelCompat) {
        synchronized(this) { channels[channel.id] = channel }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UAirship.isFlying()) {
            val manager = UAirship.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(channel.id, channel.name, channel.importance).apply {
                enableVibration(channel.shouldVibrate)
                description = channel.description
            })
        }
    }

    @Synchronized
    fun getNotificationChannel(id: String): PendingResult<NotificationChannelCompat> = PendingResult(channels[id])
}
