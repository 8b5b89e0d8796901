/*
 * Hosts the promo code form on a plain screen with a back-icon toolbar. The launching intent's
 * extras are passed unchanged to the fragment, which reads the old code and the replace flag from
 * them.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.promocode

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityApplyPromoCodeBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/**
 * Host of [ApplyPromoCodeFragment], started from the checkout ("OLD_PROMO_CODE",
 * "IS_REPLACE_PROMO_CODE"); it finishes with RESULT_OK and the updated cart under "CCoreCartWS".
 */
class ApplyPromoCodeActivity : BaseActivity() {

    private lateinit var binding: ActivityApplyPromoCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityApplyPromoCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.ccore_checkout_flow_promo_code, BackIconConfig())
        // After recreation the restored fragment is already in the container, so this check stops
        // a second copy being added on top.
        if (containerIsEmpty(R.id.fl_content)) {
            addFragment(ApplyPromoCodeFragment.newInstance(intent.extras), R.id.fl_content)
        }
    }
}
