/*
 * Builds a password field with a show/hide toggle and a hint panel that is visible only while the
 * field has focus. Subclasses supply the hint layout, a validator bound to the inflated hint view,
 * and the text announced when the wrapper is clicked. Initialization inflates the hint hidden into
 * the additional-error frame, adds its validator and registers a layout listener on the root view.
 * Focus changes then switch the hint on or off and record focus in currentlyHasFocus, which the
 * layout listener reads before scrolling the hint clear of the keyboard.
 */
package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import com.pelvarel.mobileapp.widgets.R
import com.google.android.material.textfield.TextInputLayout

abstract class NewPasswordFormFieldViewBase : FormFieldView {

    /**
     * Written only by the focus listener below; the keyboard watcher reads it so that it scrolls
     * only while this field holds focus.
     */
    var currentlyHasFocus: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    abstract fun getPasswordHintLayout(): Int
    /**
     * Receives the already inflated hint view, and the returned validator is added to this field
     * with addValidator.
     */
    abstract fun getPasswordValidator(context: Context, passwordHintView: View): FormFieldValidator
    abstract fun getPasswordHintAccessibilityMessage(): String

    // An open keyboard takes up at least 15 percent of the screen
    private fun createKeyboardWatcher() {
        rootView?.let {
            it.viewTreeObserver?.let { observer ->
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    val rootViewHeight = it.rootView.height
                    val r = Rect()
                    it.getWindowVisibleDisplayFrame(r)
                    // With a root height of 2000 and a visible frame ending at 1600, the 400
                    // hidden pixels exceed 300, so the keyboard counts as open.
                    if (rootViewHeight - r.bottom > rootViewHeight * 0.15 && currentlyHasFocus && passwordHintView?.visibility == View.VISIBLE) { //keyboard is open and this view is visible
                        val viewFrame = Rect()
                        passwordHintView?.getGlobalVisibleRect(viewFrame)
                        // How far the hint's bottom lies below the visible frame; for example, a
                        // hint ending at 1700 over a frame ending at 1600 scrolls by 100.
                        val scrollXY = viewFrame.bottom - r.bottom
                        if (scrollXY > 0) {
                            FormFieldViewUtils.findParentScrollView(this@NewPasswordFormFieldViewBase)?.let { scrollView ->
                                scrollView.post {
                                    scrollView.smoothScrollBy(0,scrollXY)
                                }
                            }
                        }
                    }
                }
                // Registered on the root view's observer, so it runs on layout changes anywhere in
                // the window, not only in this field.
                observer.addOnGlobalLayoutListener(listener)
            }
        }
    }

    var passwordHintView : View? = null

    override fun performAdditionalInitialization(attrs: TypedArray) {
        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE)

        // Inflated without attaching, so that it can receive RelativeLayout params placing it
        // below the text input before it is added to the error frame.
        passwordHintView = LayoutInflater.from(context).inflate(getPasswordHintLayout(), this, false)
        passwordHintView?.let {
            it.visibility = View.GONE
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.BELOW, textInputLayout.id)
            it.layoutParams = layoutParams
            findViewById<ViewGroup>(R.id.frame_layout_additional_error_text).addView(it, layoutParams)

            // Add password validator for screen
            addValidator(getPasswordValidator(context, it))
        }

        textInputLayout.endIconContentDescription = context.getString(R.string.generic_password_new_password_toggle_a11y)

        createKeyboardWatcher()

        // Whenever a child asks to send a click event, an extra announcement carrying the
        // subclass's hint message is sent from textInputLayout first, and the original event is
        // then passed on unchanged.
        findViewById<ViewGroup>(R.id.ll_ffv_wrapper).accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
                if (event.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    val newEvent = AccessibilityEvent.obtain()
                    newEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    newEvent.contentDescription = getPasswordHintAccessibilityMessage()
                    textInputLayout.requestSendAccessibilityEvent(textInputLayout, newEvent)
                }
                return super.onRequestSendAccessibilityEvent(host, child, event)
            }
        }
    }

    override fun performAdditionalOnFocusChangeListenerAction(v: View, hasFocus: Boolean) {
        currentlyHasFocus = hasFocus
        // When the form has set alwaysShowErrorMessage on this field, the hint stays hidden even
        // on focus, and fieldHasHadFocus is left as it was.
        if (hasFocus && !alwaysShowErrorMessage) {
            fieldHasHadFocus = true
            passwordHintView?.visibility = View.VISIBLE
        } else {
            passwordHintView?.visibility = View.GONE
        }
    }

}
