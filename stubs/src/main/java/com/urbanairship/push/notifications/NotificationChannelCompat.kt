// Stand-in for the Airship SDK: a notification channel description (made a platform channel on O+).
package com.urbanairship.push.notifications

class NotificationChannelCompat(val id: String, val name: CharSequence, val importance: Int) {
    var shouldVibrate: Boolean = false
    var description: String? = null
}
