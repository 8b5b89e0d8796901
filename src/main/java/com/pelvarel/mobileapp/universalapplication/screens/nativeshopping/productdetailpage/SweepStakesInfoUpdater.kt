/*
 * Callable that copies the entry's value into the shared Ref.ObjectRef when invoked, so any code
 * holding that same reference then reads it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import kotlin.jvm.internal.Ref

class SweepStakesInfoUpdater(
    val entry: MutableMap.MutableEntry<String,String>,
    val language: String,
    val sweepStakesInfo: Ref.ObjectRef<String>
) : () -> Unit {

    override fun invoke() {
        updateSweepStakesInfo()
    }

    fun updateSweepStakesInfo() {
        sweepStakesInfo.element = entry.value.toString()
    }
}
