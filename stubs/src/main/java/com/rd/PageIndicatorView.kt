// Stand-in for PageIndicatorView (com.rd): a row of dots, one per page of the ViewPager it is set
// to, with the current page's dot filled.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

open class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private val density = resources.displayMetrics.density
    /**
     * Radius and gap are fixed here and no XML attributes are read, unlike the library, which
     * takes piv_ attributes such as radius, padding, count and colours from the layout.
     */
    private val radius = 3 * density
    private val padding = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewPager: ViewPager? = null

    var count: Int = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var selection: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var selectedColor: Int = Color.parseColor("#333333")
    var unselectedColor: Int = Color.parseColor("#CCCCCC")

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selection = position
        }
    }

    fun setViewPager(pager: ViewPager?) {
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager?.addOnPageChangeListener(pageListener)
        count = pager?.adapter?.count ?: 0
        selection = pager?.currentItem ?: 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = if (count == 0) 0 else (count * 2 * radius + (count - 1) * padding).toInt() + paddingLeft + paddingRight
        val h = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = count * 2 * radius + (count - 1).coerceAtLeast(0) * padding
        var x = (width - total) / 2 + radius
        val y = height / 2f
        for (i in 0 until count) {
            // The selected dot changes with no animation here, unlike the library, which animates
            // between dots.
            paint.color = if (i == selection) selectedColor else unselectedColor
            canvas.drawCircle(x, y, radius, paint)
            x += 2 * radius + padding
        }
    }
}
