/*
 * Hosts the screen for registering an existing in-store VIP number, and requires an authenticated
 * user through BaseActivity. onCreate sets up the binding and toolbar, then adds the fragment only
 * if contentFrame is still empty, so a restored fragment is not duplicated.
 */
package com.pelvarel.mobileapp.universalapplication.screens.registerinstorevipnumber

import android.os.Bundle
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityRegisterInStoreVipNumberBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class RegisterInStoreVipNumberActivity : BaseActivity() {

    override fun mustBeAuthenticated(): Boolean { return true }
    private lateinit var binding: ActivityRegisterInStoreVipNumberBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterInStoreVipNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.vip_register_existing, BackIconConfig())

        if (containerIsEmpty(R.id.contentFrame)) {
            addFragment(RegisterInStoreVipNumberFragment.newInstance(), R.id.contentFrame)
        }
    }

    override fun onResume() {
        super.onResume()
        val timer = binding.includeAppBar.countDownTimer
        refresh(timer)
        // This is tracked on every resume, so returning from another screen counts as a new page
        // view.
        AppAnalytics.getInstance(this).trackPageView("register_in_store_vip_number")
    }

}
