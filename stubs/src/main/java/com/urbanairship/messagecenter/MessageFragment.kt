// Stand-in for the Airship Message Center: the fragment showing one inbox message (its title, date
// and body URL as text; the SDK's web view renderer is not part of the stand-in).
package com.urbanairship.messagecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class MessageFragment : Fragment() {

    val messageId: String? get() = arguments?.getString(MESSAGE_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val message = MessageCenter.shared().inbox.getMessage(messageId)
        message?.markRead()
        return TextView(inflater.context).apply {
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            text = message?.let { listOfNotNull(it.title, it.sentDate.toString(), it.messageBodyUrl).joinToString("\n") } ?: ""
        }
    }

    companion object {
        const val MESSAGE_ID = "messageId"

        @JvmStatic
        fun newInstance(messageId: String?): MessageFragment = MessageFragment().apply {
            arguments = Bundle().apply { putString(MESSAGE_ID, messageId) }
        }
    }
}
