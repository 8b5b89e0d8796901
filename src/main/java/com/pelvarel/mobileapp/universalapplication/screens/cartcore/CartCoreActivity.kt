/*
 * Hosts the cart screen: it installs the toolbar and CartCoreFragment, and carries the Google Pay
 * path into checkout. Results for REQUEST_GOOGLE_PAY arrive in onActivityResult, where parsed
 * PaymentData goes to GooglePayManager.handlePaymentSuccess with this activity as listener. The
 * onGooglePaySetupSuccess callback wraps the payment in a CCorePaymentMethod and launches
 * CCoreCheckoutFlowActivity. Either listener callback dismisses the progress dialog opened before
 * handlePaymentSuccess. A RESULT_OK from checkout closes the cart with RESULT_OK as well.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts

import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityCartCoreBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.ToolbarConfig
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.CCoreCheckoutFlowActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.GooglePayPayment
import com.pelvarel.mobileapp.universalapplication.utils.GooglePayManager
import com.pelvarel.mobileapp.universalapplication.utils.RegionManager
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData

class CartCoreActivity : BaseActivity(), GooglePayManager.GooglePayListener {

    private lateinit var binding: ActivityCartCoreBinding

    /**
     * The timer is still refreshed after being hidden; onResume refreshes it again on every
     * resume.
     */
    fun hideCountDownTimer() {
        binding.includeAppBar.countDownTimer.apply {
            root.visibility = View.GONE
            refresh()
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; any result other than RESULT_OK leaves the cart open.
     */
    private val launcherCheckoutFlowActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Google Pay results use the older request-code callback; request codes other than
     * REQUEST_GOOGLE_PAY are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            CCoreCheckoutFlowActivity.REQUEST_GOOGLE_PAY -> { // Google Pay payment data request
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.let { intent ->
                            val paymentData: PaymentData? = PaymentData.getFromIntent(intent)
                            // The progress dialog is shown only when PaymentData could be parsed,
                            // and stays up until onGooglePaySetupSuccess or onGooglePaySetupError
                            // dismisses it.
                            paymentData?.let { showProgressDialogWithMessage(R.string.generic_updating_cart) }
                            paymentData?.let { GooglePayManager.handlePaymentSuccess(this, it, this) }
                        }
                    }
                    // On an error, the Status code is shown as text; a cancelled result matches
                    // neither branch and does nothing.
                    AutoResolveHelper.RESULT_ERROR -> {
                        data?.let { intent ->
                            intent.getParcelableExtra<Status>(AutoResolveHelper.EXTRA_STATUS)?.let { showErrorDialog(it.statusCode.toString()) }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCartCoreBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, ToolbarConfig(R.string.ccore_cart_my_cart_title), CloseIconConfig(), null)

        // Adds the fragment only to an empty container, so a fragment restored after recreation is
        // not duplicated; the intent extras become its arguments.
        if (containerIsEmpty(R.id.fl_content)) {
            val fragment = CartCoreFragment.newInstance(intent.extras)
            addFragment(fragment, R.id.fl_content, false)
        }
    }

    override fun onGooglePaySetupError(message: String?) {
        dismissProgressDialog()
        // A null message dismisses the progress dialog without showing an error.
        message?.let { showErrorDialog(it) }
    }

    override fun onGooglePaySetupSuccess(googlePayPayment: GooglePayPayment) {
        dismissProgressDialog()

        val cCorePaymentMethod = CCorePaymentMethod()
        // The checkout activity receives this payment method as the "cCorePaymentMethod" extra,
        // and its result comes back through launcherCheckoutFlowActivity.
        cCorePaymentMethod.paymentMethod = "paywithgoogle"
        cCorePaymentMethod.googlePayPayment = googlePayPayment

        val intent = Intent(this, CCoreCheckoutFlowActivity::class.java)
        intent.putExtra("cCorePaymentMethod", cCorePaymentMethod)
        launcherCheckoutFlowActivity.launch(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, later reads of intent would still return the launch intent; onCreate
        // has already used the extras, so the current fragment is not rebuilt from them.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Region data is requested on every resume for the default country's isocode; the empty
        // lambda discards the callback.
        RegionManager.retrieveRegionData(this, RegionManagerUtils.getDefaultCountry().isocode.ifNull(),  true, {})
        binding.includeAppBar.countDownTimer.refresh()
    }

    override fun onStart() {
        super.onStart()
        // Riskified initialisation is repeated on every start, not only on the first.
        RiskifiedUtils.init(this)
    }
}
