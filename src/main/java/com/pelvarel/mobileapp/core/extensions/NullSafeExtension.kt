package com.pelvarel.mobileapp.core.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * Null-safe reads of optional values, with the neutral value (false, 0, "") for null.
 * Each is available as an extension (`value.nullSafe()`) and as a function (`nullSafe(value)`).
 */

fun Boolean?.nullSafe(): Boolean = this ?: false

@JvmName("nullSafeOf")
fun nullSafe(value: Boolean?): Boolean = value ?: false

fun Int?.nullSafe(): Int = this ?: 0

fun Long?.nullSafe(): Long = this ?: 0L

fun Double?.nullSafe(): Double = this ?: 0.0

fun Float?.nullSafe(): Float = this ?: 0f

/** Numeric amounts with 0 for null (the String form is core.utils.ifNull). */
fun Double?.ifNull(): Double = this ?: 0.0

fun Float?.ifNull(): Float = this ?: 0f

fun Int?.ifNull(): Int = this ?: 0

fun Long?.ifNull(): Long = this ?: 0L

fun Int?.checkForNull(): Int = this ?: 0

@JvmName("checkForNullOf")
fun checkForNull(value: Int?): Int = value ?: 0

fun Long?.checkForNull(): Long = this ?: 0L

fun Double?.checkForNull(): Double = this ?: 0.0

fun Float?.checkForNull(): Float = this ?: 0f

fun Boolean?.checkForNull(): Boolean = this ?: false

fun String?.checkForNull(): String = this ?: ""

/** True for a non-null value above zero. */
fun Double?.isNotNullAndGreaterThanZero(): Boolean = this != null && this > 0.0

fun Int?.isNotNullAndGreaterThanZero(): Boolean = this != null && this > 0

/** The value with its sign turned negative (a discount shown as "-$5.00"). */
fun Double.toNegativeValue(): Double = -kotlin.math.abs(this)

/** Strips leading zeros from a typed number, keeping a single "0" ("007" -> "7", "00" -> "0"). */
fun String.removeLeadingZero(): String = this.trimStart('0').ifEmpty { "0" }

/** Shows [value] in this text view, or hides the view when the value is null or blank. */
fun TextView.configureTextAndVisibility(value: String?) {
    if (value.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        text = value
        visibility = View.VISIBLE
    }
}

/** Inflates [layoutRes] with this group as parent, by default without attaching it. */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
