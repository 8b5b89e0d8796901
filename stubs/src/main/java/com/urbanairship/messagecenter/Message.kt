// Stand-in for the Airship Message Center: a message of the inbox.
package com.urbanairship.messagecenter

import android.os.Bundle
import java.util.Date

class Message(
    val messageId: String,
    val title: String?,
    val sentDateMS: Long,
    val extras: Bundle = Bundle(),
    val messageBodyUrl: String? = null
) {
    internal var inbox: Inbox? = null

    var isRead: Boolean = false
        internal set

    var isDeleted: Boolean = false
        internal set

    val sentDate: Date get() = Date(sentDateMS)

    /** True while the message has not been read on this device. */
    val unreadClient: Boolean get() = !isRead

    fun markRead() {
        inbox?.markMessagesRead(setOf(messageId)) ?: run { isRead = true }
    }

    fun delete() {
        inbox?.deleteMessages(setOf(messageId)) ?: run { isDeleted = true }
    }
}
