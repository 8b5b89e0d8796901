// Stand-in for the Airship Message Center: the fragment listing the inbox. onViewCreated takes the
// list view (the view itself, or its child android.R.id.list), gives it the adapter from
// createMessageViewAdapter and keeps it filled with the inbox messages.
package com.urbanairship.messagecenter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import androidx.fragment.app.Fragment

open class MessageListFragment : Fragment() {
    var adapter: MessageViewAdapter? = null
        private set

    private var listView: AbsListView? = null

    private val refresh = InboxListener { adapter?.set(MessageCenter.shared().inbox.messages) }

    open fun createMessageViewAdapter(context: Context): MessageViewAdapter =
        object : MessageViewAdapter(context, android.R.layout.simple_list_item_2) {
            override fun bindView(view: View, message: Message, position: Int) {
                view.findViewById<TextView>(android.R.id.text1)?.text = message.title
                view.findViewById<TextView>(android.R.id.text2)?.text = message.sentDate.toString()
            }
        }

    /** The list view showing the messages (null before onViewCreated and after onDestroyView). */
    val absListView: AbsListView? get() = listView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view as? AbsListView ?: view.findViewById(android.R.id.list) ?: return
        listView = list
        val created = createMessageViewAdapter(requireContext())
        adapter = created
        list.adapter = created
        created.set(MessageCenter.shared().inbox.messages)
        MessageCenter.shared().inbox.addListener(refresh)
    }

    override fun onDestroyView() {
        MessageCenter.shared().inbox.removeListener(refresh)
        listView = null
        super.onDestroyView()
    }
}
