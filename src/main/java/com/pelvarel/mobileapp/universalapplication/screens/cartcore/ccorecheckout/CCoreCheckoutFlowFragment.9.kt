package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.ErrorWithResponse
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.UserCanceledException
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.promocode.ApplyPromoCodeActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.utils.CheckoutFlowUtil
import com.pelvarel.mobileapp.universalapplication.utils.GooglePayManager
import com.pelvarel.mobileapp.universalapplication.utils.ScrollViewUtil
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.newrelic.agent.android.instrumentation.Instrumented
import timber.log.Timber

@Instrumented
class CCoreCheckoutFlowFragment : BaseFragment(), CCoreCheckoutFlowContract.View,
    ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack,
    PaymentTypeBottomSheetCallback,
    AddressPaymentBottomSheetCallback,
    DeliveryPickupSpeedBottomSheetCallback,
    ShippingNoteBottomSheetCallback,
    CCoreCheckoutFlowActivity.ListenFromActivity,
    PayPalListener,
    FlxCashCouponSelectedListener,
    FlxCashRewardSelectedListener {

    /**
     * Must be registered before navigateToApplyPromo runs; launching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launcherUpdateCart: ActivityResultLauncher<Intent>

    /**
     * Decides whether the Google Pay request asks the user for a shipping address.
     */
    private var isShippingAddressRequired = false

    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter

    private fun manageShippingNote(cCoreCartWS: CCoreCartWS?) {
        getValidatedActivity()?.let {
            if (CheckoutFlowUtil.shouldShowShippingNotice(
                    activity = it,
                    cCoreCartWS = cCoreCartWS
                )
            ) {
                val shippingAddressNotice = when {
                    // The DEFENSE check comes first, so a military address never gets the PO box
                    // note even if a line matches the PO box pattern.
                    cCoreCartWS?.shippingAddress?.addressType == "DEFENSE" -> {
                        "military address"
                    }
                    // A PO box is detected either by the address type or by the regex on line1 or
                    // line2; any one of the three is enough.
                    cCoreCartWS?.shippingAddress?.addressType == "POBOX" ||
                        CartUtils.checkForPOBoxAddress(
                            cCoreCartWS?.shippingAddress?.line1,
                            getString(R.string.checkout_po_box_regex)
                        ) ||
                        CartUtils.checkForPOBoxAddress(
                            cCoreCartWS?.shippingAddress?.line2,
                            getString(R.string.checkout_po_box_regex)
                        ) -> {
                            getString(R.string.shipping_note_po_box_address)
                        }
                    else -> {
                        ""
                    }
                }
                ShippingNoteBottomSheetFragment.show(
                    supportFragmentManager = it.supportFragmentManager,
                    shippingNote = shippingAddressNotice,
                    boss = cCoreCartWS?.cartItems?.filter { it.fulfillmentType == "BOSS" },
                    shippingAddress = cCoreCartWS?.shippingAddress,
                    callback = this
                )
            }
        }
    }

    private fun navigateToApplyPromo(oldPromoCode: String? = null, isReplacePromoCode: Boolean = false) {
        getValidatedActivity()?.let {
            Intent(it, ApplyPromoCodeActivity::class.java).run {
                putExtra("OLD_PROMO_CODE", oldPromoCode)
                putExtra("IS_REPLACE_PROMO_CODE", isReplacePromoCode)

                this.apply {
                    // The updated cart comes back through launcherUpdateCart's result callback,
                    // not through this call.
                    launcherUpdateCart.launch(this)
                }
            }
        }
    }

    private fun onPayPalError(exception: Exception) {
        if (isAttached()) {
            dismissPaymentDialog()
            // For ErrorWithResponse, an alert appears only when the response carries a
            // creditCard.expirationMonth message; any other field error closes the payment dialog
            // without telling the user.
            if (exception is ErrorWithResponse) {
                exception.errorFor("creditCard")?.let { creditCard ->
                    creditCard.errorFor("expirationMonth")?.let { expirationMonth ->
                        expirationMonth.message?.let { expirationMonthMessage ->
                            showAlert(getString(R.string.generic_card_error), expirationMonthMessage)
                        }
                    }
                }
            } else if (exception is UserCanceledException) {
                // A cancelled PayPal flow shows no alert, only closes the progress dialog.
                dismissProgressDialog()
            } else {
                showAlert(
                    getString(R.string.generic_error),
                    getString(R.string.error_unexpected),
                    getString(R.string.generic_ok)
                )
            }
        }
    }

    private fun onPlaceOrderErrorContinueClicked(errorList: List<String>): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, id ->
            when {
                // The when stops at the first match, so only one section is scrolled to, checked
                // in the order shipping, pickup, payment, billing, whatever the order of
                // errorList.
                errorList.contains(getString(R.string.ccore_checkout_flow_multiple_error_shipping_address)) -> {
                    ScrollViewUtil.scrollToView(binding.svCheckoutFlow, binding.includeDeliverySection.tvError)
                }
                errorList.contains(getString(R.string.ccore_checkout_flow_multiple_error_pickup_person)) -> {
                    ScrollViewUtil.scrollToView(binding.svCheckoutFlow, binding.includePickupSection.tvError)
                }
                errorList.contains(getString(R.string.ccore_checkout_flow_multiple_error_payment_info)) -> {
                    ScrollViewUtil.scrollToView(binding.svCheckoutFlow, binding.includePaymentSection.tvError)
                }
                errorList.contains(getString(R.string.ccore_checkout_flow_multiple_error_billing_address)) -> {
                    ScrollViewUtil.scrollToView(binding.svCheckoutFlow, binding.includeCoreAddBillingAddress.tvError)
                }
            }
        }
    }

    private fun possiblyShowGooglePayButton(mPaymentsClient: PaymentsClient?) {
        // Without a ready-to-pay request, or with a null client, nothing happens and the user sees
        // nothing.
        val isReadyToPayRequest = GooglePayManager.isReadyToPayRequest() ?: return
        val request = IsReadyToPayRequest.fromJson(isReadyToPayRequest.toString())
        val readyToPayTask = mPaymentsClient?.isReadyToPay(request)
        readyToPayTask?.addOnCompleteListener { task ->
            try {
                setGooglePayAvailable(task.getResult(ApiException::class.java), mPaymentsClient)
            } catch (exception: ApiException) {
                Timber.d(exception)
            }
        }
    }

    private fun requestPayment(paymentsClient: PaymentsClient?, subTotal: String?, currencyCode: String?) {
        // Create the payment request
        val paymentDataRequestJson =
            GooglePayManager.getPaymentDataRequest(
                price = subTotal.ifNull(),
                priceCurrencyCode = currencyCode.ifNull(),
                isNeedShippingAddress = isShippingAddressRequired
            )

        // A null request only logs and returns, so the user gets no feedback.
        if (paymentDataRequestJson == null) {
            Timber.d("RequestPayment Can't fetch payment data request")
            return
        }
        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())

        // Start a partially-instantiated Task to get a form of payment from the user using Payments API
        getValidatedActivity()?.let { activity ->
            paymentsClient?.loadPaymentData(request)?.let { task ->
                AutoResolveHelper.resolveTask(
                    task, // from loadPaymentData()
                    activity, // Activity
                    991
                )
            }
        }
    }

    private fun onAddEditPaymentClicked(
        activity: FragmentActivity,
        errorList: List<String>?,
        paymentMethod: CCorePaymentMethod,
        savedPaymentMethods: List<PaymentWS>?,
        cCoreAddress: CCoreCartAddressWS?,
        view: View
    ) {
        // The event is tracked before the bottom sheet opens, so it is recorded even if the sheet
        // is then dismissed.
        AppAnalytics.getInstance(requireContext()).trackEvent(
            eventName = "event83"
        )
        showSelectPaymentTypeBottomSheetFragment(activity, errorList, paymentMethod, savedPaymentMethods, cCoreAddress)
    }

    private fun setGooglePayAvailable(googlePayAvailable: Boolean, mPaymentsClient: PaymentsClient?) {
        getValidatedActivity()?.let {
            binding.run {
                // When Google Pay is available, this goes straight to the payment sheet with the
                // presenter's current subtotal and currency.
                if (googlePayAvailable) {
                    requestPayment(mPaymentsClient, presenter.subTotal, presenter.currencyCode)
                } else {
                    Toast.makeText(
                        it,
                        "Unfortunately, Google Pay is not available on this device",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun setLastFourCreditCardNumber(lastFourCreditCardNumber: String?) {
        // Skipped when detached, because binding and getString need an attached fragment.
        if (!isAttached()) {
            return
        }
        with(binding.includePaymentSection) {
            tvPaymentMethodDescription.visibility = View.VISIBLE

            tvPaymentMethodDescription.text = getString(
                R.string.generic_payment_card_ending_number
            ).formatWithMap(mapOf("cardLastFourDigits" to lastFourCreditCardNumber))

            // The content description uses the formatSpacingNumbers form of the digits, so the
            // spoken text can differ from the visible one; a null value reaches both templates as
            // is.
            tvPaymentMethodDescription.contentDescription = getString(
                R.string.generic_payment_card_ending_number
            ).formatWithMap(mapOf("cardLastFourDigits" to lastFourCreditCardNumber.formatSpacingNumbers()))
        }
    }
}
