package com.pelvarel.mobileapp.universalapplication.screens.joinloyalty

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityJoinLoyaltyBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig

/**
 * Join FLX (loyalty) for a signed-in user: the native join form (callers open the join web page
 * themselves when web enrollment is on). Finishes with RESULT_OK once the user is a member. The
 * ORDER_SUMMARY_* extras the callers pass reach the form as its arguments.
 */
class JoinLoyaltyActivity : BaseActivity() {

    private lateinit var binding: ActivityJoinLoyaltyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJoinLoyaltyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.generic_flx_join, CloseIconConfig())

        // After recreation the restored form already fills the container.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(JoinLoyaltyFragment.newInstance(intent.extras), R.id.frame_layout_content)
        }
    }

    override fun mustBeAuthenticated() = true
}
