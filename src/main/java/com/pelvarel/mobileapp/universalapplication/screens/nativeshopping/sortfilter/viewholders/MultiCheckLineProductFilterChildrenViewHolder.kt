/*
 * Wraps a checkable line row for the expandable-check library: getCheckable hands the library the
 * text view it toggles, and the setters fill in that same view's text, clickability and
 * description.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.viewholders

import android.text.SpannableStringBuilder
import android.widget.Checkable
import com.pelvarel.mobileapp.universalapplication.databinding.ListItemMulticheckLineChildrenBinding
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder

/**
 * ViewHolder for checkable product filter children.
 */
class MultiCheckLineProductFilterChildrenViewHolder(val binding: ListItemMulticheckLineChildrenBinding) :
    CheckableChildViewHolder(binding.root) {
    override fun getCheckable(): Checkable {
        return binding.ctvChildrenName
    }

    fun setClickable(clickable: Boolean?) {
        // A null argument is treated as not clickable.
        binding.ctvChildrenName.isClickable = clickable?:false
    }

    fun setContentDescription(suffix: String?) {
        binding.ctvChildrenName.contentDescription = suffix
    }

    fun setFilterChildName(childName: SpannableStringBuilder) {
        binding.ctvChildrenName.text = childName
    }
}
