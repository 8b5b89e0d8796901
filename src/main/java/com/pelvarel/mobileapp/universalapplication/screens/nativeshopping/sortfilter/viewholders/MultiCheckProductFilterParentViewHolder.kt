/*
 * Header row of an expandable filter group. expand and collapse each spin the arrow half a turn
 * and switch the background between a light inactive colour (expanded) and white (collapsed).
 * onClick reads that background to choose which announcement to make, and only then hands the
 * click to the library. As a result, the announcement reflects the state before the toggle.
 * setFilterGroupName only fills in the header for ExpandableLineFilterParentAM groups.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.viewholders

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ListItemFilterParentBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ExpandableLineFilterParentAM
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

/**
 * ViewHolder for a product filter group header.
 */
class MultiCheckProductFilterParentViewHolder(val binding: ListItemFilterParentBinding) : GroupViewHolder(binding.root) {
    private val context: Context = itemView.context
    /**
     * Expanding rotates from 360 to 180 degrees and collapsing from 180 to 360, both around the
     * arrow's centre (0.5 of its own width and height).
     */
    private val FROM_DEGREE = 360
    private val TO_DEGREE = 180
    private val PIVOT_X_VALUE = 0.5f
    private val PIVOT_Y_VALUE = 0.5f

    private fun animateCollapse() {
        val rotate = RotateAnimation(
            TO_DEGREE.toFloat(), FROM_DEGREE.toFloat(),
            Animation.RELATIVE_TO_SELF, PIVOT_X_VALUE,
            Animation.RELATIVE_TO_SELF, PIVOT_Y_VALUE
        )
        rotate.duration = 300L
        // fillAfter keeps the arrow at its end angle once the 300 ms run is over; without it, the
        // arrow would snap back to its layout orientation.
        rotate.fillAfter = true
        binding.ivArrow.animation = rotate
    }

    private fun animateExpand() {
        val rotate = RotateAnimation(
            FROM_DEGREE.toFloat(), TO_DEGREE.toFloat(),
            Animation.RELATIVE_TO_SELF, PIVOT_X_VALUE,
            Animation.RELATIVE_TO_SELF, PIVOT_Y_VALUE
        )
        rotate.duration = 300L
        rotate.fillAfter = true
        binding.ivArrow.animation = rotate
    }

    private fun setFilterParentBGColorWhenCollapse() {
        binding.clRoot.setBackgroundColor(Color.WHITE)
    }

    private fun setFilterParentBGColorWhenExpand() {
       binding.clRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.color_secondary_inactive_light))
    }

    override fun collapse() {
        setFilterParentBGColorWhenCollapse()
        animateCollapse()
    }

    override fun expand() {
        animateExpand()
        setFilterParentBGColorWhenExpand()
    }

    /**
     *  Announces the expansion or collapse of the group for accessibility.
     */
    override fun onClick(view: View?) {

        if (view != null) {
            val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            val accessibilityEvent = AccessibilityEvent.obtain()
            if (accessibilityManager.isEnabled) {
                accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                // The background is white only after collapse(), so white means the click is about
                // to expand. For example, a collapsed "Color" header announces "Color " followed
                // by the expansion string. The cast requires the clicked view's background to be a
                // ColorDrawable.
                if ((view.background as ColorDrawable).color == Color.WHITE) {
                    accessibilityEvent.text.add(binding.tvParentName.text.toString() + " " + context.getString(R.string.native_shopping_items_expansion_a11y))
                } else {
                    accessibilityEvent.text.add(binding.tvParentName.text.toString() + " " + context.getString(R.string.native_shopping_items_collapse_a11y))
                }
                accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
            }
        }

        // Runs after the announcement, so the colour check above sees the state from before this
        // click is handled.
        super.onClick(view)
    }

    fun setFilterGroupName(group: ExpandableGroup<*>) {
        if (group is ExpandableLineFilterParentAM) {
            val expandableLineFilterParentAM = group
            // The visible text is title-cased, while the description uses the raw title with the
            // indicator string appended directly, with no separator.
            binding.tvParentName.text = toTitleCase(expandableLineFilterParentAM.title)
            binding.tvParentName.contentDescription = expandableLineFilterParentAM.title + context.getString(R.string.size_filter_button_ada_indicator)
        }
    }
}
