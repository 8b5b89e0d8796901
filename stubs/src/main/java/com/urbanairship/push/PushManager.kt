// Stand-in for the Airship SDK: the push manager. It keeps the user-notification setting, the
// listeners, the notification provider and channels. There is no push service here: a push handed
// to onPushReceived is built by the provider, posted through NotificationManagerCompat when user
// notifications are on (tapping it opens NotificationProxyActivity, as in the SDK), and the
// listeners are told.
package com.urbanairship.push

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.urbanairship.PreferenceDataStore
import com.urbanairship.UAirship
import com.urbanairship.push.notifications.NotificationArguments
import com.urbanairship.push.notifications.NotificationChannelRegistry
import com.urbanairship.push.notifications.NotificationProvider
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class PushManager internal constructor() {
    private val pushListeners = CopyOnWriteArrayList<PushListener>()
    private val tokenListeners = CopyOnWriteArrayList<PushTokenListener>()
    private val nextId = AtomicInteger(1000)

    val preferenceDataStore = PreferenceDataStore()
    val notificationChannelRegistry = NotificationChannelRegistry()

    /**
     * A plain field in this stub that starts false and is not stored, unlike the Airship SDK,
     * which saves the setting in its preference data store.
     */
    var isUserNotificationsEnabled: Boolean = false
    var notificationProvider: NotificationProvider? = null
    var notificationListener: NotificationListener? = null

    /**
     * Kept only in memory here; the Airship SDK reads the token back from its preference data
     * store.
     */
    var pushToken: String? = null
        private set

    fun addPushListener(listener: PushListener) {
        pushListeners.add(listener)
    }

    fun addPushTokenListener(listener: PushTokenListener) {
        tokenListeners.add(listener)
    }

    fun onPushTokenUpdated(token: String) {
        pushToken = token
        tokenListeners.forEach { it.onPushTokenUpdated(token) }
    }

    @SuppressLint("MissingPermission")
    fun onPushReceived(message: PushMessage) {
        var posted = false
        val provider = notificationProvider
        if (isUserNotificationsEnabled && provider != null && message.alert != null && UAirship.isFlying()) {
            val context = UAirship.getApplicationContext()
            val arguments = NotificationArguments(message, nextId.incrementAndGet(), provider.channelId)
            val builder = provider.onExtendBuilder(context, NotificationCompat.Builder(context, arguments.notificationChannelId), arguments)
            val open = Intent(context, NotificationProxyActivity::class.java)
                .putExtras(message.pushBundle)
                .putExtra(NotificationProxyActivity.EXTRA_NOTIFICATION_ID, arguments.notificationId)
            builder.setContentIntent(PendingIntent.getActivity(context, arguments.notificationId, open,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            try {
                NotificationManagerCompat.from(context).notify(arguments.notificationId, builder.build())
                posted = true
                notificationListener?.onNotificationPosted(NotificationInfo(message, arguments.notificationId))
            } catch (e: SecurityException) {
                android.util.Log.w("Airship", "Notification not posted: ${e.message}")
            }
        }
        pushListeners.forEach { it.onPushReceived(message, posted) }
    }
}
