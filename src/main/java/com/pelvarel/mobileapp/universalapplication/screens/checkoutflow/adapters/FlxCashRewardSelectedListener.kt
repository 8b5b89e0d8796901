package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters

import com.pelvarel.mobileapp.webservice.models.FlxCashRewardWS

/** A reward tile of [FlxCashRewardsAdapter] was selected or cleared. */
interface FlxCashRewardSelectedListener {
    fun onRewardSelected(selectedReward: FlxCashRewardWS)
    fun onRewardRemoved(selectedReward: FlxCashRewardWS)
}
