package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters

import com.pelvarel.mobileapp.webservice.models.FlxCashCouponWS

/** A coupon tile of [FlxCashCouponsAdapter] was selected or cleared. */
interface FlxCashCouponSelectedListener {
    fun onCouponSelected(selectedReward: FlxCashCouponWS)
    fun onCouponRemoved(selectedReward: FlxCashCouponWS)
}
