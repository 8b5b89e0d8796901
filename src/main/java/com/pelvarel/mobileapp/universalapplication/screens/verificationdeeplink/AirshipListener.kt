/*
 * Receives Airship channel, push token and notification callbacks and mostly logs them through
 * Timber. Channel creation and channel update both go through trackChannelID, which stores the
 * channel ID in WebServiceSharedPrefManager. It also sends an analytics event, but only when the
 * stored ID changes. When a notification is opened, SID and TID data from the push message are
 * first recorded through SaleTrackingUtils. Both open handlers then return a Boolean to Airship,
 * telling whether the message actions hold certain deep link or message center keys.
 */
package com.pelvarel.mobileapp.universalapplication.screens.verificationdeeplink

import android.content.Context
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.utils.SaleTrackingUtils
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.urbanairship.actions.ActionValue
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import com.urbanairship.push.PushTokenListener
import timber.log.Timber

class AirshipListener(private val context: Context) : NotificationListener,
    PushListener,
    AirshipChannelListener,
    PushTokenListener {

    /**
     * Null or blank IDs are ignored. The stored preference is the only state shared between calls.
     * Example: with "a" stored, an incoming "b" stores "b" and sends event ua_channel_id with
     * {ua_channel_id: "b"}. A second call with "b" then does nothing, so repeated updates send no
     * duplicate events.
     */
    private fun trackChannelID(channelId: String?) {
        if (channelId.isNullOrBlank()) {
            return
        }
        // The same string serves as both the event name and the context data key.
        val channelIdAnalyticsKey = "ua_channel_id"
        val channelIdString = WebServiceSharedPrefManager(context).channelID
        if (channelIdString.isNullOrBlank() || channelIdString != channelId) {
            WebServiceSharedPrefManager(context).channelID = channelId
            val contextData: HashMap<String, String> =
                hashMapOf()
            contextData[channelIdAnalyticsKey] = channelId
            AppAnalytics.getInstance(context).trackEvent(
                channelIdAnalyticsKey,
                contextData
            )
        }
    }

    override fun onChannelCreated(channelId: String) {
        trackChannelID(channelId)
        Timber.d("Channel created. Channel Id:$channelId.")
    }

    override fun onChannelUpdated(channelId: String) {
        trackChannelID(channelId)
        Timber.d("Channel updated. Channel Id:$channelId.")
    }

    override fun onNotificationBackgroundAction(
        notificationInfo: NotificationInfo,
        actionButtonInfo: NotificationActionButtonInfo
    ) {
        Timber.d(
            "Notification background action button opened. Button ID: ${actionButtonInfo.buttonId}. NotificationId: ${notificationInfo.notificationId}"
        )
    }

    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {
        Timber.d(
            "Notification dismissed. Alert: ${notificationInfo.message.alert}. Notification ID: ${notificationInfo.notificationId}"
        )
    }

    override fun onNotificationForegroundAction(
        notificationInfo: NotificationInfo,
        actionButtonInfo: NotificationActionButtonInfo
    ): Boolean {
        Timber.d(
            "Notification action button opened. Button ID: ${actionButtonInfo.buttonId}. NotificationId: ${notificationInfo.notificationId}"
        )
        // The actions come from the message as a whole, not from the pressed button alone.
        val actionsPayload = notificationInfo.message.actions as HashMap<String, ActionValue>

        // True when the actions include a deep link or message center action, under its long key
        // or its short key. Any other set of actions, including an empty one, gives false.
        return actionsPayload.containsKey("deep_link_action") ||
            actionsPayload.containsKey("^d") ||
            actionsPayload.containsKey("open_mc_action") ||
            actionsPayload.containsKey("^mc")
    }

    /**
     * Every opened notification has its SID and TID handled, before the action check below and
     * regardless of its result.
     */
    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        Timber.d(
            "Notification opened. Alert: ${notificationInfo.message.alert}. NotificationId: ${notificationInfo.notificationId}"
        )
        val actionsPayload: Map<String, ActionValue> = notificationInfo.message.actions
        val pushMessage = notificationInfo.message

        //Analytics - Tracking SID
        SaleTrackingUtils.saveSidToPreferences(context, pushMessage)

        //Analytics - Tracking TID
        SaleTrackingUtils.sendTidToAnalytics(context, pushMessage)

        // This is the same check as the foreground button handler, plus the "^u" key. For example,
        // a message whose only action key is "^u" returns true here but false there.
        val actionsMap = actionsPayload as HashMap<String, ActionValue>
        return (actionsMap.containsKey("deep_link_action") ||
                actionsMap.containsKey("^d") ||
                actionsMap.containsKey("^mc") ||
                actionsMap.containsKey("open_mc_action") ||
                actionsMap.containsKey("^u"))
    }

    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        Timber.d(
            "Notification posted. Alert: ${notificationInfo.message.alert}. NotificationId: ${notificationInfo.notificationId}"
        )
    }

    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        Timber.d(
            "Received push message. Alert: ${message.alert}. posted notification: $notificationPosted"
        )
    }

    override fun onPushTokenUpdated(token: String) {
        Timber.d("Airship Token: %s", token)
    }
}
