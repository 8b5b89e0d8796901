// Stand-in for the Airship SDK: what a notification provider builds a notification from.
package com.urbanairship.push.notifications

import com.urbanairship.push.PushMessage

class NotificationArguments(val message: PushMessage, val notificationId: Int, val notificationChannelId: String)
