package com.pelvarel.mobileapp.universalapplication.screens.joinloyalty

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityJoinLoyaltyBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.showWebView

/**
 * Join FLX (loyalty) for a signed-in user. The tree has no native join form for this screen, so it
 * opens the FLX join page the way the web-enrollment callers do (with the user's session handed
 * over) and closes when the user comes back from it. The ORDER_SUMMARY_* extras the callers pass
 * are not used by the web page.
 */
class JoinLoyaltyActivity : BaseActivity() {

    private lateinit var binding: ActivityJoinLoyaltyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJoinLoyaltyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.generic_flx_join, CloseIconConfig())

        // Opened once; a recreated screen does not open the page a second time.
        if (savedInstanceState == null) {
            showWebView(this, getJoinFLXURL(this), getString(R.string.generic_flx_join), false, true, null)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the join page closes this screen too.
        finish()
    }

    override fun mustBeAuthenticated() = true
}
