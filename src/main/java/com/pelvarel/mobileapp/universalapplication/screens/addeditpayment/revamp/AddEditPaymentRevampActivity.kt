/*
 * Hosts the add-card screen along with the OTP gate and the redirect step around it. On start it
 * either launches the OTP phone-number activity or adds the form fragment. An OK result from that
 * activity replaces the intent and repeats the choice; any other result is passed back and the
 * activity finishes. When the fragment asks for a redirect, adyenRedirect builds a redirect
 * component and observes its result, and onNewIntent feeds the returning deep link into it. The MD
 * and PaRes pair is then handed to the fragment to complete the card.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.otp.phonenumber.OtpPhoneNumberActivity
import com.pelvarel.mobileapp.universalapplication.utils.isOTP
import com.pelvarel.mobileapp.universalapplication.utils.isOTPCountry
import com.pelvarel.mobileapp.webservice.models.CompleteAddCardWS
import com.pelvarel.mobileapp.webservice.services.WebService

class AddEditPaymentRevampActivity : BaseActivity(),
    AddEditPaymentRevampFragment.AddEditPaymentFragmentListener {
    private lateinit var binding: ActivityPaymentMethodsBinding

    private var addEditPaymentFragment: AddEditPaymentRevampFragment? = null
    private var redirectComponent: RedirectComponent? = null
    /**
     * Set from the CORE_CHECKOUT_FLOW extra in onCreate; while it is true, mustBeAuthenticated
     * returns false.
     */
    private var isCoreCheckoutFlow = false

    override fun mustBeAuthenticated(): Boolean {
        return !isCoreCheckoutFlow
    }

    companion object {
        const val ARGUMENT_ADD_PAYMENT_ID = "ARGUMENT_ADD_PAYMENT_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPaymentMethodsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(
            binding.includeAppBar,
            R.string.payment_methods_add_card,
            BackIconConfig()
        )

        isCoreCheckoutFlow =
            intent.getBooleanExtra("CORE_CHECKOUT_FLOW", false).nullSafe()

        manageAddEditPaymentFragment()
    }

    private fun manageAddEditPaymentFragment() {
        // Because isFleu returns false, the choice is made by isOTP.
        val showOTPScreen: Boolean =
            if (this.isFleu()) isOTPCountry(this)
            else isOTP(this)
        // The OTP screen opens only when the extra allows it (it defaults to true when absent),
        // the region check passes and the user is authenticated.
        val shouldOpenOTPScreen = intent != null && intent.getBooleanExtra(
            "PAYMENT_GOTO_OTP",
            true
        ).nullSafe() && showOTPScreen && WebService.isAuthenticated(this)

        if (shouldOpenOTPScreen) {
            Intent(this, OtpPhoneNumberActivity::class.java).run {
                putExtras(intent)
                startActivityForResult(this, 13)
            }
        } else if (containerIsEmpty(R.id.frame_layout_content)) {
            // The fragment gets the current extras; after an OTP round trip these are the ones
            // returned by the OTP activity.
            addEditPaymentFragment =
                AddEditPaymentRevampFragment.newInstance(
                    bundle = intent.extras
                )
            addFragment(
                addEditPaymentFragment as AddEditPaymentRevampFragment,
                R.id.frame_layout_content
            )
        }
    }

    override fun adyenRedirect(action: RedirectAction, clientKey: String) {
        // Only a base URL whose server environment is "prod" selects the live region; any other or
        // null value uses TEST.
        val environment =
            if (WebService.getBaseUrl(this)
                    ?.getServerEnvironment() == "prod"
            ) Environment.UNITED_STATES
            else Environment.TEST

        val redirectConfiguration =
            RedirectConfiguration.Builder(this@AddEditPaymentRevampActivity, clientKey)
                .apply {
                    setEnvironment(environment)
                }.build()

        redirectComponent = RedirectComponentProvider.get(
            this@AddEditPaymentRevampActivity,
            application,
            redirectConfiguration
        ) as RedirectComponent

        // The action type is lowercased with the app's locale before the component handles it.
        action.type =
            action.type.toString().lowercase(LocaleUtils.getLocaleEncode(this))
        redirectComponent?.handleAction(this@AddEditPaymentRevampActivity, action)

        // The dialog is dismissed once the redirect starts; onNewIntent shows it again when the
        // redirect reopens the app.
        super.dismissProgressDialog()
        // Completion is requested only when the details contain both MD and PaRes. Otherwise, or
        // when the redirect fails, the saving dialog is dismissed.
        redirectComponent?.mResultLiveData?.observe(
            this@AddEditPaymentRevampActivity,
            { detailsCallback ->
                val md = detailsCallback.details?.getString("MD")
                val paResponse = detailsCallback.details?.getString("PaRes")
                if (md != null && paResponse != null) {
                    addEditPaymentFragment?.callCompleteAddCard(
                        CompleteAddCardWS(md, paResponse)
                    )
                } else {
                    dismissProgressDialog()
                }
            }
        )
        redirectComponent?.observeErrors(this@AddEditPaymentRevampActivity) { dismissProgressDialog() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 13 is the OTP screen launched above. An OK result replaces the intent with
        // the returned data and reruns the choice; any other request or result is passed up
        // through setResult, and this activity finishes.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            intent = data
            manageAddEditPaymentFragment()
        } else {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the OTP screen and from the redirect.
        refresh(binding.includeAppBar.countDownTimer)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val uri: Uri? = intent?.data
        val redirectUri = "adyenpayment://${applicationContext.packageName}"
        // Only deep links starting with the adyenpayment scheme plus this package name count as
        // redirect returns; any other intent is ignored.
        if (uri != null && uri.toString().startsWith(redirectUri)) {
            showProgressDialogWithMessage(getString(R.string.payment_methods_saving))
            // The result goes to the observers set in adyenRedirect; the reference is then
            // cleared, so a repeated link no longer reaches a component.
            redirectComponent?.handleIntent(intent)
            redirectComponent = null
        }
    }

    private fun isFleu(): Boolean = false
}
