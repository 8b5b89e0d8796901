package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp

import android.widget.ScrollView
import com.pelvarel.mobileapp.widgets.ResizeScrollViewInAdjustPan

/**
 * Delegate of a ResizeScrollViewInAdjustPan for screens that follow the scroll position; the
 * keyboard size changes are ignored unless a screen overrides onSizeChanged.
 */
abstract class ScrollingViewCreatedDelegate : ResizeScrollViewInAdjustPan.SizeNotifierRelativeLayoutDelegate {

    override fun onSizeChanged(keyboardHeight: Int) {}

    abstract fun onScrollListener(scrollView: ScrollView?, x: Int, y: Int, oldX: Int, oldY: Int)
}
