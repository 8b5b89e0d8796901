// Stand-in for the Airship SDK: builds the notification for a push.
package com.urbanairship.push.notifications

import android.content.Context
import androidx.core.app.NotificationCompat

interface NotificationProvider {
    val channelId: String

    fun onExtendBuilder(context: Context, builder: NotificationCompat.Builder, arguments: NotificationArguments): NotificationCompat.Builder
}
