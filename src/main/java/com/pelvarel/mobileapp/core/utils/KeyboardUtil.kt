/*
 * Both methods find a view of the activity and hand its window or the view to the input method
 * manager. A null activity or a missing service does nothing.
 */
package com.pelvarel.mobileapp.core.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard for the focused view of an activity.
 */
object KeyboardUtil {

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        // Falls back to the decor view, so hiding works even when no view has focus.
        val view: View = activity.currentFocus ?: activity.window?.decorView ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(activity: Activity?) {
        activity ?: return
        // Showing needs a focused view; without one, nothing happens.
        val view: View = activity.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
