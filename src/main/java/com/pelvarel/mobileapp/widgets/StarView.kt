package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * One five-pointed rating star: outlined in the star colour and filled with it from the left up
 * to shadingPercentage (0 = empty, 1 = full), so 0.4 fills the left 40% of the star.
 */
class StarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                         defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var shadingPercentage: Float = 0.0f
    private val starPath = Path()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.BLACK }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
        color = Color.BLACK
    }

    fun setShadingPercentage(shadingPercentage: Float) {
        this.shadingPercentage = shadingPercentage.coerceIn(0.0f, 1.0f)
        invalidate()
    }

    fun setColorStar(color: Int) {
        fillPaint.color = color
        strokePaint.color = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Square: as tall as it is wide (the stars share the row width by weight).
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec) else width
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        starPath.reset()
        val cx = w / 2f
        val cy = h / 2f
        val outer = min(w, h) / 2f - strokePaint.strokeWidth
        val inner = outer * 0.4f
        // Ten points alternating outer and inner radius, starting at the top.
        for (i in 0 until 10) {
            val radius = if (i % 2 == 0) outer else inner
            val angle = Math.toRadians(-90.0 + i * 36.0)
            val x = cx + (radius * cos(angle)).toFloat()
            val y = cy + (radius * sin(angle)).toFloat()
            if (i == 0) starPath.moveTo(x, y) else starPath.lineTo(x, y)
        }
        starPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shadingPercentage > 0.0f) {
            canvas.save()
            canvas.clipRect(0f, 0f, width * shadingPercentage, height.toFloat())
            canvas.drawPath(starPath, fillPaint)
            canvas.restore()
        }
        canvas.drawPath(starPath, strokePaint)
    }
}
