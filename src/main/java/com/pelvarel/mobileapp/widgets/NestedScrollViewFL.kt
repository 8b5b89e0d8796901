/*
 * Scroll view that takes over a gesture only when the finger has travelled at least as far
 * vertically as horizontally, leaving mostly sideways drags to its children. The travelled
 * distances are reset on each touch down and summed on every move. A flag set through
 * setScrollingEnabled turns off both interception and the start of touch scrolling.
 */
package com.pelvarel.mobileapp.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.widget.NestedScrollView

class NestedScrollViewFL : NestedScrollView {

    private var yDistance = 0f
    private var xDistance = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var isScrollable = true

    constructor(context: Context) : super(context) {
        init(context)
    }

    private fun init(context: Context) {
        val configuration = ViewConfiguration.get(context)
        configuration.scaledEdgeSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When scrolling is off, touches always pass to the children.
        if (!isScrollable) return false

        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                xDistance = 0f
                yDistance = 0f
                lastX = ev.x
                lastY = ev.y
                computeScroll()
            }
            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x
                val curY = ev.y
                // Distances add up the absolute steps, so moves of (3,1) and then (4,2) give x 7
                // and y 3, and the gesture stays with the children. Equal totals go to the super
                // class.
                xDistance += Math.abs(curX - lastX)
                yDistance += Math.abs(curY - lastY)

                val verticalDistance = yDistance.toFloat()

                lastX = curX
                lastY = curY

                // Mostly horizontal movement is left to the children
                if (xDistance > verticalDistance) {
                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) performClick()
        // Returning false on ACTION_DOWN when scrolling is off tells the framework that this view
        // does not want the rest of that gesture.
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isScrollable) super.onTouchEvent(ev) else isScrollable
        } else {
            super.onTouchEvent(ev)
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setScrollingEnabled(isScrollable: Boolean) {
        this.isScrollable = isScrollable
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }
}
