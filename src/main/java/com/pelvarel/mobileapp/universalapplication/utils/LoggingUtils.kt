/*
 * Formats Bundle and Intent contents as readable strings for logging, recursing into nested
 * bundles and printing array elements rather than array identities.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Intent
import android.os.Bundle
import java.util.Arrays

/** Easy logger for bundles
 * @return a string this converts a bundle into string
 */
fun Bundle?.bundleToString(): String {
    val stringBuilder = StringBuilder("Bundle[")

    // A null receiver yields Bundle[null].
    if (this == null) {
        stringBuilder.append("null")
    } else {
        var first = true
        // Entries are joined with ", " in keySet iteration order; e.g. an int 3 under a and an
        // IntArray [1, 2] under b print as Bundle[a=3, b=[1, 2]].
        for (key in keySet()) {
            if (!first) {
                stringBuilder.append(", ")
            }
            stringBuilder.append(key).append('=')
            val value: Any? = get(key)
            if (value is IntArray) {
                stringBuilder.append(Arrays.toString(value))
            } else if (value is ByteArray) {
                stringBuilder.append(Arrays.toString(value))
            } else if (value is BooleanArray) {
                stringBuilder.append(Arrays.toString(value))
            } else if (value is ShortArray) {
                stringBuilder.append(Arrays.toString(value))
            } else if (value is LongArray) {
                stringBuilder.append(Arrays.toString(value))
            } else if (value is FloatArray) {
                stringBuilder.append(Arrays.toString(value))
            } else if (value is DoubleArray) {
                stringBuilder.append(Arrays.toString(value))
            } else if (value is Array<*>) {
                stringBuilder.append(Arrays.toString(value))
            } else if (value is Bundle) {
                stringBuilder.append(value.bundleToString())
            } else {
                stringBuilder.append(value)
            }
            first = false
        }
    }

    stringBuilder.append("]")
    return stringBuilder.toString()
}

/** Easy logger for Intents
 * @return a string this converts an intent and its extras into string
 */
fun Intent?.intentToString(): String? {
    // A null intent returns null rather than a string; an intent without extras still gets
    // Bundle[null] appended.
    return if (this == null) { null } else "Intent: ${toString()} Bundle: " + extras.bundleToString()
}
