// Stand-in for the Airship SDK: the default notification provider. It fills in the alert as text,
// the title and the default channel; apps extend it to restyle the notification.
package com.urbanairship.push.notifications

import android.content.Context
import androidx.core.app.NotificationCompat
import com.urbanairship.AirshipConfigOptions

open class AirshipNotificationProvider(context: Context, val configOptions: AirshipConfigOptions) : NotificationProvider {

    override val channelId: String = DEFAULT_NOTIFICATION_CHANNEL

    override fun onExtendBuilder(context: Context, builder: NotificationCompat.Builder, arguments: NotificationArguments): NotificationCompat.Builder {
        arguments.message.title?.let { builder.setContentTitle(it) }
        arguments.message.alert?.let { builder.setContentText(it) }
        builder.setSmallIcon(context.applicationInfo.icon)
        return builder
    }

    companion object {
        const val DEFAULT_NOTIFICATION_CHANNEL = "com.urbanairship.default"
    }
}
