package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelvarel.mobileapp.widgets.databinding.ViewCountDownTimerLayoutBinding

/**
 * The toolbar's reservation countdown: a clock icon, the time left and its message. Hidden until
 * the countdown ticks.
 */
class CountDownTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCountDownTimerLayoutBinding =
        ViewCountDownTimerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // BaseActivity's countdown shows it on each tick and hides it when it ends.
        visibility = GONE
    }

    /** Shows the time left, e.g. "14:59". */
    fun setCountDownTimerText(timeLeft: String) {
        binding.textViewCountDownTimer.text = timeLeft
    }
}
