/*
 * Hosts the learn-more fragment under a toolbar with a fixed title and a close icon.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.learnmore

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityUpcomingProductPdpLearnMoreBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig

class ProductUpcomingPDPLearnMoreActivity : BaseActivity() {

    private lateinit var binding: ActivityUpcomingProductPdpLearnMoreBinding

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = ActivityUpcomingProductPdpLearnMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.upcoming_pdp_learn_more_title, CloseIconConfig())

            // The fragment is replaced on every onCreate with no container check. It gets the
            // intent extras unchanged as its arguments, and reads the eligibility strings from
            // them.
            replaceFragment(ProductUpcomingPDPLearnMoreFragment.newInstance(intent?.extras), R.id.frame_layout_content)

    }

}
