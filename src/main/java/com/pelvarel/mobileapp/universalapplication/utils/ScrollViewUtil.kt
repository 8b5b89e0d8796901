package com.pelvarel.mobileapp.universalapplication.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Scrolling helpers of long forms.
 */
object ScrollViewUtil {

    /** Scrolls [scrollView] (ScrollView or NestedScrollView) so that [child] comes into view. */
    @JvmStatic
    fun scrollToView(scrollView: ViewGroup, child: View) {
        scrollView.post {
            val rect = Rect()
            child.getDrawingRect(rect)
            scrollView.offsetDescendantRectToMyCoords(child, rect)
            scrollView.scrollTo(0, rect.top)
        }
    }
}
