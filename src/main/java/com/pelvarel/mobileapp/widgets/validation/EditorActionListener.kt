package com.pelvarel.mobileapp.widgets.validation

/**
 * Told when the keyboard action (search/done) of a form field is pressed.
 */
interface EditorActionListener {
    fun onActionClick()
}
