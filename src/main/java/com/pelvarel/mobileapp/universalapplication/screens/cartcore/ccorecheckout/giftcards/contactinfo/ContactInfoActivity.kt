/*
 * Hosts the guest contact info form. onCreate builds the layout, sets up a toolbar with a close
 * icon and a title-cased title, and places a ContactInfoFragment in fl_content with the launching
 * intent's extras as its arguments. onResume refreshes the app bar countdown timer and onStart
 * calls RiskifiedUtils.init, so both run again each time the screen comes back.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards.contactinfo

import android.os.Bundle
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityContactInfoBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils

class ContactInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityContactInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.includeAppBar
        toolbar(
            binding = toolbar,
            toolbarConfig = null,
            navIconConfig = CloseIconConfig(),
            menuIconConfig = null
        )
        toolbar.toolbar.toolbar.setTitle(getString(R.string.ccore_checkout_flow_contact_info_title).toTitleCase())
        // A fragment is added only when fl_content is reported empty, and the extras are read only
        // at that point.
        if (containerIsEmpty(R.id.fl_content)) {
            addFragment(ContactInfoFragment.newInstance(intent?.extras), R.id.fl_content, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first one, so the timer is refreshed after time
        // spent away.
        refresh(binding.includeAppBar.countDownTimer)
    }

    override fun onStart() {
        super.onStart()
        RiskifiedUtils.init(this)
    }
}
