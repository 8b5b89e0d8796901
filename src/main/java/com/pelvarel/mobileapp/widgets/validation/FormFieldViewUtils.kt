package com.pelvarel.mobileapp.widgets.validation

import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

/**
 * View-tree helpers of the form fields.
 */
object FormFieldViewUtils {

    /** The nearest ScrollView (NestedScrollView included) around [view], if any. */
    @JvmStatic
    fun findParentScrollView(view: View): ScrollView? {
        var parent = view.parent
        while (parent != null) {
            if (parent is ScrollView) return parent
            parent = parent.parent
        }
        return null
    }

    /** The nearest NestedScrollView around [view], if any. */
    @JvmStatic
    fun findParentNestedScrollView(view: View): NestedScrollView? {
        var parent = view.parent
        while (parent != null) {
            if (parent is NestedScrollView) return parent
            parent = parent.parent
        }
        return null
    }
}
