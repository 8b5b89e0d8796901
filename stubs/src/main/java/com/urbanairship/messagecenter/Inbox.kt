// Stand-in for the Airship Message Center inbox: the messages held on the device. There is no
// Message Center server, so a fetch completes at once (successfully) with the messages held.
package com.urbanairship.messagecenter

import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

fun interface InboxListener {
    fun onInboxUpdated()
}

class Inbox internal constructor() {

    fun interface FetchMessagesCallback {
        fun onFinished(success: Boolean)
    }

    private val all = LinkedHashMap<String, Message>()
    private val listeners = CopyOnWriteArrayList<InboxListener>()

    /** The messages not deleted, newest first. */
    val messages: MutableList<Message>
        @Synchronized get() = all.values.filter { !it.isDeleted }.sortedByDescending { it.sentDateMS }.toMutableList()

    val unreadCount: Int
        @Synchronized get() = all.values.count { !it.isDeleted && !it.isRead }

    @Synchronized
    fun getMessage(messageId: String?): Message? = messageId?.let { all[it] }?.takeIf { !it.isDeleted }

    /** Puts a message received from a push (or a test) into the inbox. */
    fun addMessage(message: Message) {
        synchronized(this) {
            message.inbox = this
            all[message.messageId] = message
        }
        notifyUpdated()
    }

    fun fetchMessages(looper: Looper?, callback: FetchMessagesCallback?) {
        callback?.onFinished(true)
    }

    fun markMessagesRead(messageIds: Collection<String>) {
        synchronized(this) { messageIds.forEach { all[it]?.isRead = true } }
        notifyUpdated()
    }

    fun deleteMessages(messageIds: Collection<String>) {
        synchronized(this) { messageIds.forEach { all[it]?.isDeleted = true } }
        notifyUpdated()
    }

    fun addListener(listener: InboxListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: InboxListener) {
        listeners.remove(listener)
    }

    private fun notifyUpdated() = listeners.forEach { it.onInboxUpdated() }
}
