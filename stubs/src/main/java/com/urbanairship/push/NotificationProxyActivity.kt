// Stand-in for the Airship SDK: the activity a tapped Airship notification opens. As in the SDK,
// it tells the notification listener; when the listener does not handle the open, the app's
// launcher screen starts; then the push's actions run: a deep link ("deep_link_action" / "^d")
// is viewed inside the app, an "open_external_url_action" / "^u" link outside it, and any other
// action is run from the ActionRegistry by name.
package com.urbanairship.push

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.urbanairship.UAirship
import com.urbanairship.actions.ActionArguments

class NotificationProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent?.extras
        if (extras != null && UAirship.isFlying()) {
            val message = PushMessage(Bundle(extras).apply { remove(EXTRA_NOTIFICATION_ID) })
            val info = NotificationInfo(message, extras.getInt(EXTRA_NOTIFICATION_ID))
            val handled = UAirship.shared().pushManager.notificationListener?.onNotificationOpened(info) ?: false
            if (!handled) {
                packageManager.getLaunchIntentForPackage(packageName)?.let {
                    startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                }
            }
            message.actions.forEach { (name, value) -> runAction(name, value) }
        }
        finish()
    }

    private fun runAction(name: String, value: com.urbanairship.actions.ActionValue) {
        when (name) {
            "deep_link_action", "^d" -> value.getString()?.let {
                view(Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(packageName))
            }
            "open_external_url_action", "^u" -> value.getString()?.let { view(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            else -> UAirship.shared().actionRegistry.getEntry(name)?.action?.run(
                ActionArguments(SITUATION_PUSH_OPENED, value))
        }
    }

    private fun view(intent: Intent) {
        try {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            android.util.Log.w("Airship", "No activity for ${intent.data}")
        }
    }

    companion object {
        const val EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID"
        const val SITUATION_PUSH_OPENED = 2
    }
}
