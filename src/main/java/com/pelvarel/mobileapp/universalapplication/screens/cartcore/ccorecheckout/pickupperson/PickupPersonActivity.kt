/*
 * Hosts the pickup person form. It sets up the toolbar with a close icon and places
 * PickupPersonFragment into fl_content, passing this activity's intent extras as the fragment's
 * arguments. It refreshes the app bar countdown on every resume and initialises RiskifiedUtils on
 * every start.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.pickupperson

import android.os.Bundle

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityPickupPersonBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils

class PickupPersonActivity : BaseActivity() {

    private lateinit var binding: ActivityPickupPersonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPickupPersonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(
            binding.includeAppBar,
            R.string.ccore_checkout_flow_pickup_person_title,
            CloseIconConfig()
        )

        // Adding only into an empty container means a recreated activity that already shows the
        // form does not get a second one.
        if (containerIsEmpty(R.id.fl_content)) {
            // The fragment reads hasDeliveryItems, pickupPerson and guestUser from these extras.
            val fragment = PickupPersonFragment.newInstance(intent.extras)
            addFragment(fragment, R.id.fl_content, false)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }

    override fun onStart() {
        super.onStart()
        RiskifiedUtils.init(this)
    }
}
