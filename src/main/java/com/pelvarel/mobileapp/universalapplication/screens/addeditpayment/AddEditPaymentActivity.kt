/*
 * Hosts the add or edit payment fragment and can route the user through OTP phone verification
 * first. manageAddEditPaymentFragment either starts the OTP screen with request code 13 or adds
 * the fragment; a successful OTP result runs it again with the returned data. For card redirects,
 * the fragment calls adyenRedirect, which builds and keeps a RedirectComponent. The browser return
 * arrives in onNewIntent, where the component handles it. The component's observer then passes MD
 * and PaRes back to the fragment's callCompleteAddCard. The fields redirectComponent and
 * addEditPaymentFragment carry this state between those callbacks.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectComponentProvider
import com.adyen.checkout.redirect.RedirectConfiguration
import com.pelvarel.mobileapp.core.extensions.getServerEnvironment
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityPaymentMethodsBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.otp.phonenumber.OtpPhoneNumberActivity
import com.pelvarel.mobileapp.universalapplication.utils.isOTP
import com.pelvarel.mobileapp.universalapplication.utils.isOTPCountry
import com.pelvarel.mobileapp.webservice.models.CompleteAddCardWS
import com.pelvarel.mobileapp.webservice.services.WebService

class AddEditPaymentActivity : BaseActivity(), AddEditPaymentFragment.AddEditPaymentFragmentListener {

    private lateinit var binding: ActivityPaymentMethodsBinding

    private var addEditPaymentFragment: AddEditPaymentFragment? = null
    private var redirectComponent: RedirectComponent? = null
    /**
     * This stays false until onCreate reads the CORE_CHECKOUT_FLOW extra, and mustBeAuthenticated
     * returns its inverse.
     */
    private var isCoreCheckoutFlow = false

    companion object {
        const val ARGUMENT_ADD_PAYMENT_ID = "ARGUMENT_ADD_PAYMENT_ID"
    }

    override fun mustBeAuthenticated(): Boolean = !isCoreCheckoutFlow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentMethodsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeAppBar.toolbar(R.string.payment_methods_add, CloseIconConfig())
        isCoreCheckoutFlow = intent.getBooleanExtra("CORE_CHECKOUT_FLOW", false).nullSafe()
        manageAddEditPaymentFragment()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val replyUrl = intent?.data
        if ((replyUrl != null) && replyUrl.toString().startsWith("adyenpayment://${applicationContext.packageName}")) {
            showProgressDialogWithMessage(getString(R.string.payment_methods_saving))
            redirectComponent?.handleIntent(intent!!)
            redirectComponent = null
        }
    }

    override fun adyenRedirect(action: RedirectAction, clientKey: String) {
        // A base URL whose server environment is "prod" uses the UNITED_STATES environment, and
        // any other value, including a null URL, uses TEST.
        val environment = if (WebService.getBaseUrl(this)?.getServerEnvironment() == "prod") {
            Environment.UNITED_STATES
        } else {
            Environment.TEST
        }

        val redirectConfiguration: RedirectConfiguration =
            RedirectConfiguration.Builder(this, clientKey).setEnvironment(environment).build()
        redirectComponent = RedirectComponentProvider().get(this, application, redirectConfiguration)
        // The action type is lowercased with the locale from LocaleUtils before the component
        // handles it.
        action.type = action.type.toString().lowercase(LocaleUtils.getLocaleEncode(this))
        redirectComponent?.handleAction(this, action)

        // The progress dialog is closed while the user is on the redirect page. onNewIntent shows
        // it again when the user returns.
        super.dismissProgressDialog()
        redirectComponent?.observe(this, Observer {
            val md = it.details?.getString("MD")
            val paRes = it.details?.getString("PaRes")

            // Completing the card needs both MD and PaRes. If either is missing, only the saving
            // dialog shown in onNewIntent is closed.
            if ((md != null) && (paRes != null)) {
                addEditPaymentFragment?.callCompleteAddCard(CompleteAddCardWS(md, paRes))
            } else {
                dismissProgressDialog()
            }
        })
        redirectComponent?.observeErrors(this, Observer {
            dismissProgressDialog()
        })
    }

    /**
     * Request 13 is the OTP screen started below; a successful result replaces this activity's
     * intent with the returned data and runs the routing again. Request 42801 goes to the
     * fragment's camera handler. Every other case, including a cancelled OTP, passes the result on
     * to the caller and closes the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            this.intent = data
            manageAddEditPaymentFragment()
        } else if (requestCode == 42801) {
            addEditPaymentFragment?.onCreditCardCameraResult(data)
        } else {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        binding.includeAppBar.countDownTimer.refresh()
    }

    /**
     * This always returns false, so the OTP check below reduces to isOTP().
     */
    private fun isFleu() = false

    private fun manageAddEditPaymentFragment() {
        // PAYMENT_GOTO_OTP defaults to true, so the OTP screen opens unless the extra is
        // explicitly false. Both isOTP() and an authenticated session are also required.
        if (intent != null &&
            intent.getBooleanExtra("PAYMENT_GOTO_OTP", true).nullSafe() &&
            (isFleu() && this.isOTPCountry() || !isFleu() && this.isOTP()) &&
            WebService.isAuthenticated(this)) {
            val intentOtp = Intent(this, OtpPhoneNumberActivity::class.java)
            // All current extras are forwarded, so the OTP result data can carry them back when it
            // replaces this activity's intent.
            intentOtp.putExtras(intent)
            startActivityForResult(intentOtp, 13)
        } else if (this.containerIsEmpty(R.id.frame_layout_content) && intent != null) {
            addEditPaymentFragment = AddEditPaymentFragment.newInstance(intent.extras)
            this.addFragment(addEditPaymentFragment!!, R.id.frame_layout_content)
        }
    }
}
