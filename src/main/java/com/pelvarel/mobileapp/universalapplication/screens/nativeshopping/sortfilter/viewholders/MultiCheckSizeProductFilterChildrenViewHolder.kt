/*
 * Child row of the size filter, which lays out each size as a tap target inside a flexbox instead
 * of one checkable line. createSizeChildLayout rebuilds every tile from the given list on each
 * call. Each tap reports the tapped ProductFilterChildrenAM to the listener. No selection state is
 * stored or drawn here.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.viewholders

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ListItemMulticheckSizeChildrenBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ProductFilterChildrenAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners.OnSizeFilterChildSelectedListener
import com.pelvarel.mobileapp.widgets.SquareLinearLayout
import com.google.android.flexbox.FlexboxLayout
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

/**
 * ViewHolder for size filter children.
 */
class MultiCheckSizeProductFilterChildrenViewHolder(private val mContext: Context, val binding: ListItemMulticheckSizeChildrenBinding,
                                                    private val mSizeFilterChildSelectedListener: OnSizeFilterChildSelectedListener
) : ChildViewHolder(binding.root) {
    fun createSizeChildLayout(sizeFilterList: List<ProductFilterChildrenAM>) {
        // Clearing first matters because the holder is recycled; otherwise, tiles from the
        // previous bind would remain and sizes would appear twice. An empty list leaves the
        // flexbox empty.
        binding.fblParent.removeAllViews()
        sizeFilterList.forEach { sizeFilter ->
            val llSizeLayout = SquareLinearLayout(mContext)
            val sizeValueFilterSubMenu: TextView = AppCompatTextView(mContext)
            // Each text view is 58 dp square, converted to pixels and truncated to whole pixels by
            // toInt.
            val params = FlexboxLayout.LayoutParams(UnitConversionUtil.getPixelsFromDPs(mContext, 58.0f).toInt(),
                    UnitConversionUtil.getPixelsFromDPs(mContext, 58.0f).toInt())
            sizeValueFilterSubMenu.layoutParams = params
            sizeValueFilterSubMenu.textAlignment = View.TEXT_ALIGNMENT_CENTER
            sizeValueFilterSubMenu.gravity = Gravity.CENTER
            sizeValueFilterSubMenu.isClickable = true
            sizeValueFilterSubMenu.text = sizeFilter.name
            sizeValueFilterSubMenu.setTextColor(ContextCompat.getColor(mContext, R.color.icon_fill_primary_dark))

            // The lambda captures this loop's sizeFilter, so each tile reports its own model
            // rather than a position.
            sizeValueFilterSubMenu.setOnClickListener {
                mSizeFilterChildSelectedListener.sizeFilterChildSelectedListener(sizeFilter)
            }
            llSizeLayout.addView(sizeValueFilterSubMenu)
            binding.fblParent.addView(llSizeLayout)
        }
    }
}
