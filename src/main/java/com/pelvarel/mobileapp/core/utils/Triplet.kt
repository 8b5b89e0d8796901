package com.pelvarel.mobileapp.core.utils

/**
 * Three values of possibly different types, the three-element counterpart of android.util.Pair.
 */
data class Triplet<out A, out B, out C>(val first: A, val second: B, val third: C) {
    companion object {
        @JvmStatic
        fun <A, B, C> create(first: A, second: B, third: C): Triplet<A, B, C> = Triplet(first, second, third)
    }
}
