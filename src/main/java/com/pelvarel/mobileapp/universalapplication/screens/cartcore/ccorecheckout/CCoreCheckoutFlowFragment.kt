package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.adyen.checkout.redirect.RedirectComponent
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCcoreCheckoutFlowBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class CCoreCheckoutFlowFragment : BaseFragment(),
    CCoreCheckoutFlowContract.View,
    ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack,
    PaymentTypeBottomSheetCallback,
    AddressPaymentBottomSheetCallback,
    DeliveryPickupSpeedBottomSheetCallback,
    ShippingNoteBottomSheetCallback,
    CCoreCheckoutFlowActivity.ListenFromActivity,
    PayPalListener, FlxCashCouponSelectedListener, FlxCashRewardSelectedListener {

    private var _binding: FragmentCcoreCheckoutFlowBinding? = null

    internal var billingAddress: CCoreCartAddressWS? = null

    private var customTabsManager: CustomTabsManager? = null

    private var flxCashCouponsAdapter: FlxCashCouponsAdapter? = null

    private var flxCashRewardsAdapter: FlxCashRewardsAdapter? = null

    private var isShippingAddressRequired = false

    private var presenter: CCoreCheckoutFlowContract.Presenter? = null

    internal var cCorePaymentMethod: CCorePaymentMethod = CCorePaymentMethod()

    internal var savedCCList: MutableList<PaymentWS>? = null

    internal var eligiblePaymentTypes: MutableList<String>? = null

    private val launcherSelectIdeal = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Payment types are fetched again only when the bank selection returned OK. A
            // cancelled selection leaves the current state alone.
            getBinding().progressMain.visibility = View.VISIBLE
            presenter?.getCCorePaymentTypes()
        }
    }

    private val launcherAddEditAddress = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        presenter?.launcherCallback(result)
    }

    private val launcherUpdateCart = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        getBinding().progressMain.visibility = View.GONE
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                presenter?.isReloadRequired(false)
                presenter?.setUpCartRefreshFlow()
            }
            Activity.RESULT_CANCELED -> {
                if (result.data!=null) {
                    if (result.data?.getBooleanExtra(Constants.OUT_OF_STOCK, false) == true) {
                        // The reload flag is true only around the refresh call. It is set back to
                        // false right after, whether or not a refresh ran.
                        presenter?.isReloadRequired(true)
                        presenter?.setUpCartRefreshFlow()
                    }
                }
                presenter?.isReloadRequired(false)
            }
            else -> {}
        }
    }

    private val launcherSecurityCodePlaceOrder = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        getBinding().progressMain.visibility = View.GONE
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                presenter?.isReloadRequired(false)
                presenter?.isPlaceOrderTriggered(true)
                result?.data?.let { intent ->
                    val cvv =
                        intent.getStringExtra(SecurityCheckActivity.RESULT_CVV_CHECK_ACTIVITY)
                    // An empty CVV places no order and leaves the spinner hidden. The place-order
                    // flag above is still set.
                    if (!cvv.isNullOrEmpty()) {
                        getBinding().progressMain.visibility = View.VISIBLE
                        ViewUtils().hideKeyboard(activity)
                        presenter?.placeCCoreCartOrder(cvv, isAdyen = false)
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                getBinding().progressMain.visibility = View.GONE
                if (result.data!=null) {
                    if (result.data?.getBooleanExtra(Constants.OUT_OF_STOCK, false) == true) {
                        presenter?.isReloadRequired(true)
                        presenter?.setUpCartRefreshFlow()
                    }
                }
                presenter?.isReloadRequired(false)
            }
            else -> {}
        }
    }

    private val launcherSecurityCode = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        getBinding().progressMain.visibility = View.GONE
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                presenter?.isReloadRequired(false)
            }
            Activity.RESULT_CANCELED -> {
                if (result.data!=null) {
                    if (result.data?.getBooleanExtra(Constants.OUT_OF_STOCK, false) == true) {
                        presenter?.isReloadRequired(true)
                        presenter?.setUpCartRefreshFlow()
                    }
                }
                presenter?.isReloadRequired(false)
            }
            else -> {}
        }
    }

    private val launcherAddEditPayment = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            getBinding().progressMain.visibility = View.VISIBLE

            result?.data?.let { intent ->
                val bundleActivityResult = intent.getBundleExtra(AddPaymentActivity.PAYMENT_BUNDLE)

                val dataPayment =
                    bundleActivityResult?.getParcelable<CCorePaymentMethod>(AddPaymentActivity.EXTRA_PAYMENT)
                // Bundle.getBoolean returns false for a missing key, so this branch runs whenever
                // the bundle exists. The run branch below runs only when the bundle itself is
                // absent.
                bundleActivityResult?.getBoolean(AddPaymentActivity.ADD_TO_ACCOUNT)?.let { addToAccount ->
                    presenter?.isReloadRequired(addToAccount)
                    // A card saved to the account is fetched again from the server. An unsaved
                    // card is applied locally from the returned parcel.
                    if (addToAccount == true) {
                        getBinding().progressMain.visibility = View.VISIBLE
                        presenter?.getCCorePaymentTypes()
                    } else {
                        getBinding().progressMain.visibility = View.VISIBLE
                        presenter?.checkCCorePaymentEligibility()
                        // This throws if the presenter or its cart is null.
                        assignedValueToCCorePaymentMethod(dataPayment, presenter?.getCCoreCart()!!)
                    }
                } ?: run {
                    presenter?.isReloadRequired(false)
                    // Reached only without a bundle, when dataPayment is also null, so the
                    // existing saved list is kept.
                    savedCCList = dataPayment?.savedPaymentsWSList ?: savedCCList
                    getBinding().progressMain.visibility = View.VISIBLE
                    presenter?.checkCCorePaymentEligibility()
                    assignedValueToCCorePaymentMethod(dataPayment, presenter?.getCCoreCart()!!)
                }
            }
        }
    }

    companion object {
        const val IDEAL_SELECTED_BANK = "IDEAL_SELECTED_BANK"

        /**
         * This lives in the companion object, so one value is shared by every instance of this
         * fragment.
         */
        var totalPotentialPoints = 0
        fun newInstance(bundle: Bundle?): CCoreCheckoutFlowFragment {
            val fragment = CCoreCheckoutFlowFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    //This function find out the CCCartPayments values and set it to the cCorePaymentMethod local Variable
    private fun assignedValueToCCorePaymentMethod(ccCorePayment: CCorePaymentMethod? = null, cCoreCartWS: CCoreCartWS) {
        ccCorePayment?.let {
            cCorePaymentMethod = it
        }
        // These two fields are always overwritten from the cart, even when a new method was passed
        // in. The gift card checks below then work on current server values.
        cCorePaymentMethod.gfPaymentInfo = cCoreCartWS.cartPayments?.gfPaymentInfo
        cCorePaymentMethod.totalBalance = cCoreCartWS.totalBalanceWithTax

        if (cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.firstOrNull()?.balanceAmount?.value != null &&
            cCorePaymentMethod.totalBalance?.value != null &&
            cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.firstOrNull()?.amountToBeDeducted?.value != null
        ) {
            // Only the first gift card is compared. It covers the order when its balance is at
            // least the remaining total plus what is already being deducted. For example, a
            // balance of 100, a total of 60 and a deduction of 30 gives 100 >= 90, so GIFTCARD is
            // chosen. The !! calls are covered by the null checks just above.
            if (((cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.firstOrNull()?.balanceAmount?.value?.toDouble()!!) >= ((cCorePaymentMethod.totalBalance?.value?.toDouble()!!) + (cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.firstOrNull()?.amountToBeDeducted?.value?.toDouble()!!))))
                cCorePaymentMethod.paymentMethod = "GIFTCARD"
        }
        // Any gift card payment on the cart becomes the method when nothing else was chosen, even
        // if it does not cover the total. The early return skips the clearing check below.
        if (cCorePaymentMethod.paymentMethod == null && cCorePaymentMethod.gfPaymentInfo != null
            && cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.isNotEmpty() == true
        ) {
            cCorePaymentMethod.paymentMethod = "GIFTCARD"
            return
        }
        // A GIFTCARD choice passed in is dropped back to null once the cart no longer carries any
        // gift card payment. canCheckout then reports the payment as missing.
        if (null != ccCorePayment && ccCorePayment.paymentMethod == "GIFTCARD") {
            if (cCorePaymentMethod.gfPaymentInfo == null || cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.isEmpty() == true) {
                cCorePaymentMethod.paymentMethod = null
                return
            }
        }
    }

    private var redirectComponent: RedirectComponent? = null
    private var braintreeClient: BraintreeClient? = null
    private var payPalClient: PayPalClient? = null

    /**
     * This returns true only when no error was collected. Every error is added only when
     * isReloadApi is not true, so a reload pass never shows a dialog and always returns true.
     */
    private fun canCheckout(cCoreCartWS: CCoreCartWS?, isReloadApi: Boolean? = false): Boolean {
        // Each scenario overwrites the title and description, so the last one found wins. They are
        // shown as-is only when exactly one error was found.
        var errorTitleMessage = ""
        var errorDescription = ""
        val errorMessagesList = mutableListOf<String>()

        // A null cart gives null lists here, which the isNullOrEmpty checks treat as having no
        // items.
        val deliveryItems = cCoreCartWS?.cartItems?.filter {
            Constants.DELIVERY_FULFILLMENT_TYPES.contains(it.fulfillmentType)
        }

        val pickUpItems = cCoreCartWS?.cartItems?.filter {
            Constants.PICK_UP_FULFILLMENT_TYPES.contains(it.fulfillmentType)
        }

        //Scenario #3: We have delivery items but no shipping address
        if (!deliveryItems.isNullOrEmpty() && cCoreCartWS?.shippingAddress == null && isReloadApi.nullSafe().not()) {
            errorTitleMessage =
                getString(R.string.ccore_checkout_flow_error_dialog_shipping_address_missing_title)
            errorDescription =
                getString(R.string.ccore_checkout_flow_error_dialog_shipping_address_missing_description)
            errorMessagesList.add(getString(R.string.ccore_checkout_flow_multiple_error_shipping_address))
            getBinding().includeDeliverySection.tvError.visibility = View.VISIBLE
        } else {
            getBinding().includeDeliverySection.tvError.visibility = View.GONE
        }

        if (!pickUpItems.isNullOrEmpty()) {
            //Scenario #4: We have pick up items but no pick up person
            if (cCoreCartWS?.pickUpPersonInfo == null || cCoreCartWS.pickUpPersonInfo?.isCartUserInfoNullOrEmpty()
                    .nullSafe()
            ) {
                if (isReloadApi.nullSafe().not()) {
                    errorTitleMessage =
                        getString(R.string.ccore_checkout_flow_error_dialog_pickup_person_missing_title)
                    errorDescription =
                        getString(R.string.ccore_checkout_flow_error_dialog_pickup_person_missing_description)
                    errorMessagesList.add(getString(R.string.ccore_checkout_flow_multiple_error_pickup_person))
                    getBinding().includePickupSection.tvError.visibility = View.VISIBLE
                } else {
                    getBinding().includePickupSection.tvError.visibility = View.GONE
                }
            } else {
                getBinding().includePickupSection.tvError.visibility = View.GONE
            }
        } else {
            getBinding().includePickupSection.tvError.visibility = View.GONE
        }

        // The billing address is checked only in the else branch. While the payment method is
        // missing, a missing billing address is never reported alongside it.
        if (cCorePaymentMethod.paymentMethod == null && isReloadApi.nullSafe().not()) {
            //Scenario #2: We don't have a payment method at all
            errorTitleMessage =
                getString(R.string.ccore_checkout_flow_error_dialog_payment_info_missing_title)
            errorDescription =
                getString(R.string.ccore_checkout_flow_error_dialog_payment_info_missing_description)
            errorMessagesList.add(getString(R.string.ccore_checkout_flow_multiple_error_payment_info))

            getBinding().includePaymentSection.tvError.visibility = View.VISIBLE
        } else {
            getBinding().includePaymentSection.tvError.visibility = View.GONE
            //Scenario #1: We don't have a billing address
            if (cCoreCartWS?.billingAddress != null || billingAddress != null) {
                getBinding().includeCoreAddBillingAddress.tvError.visibility = View.GONE
            } else {
                if (isReloadApi.nullSafe().not()) {
                    errorTitleMessage =
                        getString(R.string.ccore_checkout_flow_error_dialog_billing_address_missing_title)
                    errorDescription =
                        getString(R.string.ccore_checkout_flow_error_dialog_billing_address_missing_description)
                    errorMessagesList.add(getString(R.string.ccore_checkout_flow_multiple_error_billing_address))

                    getBinding().includeCoreAddBillingAddress.tvError.visibility = View.VISIBLE
                } else {
                    getBinding().includeCoreAddBillingAddress.tvError.visibility = View.GONE
                }
            }
        }

        //Error Scenario #5: Multiple Errors
        // if we have more than one error message put together an error dialog and display that to the user
        if (errorMessagesList.size > 1 && !isReloadApi.nullSafe()) {
            // With several errors, the generic title is used and each message is appended on its
            // own line under the generic description.
            errorTitleMessage =
                getString(R.string.ccore_checkout_flow_error_dialog_multiple_fields_missing_title)
            errorDescription =
                getString(R.string.ccore_checkout_flow_error_dialog_multiple_fields_missing_description)

            errorMessagesList.forEach { item ->
                errorDescription += "\n$item"
            }

            showErrorContinueDialog(errorTitleMessage, errorDescription, onPlaceOrderErrorContinueClicked(errorMessagesList))
        } else if (errorMessagesList.size == 1 && !isReloadApi.nullSafe()) {
            showErrorContinueDialog(errorTitleMessage, errorDescription, onPlaceOrderErrorContinueClicked(errorMessagesList))
        }

        return errorMessagesList.isEmpty()
    }

    private fun checkIfShippingAddressPOBoxAndGooglePay(cCoreCartWS: CCoreCartWS?): Boolean {
        // getString needs an attached fragment, so a detached one always returns false.
        if (isAttached()) {
            // A PO box is detected by the address type or by the regex on either address line.
            if ((cCoreCartWS?.shippingAddress?.addressType == "POBOX") || CartUtils.checkForPOBoxAddress(
                    cCoreCartWS?.shippingAddress?.line1,
                    getString(R.string.checkout_po_box_regex)
                ) || CartUtils.checkForPOBoxAddress(
                    cCoreCartWS?.shippingAddress?.line2,
                    getString(R.string.checkout_po_box_regex)
                )
            ) {
                // The result is true only when the address is a PO box and the Google Pay button
                // is visible.
                return getBinding().btnCheckoutGooglePay.visibility == View.VISIBLE
            }
        }
        return false
    }

}
