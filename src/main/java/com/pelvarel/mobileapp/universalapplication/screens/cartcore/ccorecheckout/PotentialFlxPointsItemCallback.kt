/*
 * Adds each item's points to the shared running total and counts itemListSize down. When the count
 * reaches zero, it publishes the total to the order summary's totalPotentialPoints value.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.CCoreOrderSummaryFragment
import kotlin.jvm.internal.Ref

internal class PotentialFlxPointsItemCallback(private val itemListSize: Ref.IntRef) : (Int?) -> Unit {

    override fun invoke(points: Int?) {
        // A null result neither counts down nor adds to the total.
        points?.let {
            itemListSize.element -= 1
            CCoreCheckoutFlowFragment.totalPotentialPoints += it
            if (itemListSize.element == 0) {
                CCoreOrderSummaryFragment.totalPotentialPoints.value = CCoreCheckoutFlowFragment.totalPotentialPoints
            }
        }
    }

}
