/*
 * Gates all touch handling behind pagingEnabled: while it is false both handlers below return
 * false without calling ViewPager, so no swipe starts and touches go on to the pages' own views.
 */
package com.pelvarel.mobileapp.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be switched off (e.g. while the product image is zoomed).
 */
class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var pagingEnabled = true

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    fun isPagingEnabled(): Boolean = pagingEnabled

    /**
     * The && short-circuits, so ViewPager never sees the event while paging is off.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = pagingEnabled && super.onTouchEvent(event)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = pagingEnabled && super.onInterceptTouchEvent(event)
}
