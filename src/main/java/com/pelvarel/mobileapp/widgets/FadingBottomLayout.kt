package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A container whose content fades out at its bottom edge when it is cut off (collapsed product
 * description).
 */
class FadingBottomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength((FADE_LENGTH_DP * resources.displayMetrics.density).toInt())
    }

    /**
     * Length of the bottom fade in pixels; 0 switches the fade off (expanded text).
     */
    fun setFadeSize(fadeSize: Int) {
        isVerticalFadingEdgeEnabled = fadeSize > 0
        if (fadeSize > 0) setFadingEdgeLength(fadeSize)
    }

    override fun getTopFadingEdgeStrength(): Float = 0f

    override fun getBottomFadingEdgeStrength(): Float {
        val child = if (childCount > 0) getChildAt(0) else return 0f
        return if (child.height > height) 1f else 0f
    }

    companion object {
        private const val FADE_LENGTH_DP = 48
    }
}
