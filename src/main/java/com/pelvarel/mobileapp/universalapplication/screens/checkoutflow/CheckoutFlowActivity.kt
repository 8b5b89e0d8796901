package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow

import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityCheckoutFlowBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/**
 * Host of the legacy cart checkout (shipping, payment and review tabs). Started from the cart;
 * with "is_coming_from_paypal" set it is the PayPal checkout, which opens at review.
 */
class CheckoutFlowActivity : BaseActivity() {

    companion object {
        const val IS_COMING_FROM_PAYPAL_KEY = "is_coming_from_paypal"
    }

    private lateinit var binding: ActivityCheckoutFlowBinding

    var isComingFromPaypal: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckoutFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.includeToolbarScrolling.toolbar, true)
        isComingFromPaypal = intent.getBooleanExtra(IS_COMING_FROM_PAYPAL_KEY, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
