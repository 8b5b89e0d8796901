package com.pelvarel.mobileapp.widgets

/**
 * Told when the soft keyboard of a KeyboardEditText is dismissed (back key or done), with the
 * text typed so far.
 */
interface EditTextKeyboardDismissedListener {
    fun onKeyboardDismissed(editText: KeyboardEditText, text: String)
}
