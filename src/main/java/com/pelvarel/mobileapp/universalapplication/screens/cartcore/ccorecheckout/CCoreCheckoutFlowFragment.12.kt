package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCcoreCheckoutFlowBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.SelectPaymentTypeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards.AddGiftCardActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.idealpay.IdealPayActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectPaymentMethodBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.AdyenPayment
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.GooglePayManager
import com.pelvarel.mobileapp.universalapplication.utils.PayPalManager
import com.pelvarel.mobileapp.universalapplication.utils.isExpLayerApi
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CCoreEditDeliveryModeWS
import com.pelvarel.mobileapp.webservice.models.FlxCashRewardWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.services.WebService
import timber.log.Timber

/**
 * Checkout screen that receives results from the payment, address, promo, delivery-speed and FLX
 * Cash sheets, as well as PayPal, and passes each change to the presenter.
 */
class CCoreCheckoutFlowFragment : BaseFragment(), CCoreCheckoutFlowContract.View, ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack, PaymentTypeBottomSheetCallback, AddressPaymentBottomSheetCallback, DeliveryPickupSpeedBottomSheetCallback, ShippingNoteBottomSheetCallback, CCoreCheckoutFlowActivity.ListenFromActivity, PayPalListener, FlxCashCouponSelectedListener, FlxCashRewardSelectedListener {

    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter

    private var _binding: FragmentCcoreCheckoutFlowBinding? = null
    /**
     * Set together with eligiblePaymentTypes and savedCCList by the last onPaymentSelected, and
     * reused when a new card comes back in onNewPayment.
     */
    internal var billingAddress: CCoreCartAddressWS? = null
    private var braintreeClient: BraintreeClient? = null
    private lateinit var customTabsManager: CustomTabsManager
    internal var eligiblePaymentTypes: List<String>? = null
    private var payPalClient: PayPalClient? = null
    internal var savedCCList: List<PaymentWS>? = null
    /**
     * Changed in place by each payment choice and passed to the presenter on every update, so a
     * field set by one choice stays set until another choice overwrites it.
     */
    internal var cCorePaymentMethod = CCorePaymentMethod()
    private lateinit var launcherSelectIdeal: ActivityResultLauncher<Intent>
    private lateinit var launcherUpdateCart: ActivityResultLauncher<Intent>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = FragmentCcoreCheckoutFlowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDeliveryPickupSpeedSelected(ws: CCoreCartDeliveryModesWS?) {
        // The progress dialog is shown first. A null ws still sends an edit whose selected code is
        // null.
        showProgressDialogWithMessage(R.string.generic_updating_cart)

        val ccoreEditDeliveryModeWS = CCoreEditDeliveryModeWS()
        ccoreEditDeliveryModeWS.selectedDeliveryModeCode = ws?.deliveryModeCode
        presenter.updateDeliveryModeSpeed(ccoreEditDeliveryModeWS)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The custom tabs service is unbound only while a validated activity exists to unbind
        // from.
        getValidatedActivity()?.let { customTabsManager.unbindService(it) }
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // hierarchy. Nothing may read the views after this point.
        _binding = null
        super.onDestroyView()
    }

    override fun onGiftCardAdded(cartResponse: CCoreCartWS) {
        updateCartUI(cartResponse, cCorePaymentMethod)
    }

    override fun onGiftCardRemoved(giftCard: String) {
        presenter.removeGiftCard(giftCard)
    }

    override fun onNewAddress(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The result may arrive after detaching, when there are no dialogs or presenter calls to
        // act on.
        if (!isAttached()) {
            return
        }
        dismissAddressDialog()
        if (resultCode == RESULT_OK) {
            // Only request code 6 shows the saved message. Every OK result goes on to
            // setNewAddress.
            if (requestCode == 6) {
                showAddressSuccessfullySavedMessage()
            }
            setNewAddress(requestCode, resultCode, intent)
        }
    }

