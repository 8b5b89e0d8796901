/*
 * Sets itself up in init as a horizontal list with a LinearSnapHelper and one scroll listener.
 * Each scroll step calls notifyScaling and each stop into idle calls snappedPosition, and both ask
 * the same snap helper for its snap view, so the scaling and snap callbacks agree on which card is
 * centred. The snap callback fires only when the settled card differs from the last one reported.
 */
package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A horizontal carousel (store results under the map) that snaps one card to the centre. While
 * it scrolls, the listener gets the centred position and how far it is from the centre (1 =
 * centred, 0 = a whole card away), to scale the cards; when a card snaps, the callback gets its
 * position.
 */
class ScalingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface OnScalingRecyclerViewListener {
        fun onViewScaling(indexCurrentViewSnapped: Int, scalingFactor: Float)
    }

    interface ItemSnapCallback {
        fun itemSnapped(position: Int)
    }

    /**
     * The one snap helper both for snapping and for finding the centred card in snappedPosition
     * and notifyScaling.
     */
    private val snapHelper = LinearSnapHelper()
    private var scalingListener: OnScalingRecyclerViewListener? = null
    private var itemSnapCallback: ItemSnapCallback? = null
    /**
     * Starts at NO_POSITION, so the first settled card is reported; settling again on the same
     * card reports nothing.
     */
    private var lastSnappedPosition = NO_POSITION

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                notifyScaling()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Snaps are reported only when scrolling stops, not on each scroll step.
                if (newState == SCROLL_STATE_IDLE) {
                    val snapped = snappedPosition()
                    if (snapped != NO_POSITION && snapped != lastSnappedPosition) {
                        lastSnappedPosition = snapped
                        itemSnapCallback?.itemSnapped(snapped)
                    }
                }
            }
        })
    }

    fun setOnScalingRecyclerViewListener(listener: OnScalingRecyclerViewListener?) {
        scalingListener = listener
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setItemSnapCallBack(callback: ItemSnapCallback?): ScalingRecyclerView {
        itemSnapCallback = callback
        return this
    }

    /**
     * NO_POSITION when there is no layout manager or the snap helper finds no view to snap to.
     */
    private fun snappedPosition(): Int {
        val manager = layoutManager ?: return NO_POSITION
        val view = snapHelper.findSnapView(manager) ?: return NO_POSITION
        return manager.getPosition(view)
    }

    private fun notifyScaling() {
        val manager = layoutManager ?: return
        val view = snapHelper.findSnapView(manager) ?: return
        val centre = width / 2f
        val viewCentre = (view.left + view.right) / 2f
        val distance = abs(centre - viewCentre)
        // Distance is measured in card widths and capped at one. With width 1000 the centre is
        // 500; a 400-wide card at 500..900 has its centre at 700, so 200 / 400 gives a factor of
        // 0.5. A zero-width card gives 1.
        val factor = 1f - min(1f, if (view.width > 0) distance / view.width else 0f)
        scalingListener?.onViewScaling(manager.getPosition(view), factor)
    }
}
