package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.adyen.checkout.redirect.RedirectComponent
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.cart.DeliveryUtils
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.SelectPaymentTypeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.securitycode.SecurityCodeActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.CCoreOrderSummaryActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.GooglePayPayment
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodTransactions
import com.pelvarel.mobileapp.universalapplication.utils.PayPalManager
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.getWebCreateAccountURL
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.google.android.material.snackbar.Snackbar
import io.realm.Realm

/**
 * Checkout screen that serves as the contract's View and as the listener for its bottom sheets,
 * activity events, PayPal and FlxCash selections. Payment state is kept here between those
 * callbacks.
 */
class CCoreCheckoutFlowFragment : BaseFragment(), CCoreCheckoutFlowContract.View,
    ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack,
    PaymentTypeBottomSheetCallback, AddressPaymentBottomSheetCallback,
    DeliveryPickupSpeedBottomSheetCallback,
    ShippingNoteBottomSheetCallback, CCoreCheckoutFlowActivity.ListenFromActivity, PayPalListener,
    FlxCashCouponSelectedListener, FlxCashRewardSelectedListener {

    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter
    private var payPalClient: PayPalClient? = null
    private var braintreeClient: BraintreeClient? = null
    /**
     * Mutated in place by the payment callbacks. The same instance is later sent to the order
     * summary and the security code screen.
     */
    private var cCorePaymentMethod = CCorePaymentMethod()
    private var savedCCList: List<PaymentWS>? = null
    private var eligiblePaymentTypes: List<String>? = null
    private var billingAddress: CCoreCartAddressWS? = null
    private var redirectComponent: RedirectComponent? = null
    private val launcherSecurityCodePlaceOrder: ActivityResultLauncher<Intent>
    private val launcherSecurityCode: ActivityResultLauncher<Intent>

    /**
     * Acts only on RESULT_OK for request codes 2 or 6, and only when the result has
     * CORE_CHECKOUT_FLOW set to true. Any other result is ignored.
     */
    private fun setNewAddress(requestCode: Int, resultCode: Int, data: Intent?) {
        getValidatedActivity()?.run {
            if (requestCode == 2 && resultCode == Activity.RESULT_OK ||
                requestCode == 6 && resultCode == Activity.RESULT_OK
            ) {

                if (data?.extras?.getBoolean("CORE_CHECKOUT_FLOW").nullSafe()) {
                    // The flag under ARGUMENT_IS_SHIPPING is used as the billing flag. When it is
                    // true the address gets the billing field set to true and the shipping field
                    // set to null. When it is false, the reverse.
                    val isBilling = data?.extras?.getBoolean("ARGUMENT_IS_SHIPPING").nullSafe()
                    val address = data?.extras?.getParcelable<AddressWS>(
                        "ARGUMENT_EDIT_ADDRESS_BOOK"
                    )?.let {
                        // Positional constructor. The nulls fill fields that AddressWS does not
                        // supply, so the argument order must match CCoreCartAddressWS.
                        CCoreCartAddressWS(
                            it.firstName,
                            it.lastName,
                            it.email,
                            it.phone,
                            it.id.ifNull(),
                            it.line1,
                            it.line2,
                            null,
                            it.postalCode,
                            it.town,
                            it.regionFPO,
                            if (isBilling) null else true,
                            if (isBilling) true else null,
                            it.recordType,
                            it.residential,
                            it.region?.name,
                            it.region?.isocode,
                            it.region?.isocodeShort,
                            it.country?.name,
                            it.country?.isocode,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    }

                    address?.let { address2 ->
                        if (isBilling && !WebService.isAuthenticated(this)) {
                            presenter.setCCoreCartUser(address2)
                        } else {
                            presenter.setShippingBillingAddress(
                                address2
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The Braintree client is built only once, and only if a PAYPAL payment method is stored. If
     * none is stored, the PayPal client is left unchanged.
     */
    private fun setupBraintreeClient() {
        getValidatedActivity()?.let {
            if (braintreeClient == null) {
                PaymentMethodTransactions.getPaymentMethod(
                    Realm.getDefaultInstance(),
                    "PAYPAL"
                )?.let { payPalFLPaymentMethod ->
                    braintreeClient = BraintreeClient(
                        it,
                        payPalFLPaymentMethod.key,
                        "${it.packageName}.${getString(R.string.braintree_paypal_ccore_checkout)}"
                    )
                }
            }
            braintreeClient?.let { client ->
                payPalClient = PayPalClient(this, client)
                payPalClient?.listener = this

                payPalClient?.run {
                    val browserSwitchResult = pendingBrowserSwitchResult

                    // A pending browser switch result is present when the user comes back from the
                    // PayPal browser flow. Delivering it here passes the outcome to this listener.
                    if (null != browserSwitchResult) {
                        deliverBrowserSwitchResultToListener(browserSwitchResult)
                    }
                }
            }
        }
    }

    private fun showAddressSuccessfullySavedMessage() {
        // getString throws when the fragment is detached, so nothing is shown then.
        if (isAttached()) {
            val message = getString(R.string.entry_submission_address_saved)
            showMessage(message)
        }
    }

    private fun showErrorContinueDialog(
        title: String,
        message: String,
        listener: DialogInterface.OnClickListener
    ) {
        if (isAttached()) {
            // The progress dialog is closed first so it does not stay over the alert.
            dismissProgressDialog()
            val continueText = getString(R.string.generic_continue)
            showAlert(title, message, continueText, listener)
        }
    }

    private fun showMessage(message: String) {
        // There is no view before onCreateView or after onDestroyView, and in that case no
        // snackbar is shown.
        view?.let {
            val snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG)
            snackbar.show()
        }
    }

    private fun showSelectPaymentTypeBottomSheetFragment(
        activity: FragmentActivity,
        eligiblePaymentMethods: List<String>,
        cCorePaymentMethod: CCorePaymentMethod,
        savedCCList: List<PaymentWS>,
        billingAddress: CCoreCartAddressWS
    ) {
        activity.supportFragmentManager.let { fragmentManager ->
            SelectPaymentTypeBottomSheetFragment.show(
                fragmentManager,
                eligiblePaymentMethods,
                cCorePaymentMethod.paymentMethod,
                savedCCList,
                cCorePaymentMethod.creditCardPaymentInfo,
                billingAddress,
                cCorePaymentMethod.gfPaymentInfo,
                cCorePaymentMethod.totalBalance,
                this@CCoreCheckoutFlowFragment
            )
        }
    }

    private fun startCreateAccountScreen(context: Context) {
        // Web enrollment opens a web view tagged with the checkout activity name. Otherwise the
        // native create-account screen is used.
        if (context.isWebEnrollment()) {
            val url = context.getWebCreateAccountURL()
            showWebView(
                context,
                url,
                getString(R.string.create_account_title),
                false,
                false,
                null,
                false,
                activityName = CCoreCheckoutFlowActivity::class.java.name
            )
        } else {
            startActivity(
                Intent(context, CreateAccountActivity::class.java)
            )
        }
    }

    private fun startPayPal() {
        getValidatedActivity()?.let {
            // The progress dialog stays up until the PayPal callback handles the tokenize result.
            showProgressDialogWithMessage(getString(R.string.generic_loading_a11y))
            PayPalManager.tokenizePayPalAccount(
                payPalClient,
                it,
                presenter.subTotal.toString(),
                presenter.currencyCode.toString()
            )
        }
    }

    override fun failedPlaceOrder(error: WebServiceError, checkOutCoreCartWS: CCoreCartWS?) {
        // The returned cart is redrawn only for these error codes. Other failures leave the UI as
        // it is.
        if (error.containsCode(30610) || error.containsCode(30611) || error.containsCode(
                30612
            )
            || error.containsCode(32706) || error.containsCode(32707)
        ) {
            checkOutCoreCartWS?.let { cCoreCartWS ->
                updateCartUI(cCoreCartWS, cCorePaymentMethod)
            }
        }
    }

    override fun goToOrderSummary(cCoreCartOrderSummaryWS: CCoreCartOrderSummaryWS) {
        getValidatedActivity()?.let {
            presenter.sendShippingMethodOrderIDAttributeToAnalytic(
                DeliveryUtils.getShippingMethodStringCartCore(
                    cCoreCartOrderSummaryWS.fulfillmentGroupings
                ),
                cCoreCartOrderSummaryWS.fulfillmentGroupings,
                cCoreCartOrderSummaryWS.orderNumber,
                cCoreCartOrderSummaryWS.user.id,
                cCoreCartOrderSummaryWS.payment?.capturedPayment
                    ?.cardType?.code,
                (cCoreCartOrderSummaryWS.payment?.capturedPayment
                    ?.gfPaymentInfo?.size.checkForNull() > 0),
                cCoreCartOrderSummaryWS.orderPricing?.totalPriceWithTax?.value,
                cCoreCartOrderSummaryWS.orderPricing?.totalDiscounts?.value
            )
            // The caller gets RESULT_OK before the checkout activity finishes. finish() does not
            // stop the activity at once, so the summary screen can still be started afterwards.
            it.setResult(Activity.RESULT_OK)
            it.finish()

            startActivity(
                Intent(
                    it, CCoreOrderSummaryActivity::class.java
                ).apply {
                    putExtra(
                        "CART_CORE_ORDER_SUMMARY_WS",
                        cCoreCartOrderSummaryWS
                    )
                    putExtra(
                        "CART_CORE_PAYMENT_METHOD",
                        cCorePaymentMethod
                    )
                }
            )
        }
    }

    override fun goToSecurityCode(
        cCorePaymentMethod: CCorePaymentMethod,
        isPlaceOrder: Boolean,
        eligiblePaymentTypes: List<String>?,
        savedCCList: List<PaymentWS>?,
        billingAddress: CCoreCartAddressWS?
    ) {
        // Arguments take priority over the stored fields. The lists are copied to ArrayList, which
        // is Serializable and so fits putExtra. If both sources are null, the extra is null.
        val billingAddressPassed = billingAddress ?: this.billingAddress
        val savedCCListPassed = savedCCList?.toCollection(ArrayList())
            ?: this.savedCCList?.toCollection(ArrayList())
        val eligiblePaymentTypesPassed = eligiblePaymentTypes?.toCollection(ArrayList())
            ?: this.eligiblePaymentTypes?.toCollection(ArrayList())

        getValidatedActivity()?.let {
            val securityCodeIntent = Intent(it, SecurityCodeActivity::class.java).apply {
                putExtra("BILLING_ADDRESS", billingAddressPassed)
                putExtra("ELIGIBLE_PAYMENT_METHODS", eligiblePaymentTypesPassed)
                putExtra("SAVED_CC_LIST", savedCCListPassed)
                putExtra("PLACE_ORDER", isPlaceOrder)
                putExtra("cCorePaymentMethod", cCorePaymentMethod)
            }

            // Separate launchers let each result handler know whether to place the order after the
            // code is entered.
            if (isPlaceOrder) {
                launcherSecurityCodePlaceOrder.launch(securityCodeIntent)
            } else {
                launcherSecurityCode.launch(securityCodeIntent)
            }
        }
    }

    override fun handleGooglePaySuccess(googlePayPayment: GooglePayPayment) {
        // The chosen method and token are written to the shared payment method before the cart is
        // requested with it.
        cCorePaymentMethod.paymentMethod = "paywithgoogle"
        cCorePaymentMethod.googlePayPayment = googlePayPayment
        presenter.getCartResponse(cCorePaymentMethod)
    }

    override fun handleKlarnaSuccess(intent: Intent) {
        redirectComponent?.handleIntent(intent)
        // The redirect component handles one intent only. Clearing it means a repeated intent is
        // ignored until a new component is set.
        redirectComponent = null
    }
}
