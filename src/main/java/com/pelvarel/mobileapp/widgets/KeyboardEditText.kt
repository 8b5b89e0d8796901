/*
 * Edit text that reports its current text to one listener when the user presses Enter or releases
 * Back while typing. Both key paths notify first and then fall through to the normal handling, so
 * typing and keyboard dismissal behave as usual.
 */
package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class KeyboardEditText : AppCompatEditText {
    private var onKeyboardDismissed: EditTextKeyboardDismissedListener? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    private fun triggerDismissedListener() {
        onKeyboardDismissed?.onKeyboardDismissed(this, this.text.toString())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            triggerDismissedListener()
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Back is caught in onKeyPreIme, before the input method consumes it. Only the ACTION_UP
        // event notifies, so one press fires once.
        event.keyCode.takeIf { it == KeyEvent.KEYCODE_BACK }?.apply {
            if (event.action == KeyEvent.ACTION_UP) {
                triggerDismissedListener()
            }
        }

        return super.onKeyPreIme(keyCode, event)
    }

    fun setOnEditTextImeBackListener(listener: EditTextKeyboardDismissedListener) {
        onKeyboardDismissed = listener
    }
}
