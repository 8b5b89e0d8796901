package com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityLoyaltyMergeBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.completeaccount.LoyaltyMergeCompleteAccountFragment

/**
 * Hosts the loyalty-merge flow (a VIP member joins FLX): the complete-account form, then its
 * success screen. The starting intent's SSO_* extras prefill the form; each fragment brings its
 * own toolbar.
 */
class LoyaltyMergeActivity : BaseActivity() {

    private lateinit var binding: ActivityLoyaltyMergeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoyaltyMergeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation the restored fragment already fills the container.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(LoyaltyMergeCompleteAccountFragment.newInstance(intent.extras), R.id.frame_layout_content)
        }
    }

    /**
     * Merging needs a signed-in account.
     */
    override fun mustBeAuthenticated() = true
}
