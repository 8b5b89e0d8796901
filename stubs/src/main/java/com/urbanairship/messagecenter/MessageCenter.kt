// Stand-in for the Airship Message Center: the singleton holding the inbox.
package com.urbanairship.messagecenter

class MessageCenter private constructor() {
    val inbox = Inbox()

    companion object {
        private val instance by lazy { MessageCenter() }

        @JvmStatic
        fun shared(): MessageCenter = instance
    }
}
