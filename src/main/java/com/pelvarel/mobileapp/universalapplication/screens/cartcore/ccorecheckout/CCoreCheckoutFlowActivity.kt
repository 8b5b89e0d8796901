package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityCcoreCheckoutFlowBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.GooglePayPayment
import com.pelvarel.mobileapp.universalapplication.utils.GooglePayManager

/**
 * Host of the cart-core checkout. It is started from the cart, with the payment method already
 * chosen there (Google Pay) under "cCorePaymentMethod", and finishes with RESULT_OK once the
 * order is placed. Results that arrive at the activity (the Klarna redirect back into the app,
 * a Google Pay sheet result) are handed to the checkout screen through [ListenFromActivity].
 */
class CCoreCheckoutFlowActivity : BaseActivity(), GooglePayManager.GooglePayListener {

    /**
     * Implemented by the checkout screen hosted in frame_layout_content.
     */
    interface ListenFromActivity {
        fun handleKlarnaSuccess(intent: Intent)
        fun handleGooglePaySuccess(googlePayPayment: GooglePayPayment)
    }

    companion object {
        const val PAYMENT_METHOD_KEY = "cCorePaymentMethod"
        const val REQUEST_GOOGLE_PAY = 991
    }

    private lateinit var binding: ActivityCcoreCheckoutFlowBinding

    var cCorePaymentMethod: CCorePaymentMethod? = null
        private set

    private var activityListener: ListenFromActivity? = null

    private val checkoutScreen: ListenFromActivity?
        get() = activityListener ?: supportFragmentManager.findFragmentById(R.id.frame_layout_content) as? ListenFromActivity

    /** The checkout screen registers itself for the results that arrive at the activity. */
    fun setActivityListener(listener: ListenFromActivity) {
        activityListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCcoreCheckoutFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.includeAppBar.toolbar.toolbar, true)
        @Suppress("DEPRECATION")
        cCorePaymentMethod = intent.getParcelableExtra(PAYMENT_METHOD_KEY)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_layout_content, CCoreCheckoutFlowFragment.newInstance(intent.extras))
                .commit()
        }
    }

    /**
     * The Klarna flow returns to the app through a deep link into this activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.data != null) {
            checkoutScreen?.handleKlarnaSuccess(intent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_GOOGLE_PAY && resultCode == RESULT_OK) {
            data?.let { intent ->
                com.google.android.gms.wallet.PaymentData.getFromIntent(intent)?.let {
                    showProgressDialogWithMessage(R.string.generic_updating_cart)
                    GooglePayManager.handlePaymentSuccess(this, it, this)
                }
            }
        }
    }

    override fun onGooglePaySetupSuccess(googlePayPayment: GooglePayPayment) {
        dismissProgressDialog()
        checkoutScreen?.handleGooglePaySuccess(googlePayPayment)
    }

    override fun onGooglePaySetupError(message: String?) {
        dismissProgressDialog()
        message?.let { showErrorDialog(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
