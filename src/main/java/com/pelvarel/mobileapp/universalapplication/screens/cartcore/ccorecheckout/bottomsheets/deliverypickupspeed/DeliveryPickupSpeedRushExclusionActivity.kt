/*
 * Hosts DeliveryPickupSpeedRushExclusionFragment for the delivery speed sheet, which starts this
 * screen for a result. onCreate titles the toolbar by the "isPickup" extra and hands the whole
 * intent extras bundle to the fragment. Leaving with back returns RESULT_OK with no data.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed

import android.os.Bundle
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityDeliveryPickupSpeedRushExclusionBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils

class DeliveryPickupSpeedRushExclusionActivity : BaseActivity() {

    // **************************************************************************************** **
    // Private Variables
    // **************************************************************************************** **

    private lateinit var binding: ActivityDeliveryPickupSpeedRushExclusionBinding

    // **************************************************************************************** **
    // Lifecycle
    // **************************************************************************************** **

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeliveryPickupSpeedRushExclusionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getBooleanExtra falls back to false when the extra is absent, which gives the delivery
        // title.
        if (intent.getBooleanExtra("isPickup", false).nullSafe()) {
            binding.includeAppBar.toolbar(
                R.string.speed_bottom_sheet_pickup_title,
                CloseIconConfig()
            )
        } else {
            binding.includeAppBar.toolbar(
                R.string.speed_bottom_sheet_delivery_title,
                CloseIconConfig()
            )
        }

        // Fragments restored after recreation are back in the container once super.onCreate runs.
        // The fragment is therefore added only when containerIsEmpty reports the container empty,
        // so no second copy is stacked.
        if (containerIsEmpty(R.id.fl_content)) {
            addFragment(
                DeliveryPickupSpeedRushExclusionFragment.newInstance(intent.extras),
                R.id.fl_content,
                false
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // Trigger the Riskified profile.
        RiskifiedUtils.init(this)
    }

    override fun onBackPressed() {
        // The sheet's launcher treats RESULT_OK as a pick and reads "selectedDeliveryMode" from
        // the result data, which is absent here.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
}
