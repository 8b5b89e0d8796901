// Stand-in for the Airship SDK: a posted push notification (its message, id and tag).
package com.urbanairship.push

class NotificationInfo(val message: PushMessage, val notificationId: Int, val notificationTag: String? = null)

class NotificationActionButtonInfo(val buttonId: String, val isForeground: Boolean, val remoteInput: android.os.Bundle? = null)
