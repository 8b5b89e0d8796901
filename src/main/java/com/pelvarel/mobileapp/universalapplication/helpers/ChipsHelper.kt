/*
 * Builds a removable filter chip for a breadcrumb row of active filters. A value from "1" to "5"
 * is treated as a star rating. It is shown as the ratings label followed by that many star
 * characters, and both the chip and its close icon get a spoken description naming the rating. Any
 * other value is shown as given. Tapping the close icon passes the chip and its removal query to
 * the listener.
 */
package com.pelvarel.mobileapp.universalapplication.helpers

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners.FilterUpdateListener
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel

fun buildBreadCrumbFilterChip(
    context: Context,
    value: String,
    removeQuery: String,
    listener: FilterUpdateListener,
    view: View? = null
): Chip {
    val chip = Chip(context, null)
    // For "3", the text becomes the ratings string, then ": ", then three stars. "0" or "6" fall
    // to the else branch and show as plain text.
    chip.text = when(value) {
        "1", "2", "3", "4", "5" -> {
            chip.contentDescription = context.getString(R.string.ratings_remove_chip, value)
            var description = context.getString(R.string.ratings)
            description += ": " + "\u2605".repeat(value.toInt())
            description
        }
        else -> {value}
    }
    chip.setTextColor(ContextCompat.getColor(context, R.color.filter_results_text))
    chip.isCloseIconVisible = true
    chip.setChipBackgroundColorResource(R.color.filter_pills_background)
    chip.closeIcon = ContextCompat.getDrawable(
        context,
        R.drawable.ic_filter_pill_delete_color_accent_16dp
    )
    when(value) {
        "1", "2", "3", "4", "5" -> chip.closeIconContentDescription = context.getString(R.string.ratings_remove_chip, value)
    }
    chip.setCloseIconTintResource(R.color.filter_delete)
    chip.setChipStrokeWidthResource(R.dimen.filter_pills_width)
    chip.setChipStrokeColorResource(R.color.filter_results_background)
    chip.shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(
        UnitConversionUtil.getPixelsFromDPs(
            context,
            context.resources.getDimension(R.dimen.filter_pills_corner_radius)
        )
    )
    chip.setOnCloseIconClickListener {
        // The listener receives the removeQuery captured when the chip was built, so each chip
        // removes its own filter.
        listener.OnChipClosed(chip, removeQuery)
    }
    return chip
}
