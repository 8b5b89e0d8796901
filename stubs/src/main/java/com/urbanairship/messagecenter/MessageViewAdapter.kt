// Stand-in for the Airship Message Center: the list adapter of inbox messages; each row is the given
// layout, filled by bindView.
package com.urbanairship.messagecenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class MessageViewAdapter(protected val context: Context, private val layout: Int) : BaseAdapter() {
    private val items = ArrayList<Message>()

    protected abstract fun bindView(view: View, message: Message, position: Int)

    fun set(messages: Collection<Message>) {
        items.clear()
        items.addAll(messages)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Message = items[position]

    override fun getItemId(position: Int): Long = items[position].messageId.hashCode().toLong()

    override fun hasStableIds(): Boolean = true

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        bindView(view, items[position], position)
        return view
    }
}
