package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Window
import android.widget.ScrollView

/**
 * A scroll view for screens in adjustPan mode: on each layout it measures how much of the window
 * the soft keyboard covers and tells its delegate, so the screen can scroll the focused field
 * above the keyboard.
 */
class ResizeScrollViewInAdjustPan @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    interface SizeNotifierRelativeLayoutDelegate {
        fun onSizeChanged(keyboardHeight: Int)
    }

    private var window: Window? = null
    private var delegate: SizeNotifierRelativeLayoutDelegate? = null
    private var lastKeyboardHeight = 0
    private val visibleRect = Rect()

    fun setWindow(window: Window?) {
        this.window = window
    }

    fun setDelegate(delegate: SizeNotifierRelativeLayoutDelegate?) {
        this.delegate = delegate
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val decorView = window?.decorView ?: rootView ?: return
        decorView.getWindowVisibleDisplayFrame(visibleRect)
        val keyboardHeight = (decorView.height - visibleRect.bottom).coerceAtLeast(0)
        if (keyboardHeight != lastKeyboardHeight) {
            lastKeyboardHeight = keyboardHeight
            delegate?.onSizeChanged(keyboardHeight)
        }
    }
}
