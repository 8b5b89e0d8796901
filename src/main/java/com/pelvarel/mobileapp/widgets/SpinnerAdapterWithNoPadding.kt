package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

/**
 * A spinner adapter over a list of texts whose selected-item view has no padding, so the spinner
 * text lines up with the form fields around it.
 */
class SpinnerAdapterWithNoPadding(
    context: Context,
    layoutResId: Int,
    items: MutableList<String>
) : ArrayAdapter<String>(context, layoutResId, items) {

    /** The number of items. */
    val listSize: Int
        get() = count

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        view.setPadding(0, view.paddingTop, 0, view.paddingBottom)
        return view
    }
}
