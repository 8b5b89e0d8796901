package com.pelvarel.mobileapp.core.utils

import android.content.Context
import android.util.TypedValue

/**
 * Conversions between density-independent pixels and screen pixels.
 */
object UnitConversionUtil {

    /** Pixels for [dps] on the screen of [context]. */
    @JvmStatic
    fun getPixelsFromDPs(context: Context?, dps: Float): Float {
        val metrics = context?.resources?.displayMetrics ?: return dps
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, metrics)
    }

    /** Pixels for [dps], capped at [maxPixels]. */
    @JvmStatic
    fun getPixelsFromDPs(context: Context?, dps: Float, maxPixels: Float): Float =
        getPixelsFromDPs(context, dps).coerceAtMost(maxPixels)

    @JvmStatic
    fun getPixelsFromDPs(context: Context?, dps: Int, maxPixels: Float): Float =
        getPixelsFromDPs(context, dps.toFloat(), maxPixels)

    @JvmStatic
    fun dpToPx(dp: Int, context: Context?): Float = getPixelsFromDPs(context, dp.toFloat())

    /** A numeric text ("1,250.50", "$80") as a Float; text without a number gives 0. */
    @JvmStatic
    fun convertToFloat(value: String?): Float =
        value?.replace(Regex("[^0-9.\\-]"), "")?.toFloatOrNull() ?: 0f

    @JvmStatic
    fun convertToFloat(value: Number?): Float = value?.toFloat() ?: 0f
}