    override fun onNewPayment(resultCode: Int, intent: Intent?) {
        // Nothing is dismissed if the activity is no longer valid.
        val currentActivity = getValidatedActivity() ?: return
        val fragmentManager = currentActivity.supportFragmentManager
        if (resultCode == RESULT_OK) {
            showProgressDialogWithMessage(getString(R.string.payment_method_bottom_sheet_changing_credit_card))
            val paymentWSResponse = intent?.getParcelableExtra<PaymentWS>("CC_PAYMENT_WS")
            // Both payment sheets are closed and the card applied only when the result carries a
            // card.
            if (paymentWSResponse != null) {
                SelectPaymentMethodBottomSheetFragment.dismiss(fragmentManager)
                SelectPaymentTypeBottomSheetFragment.dismiss(fragmentManager)
                cCorePaymentMethod.paymentMethod = "CREDITCARD"
                cCorePaymentMethod.creditCardPaymentInfo = intent?.getParcelableExtra("CC_PAYMENT_WS")
                presenter.setPaymentOptions(cCorePaymentMethod, address = billingAddress, paymentTypes = eligiblePaymentTypes, onBack = false)
            }
        } else {
            // A cancelled or failed result only clears the progress dialog.
            dismissProgressDialog()
        }
    }

    override fun onPayPalFailure(error: Exception) {
        dismissProgressDialog()
        onPayPalError(error)
    }
    override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
        // The nonce is handled only while a validated activity is available as the context.
        getValidatedActivity()?.let { context ->
            dismissProgressDialog()

            val paypalResponse = PayPalManager.handleNonce(context, payPalAccountNonce)
            presenter.updateCartToPaypal(paypalResponse, cCorePaymentMethod)
        }
    }

    override fun onPaymentSelected(paymentTypes: List<String>?, selectedType: String?, savedPaymentTypes: List<PaymentWS>?, paymentInfo: PaymentWS?, address: CCoreCartAddressWS?) {
        getValidatedActivity()?.let { context ->
            dismissPaymentDialog()
            eligiblePaymentTypes = paymentTypes
            billingAddress = address
            savedCCList = savedPaymentTypes
            when (selectedType) {
                "PAYPAL" -> {
                    // The Braintree and PayPal clients are created on first use. Either branch
                    // then starts PayPal.
                    if (braintreeClient != null && payPalClient != null) {
                        startPayPal()
                    } else {
                        setupBraintreeClient()
                        startPayPal()
                    }
                }
                "CREDITCARD" -> {
                    // A credit card choice without paymentInfo changes nothing. Only the analytics
                    // call below runs.
                    paymentInfo?.let {
                        cCorePaymentMethod.paymentMethod = "CREDITCARD"
                        cCorePaymentMethod.creditCardPaymentInfo = paymentInfo
                        presenter.updatePaymentMethods(adyenPayment = null, paymentTypes = eligiblePaymentTypes, savedCCList, paymentMethod = cCorePaymentMethod, billingAddress = billingAddress)
                    }
                }
                "ideal" -> {
                    cCorePaymentMethod.paymentMethod = selectedType
                    // The iDEAL activity is launched and the payment methods are updated right
                    // away, without waiting for its result.
                    context.let { launcherSelectIdeal.launch(Intent(it, IdealPayActivity::class.java)) }
                    presenter.updatePaymentMethods(adyenPayment = null, paymentTypes = eligiblePaymentTypes, savedCCList, paymentMethod = cCorePaymentMethod, billingAddress = billingAddress)
                }
                "klarna_account" -> {
                    cCorePaymentMethod.paymentMethod = "klarna_account"
                    // The redirect methods put an INITIATE_PAYMENT request on the payment method
                    // itself. The separate adyenPayment argument stays null.
                    cCorePaymentMethod.adyenPayment = AdyenPayment(null, null, "INITIATE_PAYMENT")
                    presenter.updatePaymentMethods(adyenPayment = null, paymentTypes = eligiblePaymentTypes, savedCCList, paymentMethod = cCorePaymentMethod, billingAddress = billingAddress)
                }
                "clearpay" -> {
                    cCorePaymentMethod.paymentMethod = "clearpay"
                    cCorePaymentMethod.adyenPayment = AdyenPayment(null, null, "INITIATE_PAYMENT")
                    presenter.updatePaymentMethods(adyenPayment = null, paymentTypes = eligiblePaymentTypes, savedCCList, paymentMethod = cCorePaymentMethod, billingAddress = billingAddress)
                }
                "directEbanking" -> {
                    cCorePaymentMethod.paymentMethod = "directEbanking"
                    cCorePaymentMethod.adyenPayment = AdyenPayment(null, null, "INITIATE_PAYMENT")
                    presenter.updatePaymentMethods(adyenPayment = null, paymentTypes = eligiblePaymentTypes, savedCCList, paymentMethod = cCorePaymentMethod, billingAddress = billingAddress)
                }
                "GIFTCARD" -> {
                    // The add-gift-card screen opens only when no gift card is already attached to
                    // the payment method. Otherwise this choice does nothing.
                    if (cCorePaymentMethod.gfPaymentInfo == null) {
                        val intent = Intent(context, AddGiftCardActivity::class.java)
                        launcherUpdateCart.launch(intent)
                    }
                }
                "paywithgoogle" -> {
                    val map = HashMap<String, String>()
                    // The payment-method event is tagged as event47 with eVar84 set to the chosen
                    // type.
                    map["&&events"] = "event47"
                    map["eVar84"] = "paywithgoogle"
                    AppAnalytics.getInstance(context).trackEvent("payment-method", map)
                    possiblyShowGooglePayButton(GooglePayManager.createPaymentsClient(context))
                }
                else -> Timber.d("UNKNOWN PAYMENT TYPE")
            }
            // Runs for every choice, including unknown or null types and branches that did
            // nothing.
            presenter.sendSelectedPaymentAnalyticsData(selectedType)
        }
    }

    override fun onRemoveItems(promoCodeToBeRemoved: List<CCoreCartItemsWS>?) {
        // A null list removes nothing.
        promoCodeToBeRemoved?.let { presenter.removeCartItem(it) }
    }

    override fun onRemovePromoClick(promoCode: String) {
        presenter.removePromoCode(promoCode)
    }

    override fun onReplacePromoClick(oldPromoCode: String) {
        navigateToApplyPromo(oldPromoCode, true)
    }

    override fun onResume() {
        super.onResume()
        // Clears any progress dialog still showing when the screen returns from another activity
        // or a browser flow.
        dismissProgressDialog()
    }

    override fun onRewardRemoved(selectedReward: FlxCashRewardWS) {
        // FLX Cash changes are ignored unless the experience layer API is in use.
        if (requireContext().isExpLayerApi()) {
            presenter.sendFlxCashDisplayClickAnalytics("flxcash",
                selectedReward.value, "FLX-Cash-Unselected-Event", "event244")
            presenter.deleteExpLoyaltyPointsPayment(selectedReward.id)
        }
    }

    override fun onRewardSelected(selectedReward: FlxCashRewardWS) {
        if (requireContext().isExpLayerApi()) {
            presenter.sendFlxCashDisplayClickAnalytics("flxcash",
                selectedReward.value, "FLX-Cash-Selected-Event", "event239")
            presenter.addExpLoyaltyPointsPayment(selectedReward.id)
        }
    }

    override fun onSelectAddress(address: AddressWS, newSameAddress: Boolean) {
        getValidatedActivity()?.let { activity ->
            dismissAddressDialog()
            address.apply {
                // The new-address flag makes this a billing address (shipping null). Otherwise it
                // is a shipping address (billing null).
                val addressObj = CCoreCartAddressWS(
                    firstName, lastName, email, phone, ifNull(address.id),
                    line1, line2, cellPhone = null, postalCode = postalCode, town = town,
                    regionFPO = regionFPO,
                    shippingAddress =  if (newSameAddress) null else true,
                    billingAddress = if (newSameAddress) true else null,
                    null , residential = residential, region?.name, region?.isocode,
                    region?.isocodeShort, country?.name, country?.isocode,
                    null, null, null, null, null, null
                )

                // Guests entering a new address update the cart user; otherwise the cart address is set
                if (newSameAddress && !WebService.isAuthenticated(activity)) {
                    // Analytics are sent in both branches before the cart is changed.
                    presenter.sendSelectNewAddressAnalyticsData(newSameAddress)
                    presenter.setCCoreCartUser(addressObj)
                } else {
                    presenter.sendSelectNewAddressAnalyticsData(newSameAddress)
                    presenter.setShippingBillingAddress(addressObj)
                }
            }
        }
    }
}
