package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * The edit text of a form field. It remembers the text watchers added to it, so a form field can
 * remove them all at once before it changes its text in code.
 */
class ExtendedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    // Watchers the super constructor adds (before this class is initialised) are not tracked.
    private lateinit var watchers: MutableList<TextWatcher>

    init {
        watchers = mutableListOf()
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        if (::watchers.isInitialized) watcher?.let { watchers.add(it) }
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        if (::watchers.isInitialized) watcher?.let { watchers.remove(it) }
        super.removeTextChangedListener(watcher)
    }

    /** Removes every text watcher added to this field. */
    fun clearTextChangedListeners() {
        for (watcher in watchers.toList()) {
            super.removeTextChangedListener(watcher)
        }
        watchers.clear()
    }
}
