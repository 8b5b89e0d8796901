package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.getServerEnvironment
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectPaymentMethodBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.isExpLayerApi
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCashDiscount
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.FlxCashCouponWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.newrelic.agent.android.instrumentation.Instrumented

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

    companion object {
        /**
         * Shared by every instance of this fragment for the life of the process, not per screen.
         */
        var totalPotentialPoints = 0

        fun newInstance(bundle: Bundle?): CCoreCheckoutFlowFragment {
            val fragment = CCoreCheckoutFlowFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter
    private lateinit var customTabsManager: CustomTabsManager
    private var redirectComponent: RedirectComponent? = null
    internal var cCorePaymentMethod: CCorePaymentMethod = CCorePaymentMethod()
    private val launcherAddEditPayment: ActivityResultLauncher<Intent>
    internal var savedCCList: MutableList<PaymentWS>? = null
    internal var eligiblePaymentTypes: MutableList<String>? = null
    internal var billingAddress: CCoreCartAddressWS? = null

    override fun handlePaymentRedirection(action: RedirectAction, clientKey: String, paymentType: String?) {
        getValidatedActivity()?.let { activity ->
            // The live Adyen environment is only used against the production backend
            val environment = if (WebService.getBaseUrl(activity)?.getServerEnvironment() == "prod") {
                Environment.UNITED_STATES
            } else {
                Environment.TEST
            }
            val builder = RedirectConfiguration.Builder(activity, clientKey)
            builder.setEnvironment(environment)
            val configuration = builder.build()
            redirectComponent = RedirectComponent.PROVIDER.get(activity, activity.application, configuration)
            // The action type is lowercased with the app's locale before the redirect component
            // handles it.
            action.type = action.type.toString().lowercase(LocaleUtils.getLocaleEncode(activity))
            // Matching is case-sensitive. Only "clearpay" and "CREDITCARD" take their own paths;
            // every other type, including null, goes through the generic redirect component.
            when (paymentType) {
                "clearpay" -> clearPayRedirect(requireContext(), action, clientKey)
                "CREDITCARD" -> creditCardRedirectReview(action, activity)
                else -> {
                    // The progress dialog is dismissed right after the redirect starts. The result
                    // arrives later through the observer, which is tied to the activity's
                    // lifecycle.
                    redirectComponent?.handleAction(activity, action)
                    dismissProgressDialog()
                    redirectComponent?.observe(activity) { handlePaymentRedirectionResult(paymentType, it) }
                }
            }
        }
    }

    override fun manageEligiblePaymentMethods(eligiblePaymentTypes: MutableList<String>?, cCorePaymentMethod: CCorePaymentMethod) {
        // With no valid activity, nothing is stored or shown, so eligiblePaymentTypes keeps its
        // previous value.
        if (getValidatedActivity() == null) return

        this.eligiblePaymentTypes = eligiblePaymentTypes

        binding.includePaymentSection.apply {
            cCorePaymentMethod.gfPaymentInfo?.let {
                clGiftCardPayment.visibility = View.VISIBLE
                tvGiftCardTotal.text = it.totalAmountToBeDeducted?.formattedValue
                // When the gift card covers the whole order (remaining balance 0.0), both payment
                // groups are hidden. The return leaves the whole method, so the eligible-type
                // icons are skipped.
                if (cCorePaymentMethod.totalBalance?.value.ifNull() == 0.0) {
                    clgPaymentSelection.visibility = View.GONE
                    clgSelectedPayment.visibility = View.GONE
                    return
                }
            } ?: run { clGiftCardPayment.visibility = View.GONE }

            // Icons are only ever made visible here, never hidden, and unknown type strings are
            // ignored. An empty or null list leaves both payment groups as they were.
            eligiblePaymentTypes?.forEach {
                clgPaymentSelection.visibility = View.VISIBLE
                clgSelectedPayment.visibility = View.GONE
                when (it) {
                    "klarna_account" -> {
                        clCheckoutPaymentsContainer.ivKlarnaPay.visibility = View.VISIBLE
                    }

                    "clearpay" -> {
                        clCheckoutPaymentsContainer.ivClearPay.visibility = View.VISIBLE
                    }

                    "ideal" -> {
                        clCheckoutPaymentsContainer.ivIdealPay.visibility = View.VISIBLE
                    }

                    "PAYPAL" -> {
                        clCheckoutPaymentsContainer.ivPaypal.visibility = View.VISIBLE
                    }

                    "CREDITCARD" -> {
                        clCheckoutPaymentsContainer.ivCredit.visibility = View.VISIBLE
                    }

                    "paywithgoogle" -> {
                        clCheckoutPaymentsContainer.ivGooglePay.visibility = View.VISIBLE
                    }

                    "directEbanking" -> {
                        clCheckoutPaymentsContainer.ivSofort.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun managePromoCode(cartResponse: CCoreCartWS) {
        if (!isAttached()) return
        binding.includeCoreApplyPromo.apply {
            // Only the first applied coupon's code is shown, but the value shown is the cart's
            // total discount across all coupons.
            if (cartResponse.appliedCoupons?.isNotEmpty() == true) {
                cvApplyPromoCode.setOnClickListener { applyPromoCodeClicked(cartResponse, it) }
                tvPromoCode.visibility = View.VISIBLE
                tvApplyPromoCode.text = getString(R.string.ccore_checkout_flow_promo_applied_code)
                tvPromoCode.text = cartResponse.appliedCoupons?.get(0)?.code
                tvApplyPromoValue.visibility = View.VISIBLE
                tvApplyPromoValue.text = cartResponse.totalDiscounts?.formattedValue
            } else {
                cvApplyPromoCode.setOnClickListener { openApplyPromoSheet(it) }
                tvPromoCode.visibility = View.GONE
                tvApplyPromoValue.visibility = View.GONE
                tvApplyPromoCode.text = getString(R.string.generic_apply_promo_code)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The cart is re-checked with the current payment method only on a successful result for
        // request 1234.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) presenter.checkCoreCartBeforeSubmit(cCorePaymentMethod)
    }

    override fun onChangeAddress(shippingAddress: CCoreCartAddressWS) {
        getValidatedActivity()?.let {
            // A blank country name is rebuilt from the ISO code so the address always carries a
            // display name.
            val countryName = if (shippingAddress.countryName.isNullOrBlank()) {
                LocaleUtils.getCountryNameFromIsoCode(shippingAddress.countryIsocode.ifNull())
            } else {
                shippingAddress.countryName
            }
            val countryWS = CountryWS(
                shippingAddress.countryIsocode,
                countryName
            )
            val regionWS = RegionWS(
                shippingAddress.countryIsocode.ifNull(),
                shippingAddress.regionIsocode.ifNull(),
                shippingAddress.regionIsocodeShort.ifNull(),
                shippingAddress.regionName.ifNull()
            )
            val addressWS = AddressWS(
                country = countryWS,
                shipping = shippingAddress.isShipping,
                email = shippingAddress.email,
                firstName = shippingAddress.firstName,
                line1 = shippingAddress.line1,
                publicKey = shippingAddress.addressId,
                fpo = shippingAddress.regionFPO.isNotNullOrBlank(),
                lastName = shippingAddress.lastName,
                line2 = shippingAddress.line1,
                cellphone = shippingAddress.line2,
                phone = shippingAddress.phone,
                postalCode = shippingAddress.postalCode,
                region = regionWS,
                regionFPO = shippingAddress.regionFPO,
                billing = shippingAddress.isBilling,
                defaultBilling = shippingAddress.setAsDefaultBilling,
                defaultShipping = shippingAddress.setAsDefaultShipping,
                marketingOptInFlag = true,
                defaultAddress = true,
                town = shippingAddress.city,
                addressCanonicalID = "Home/Business Address",
                addressType = shippingAddress.addressType
            )
            // Signed-in users get their address list loaded with this address. Guests go straight
            // to the add/edit address screen.
            val isUserAuthenticated = WebService.isAuthenticated(it)
            if (isUserAuthenticated) {
                presenter.loadAllAddresses(true, addressWS)
            } else {
                goToAddEditAddressBook(addressWS, true)
            }
        }
    }

    override fun onChangeCreditCard(
        eligiblePaymentTypes: MutableList<String>?,
        savedCCList: MutableList<PaymentWS>?,
        defaultCreditCard: PaymentWS?,
        billingAddress: CCoreCartAddressWS?
    ) {
        // These are stored before the activity check, so they are kept even when no sheet or
        // screen can be opened.
        this.eligiblePaymentTypes = eligiblePaymentTypes
        this.billingAddress = billingAddress
        this.savedCCList = savedCCList

        getValidatedActivity()?.let {
            // Signed-in users choose from their saved cards. Guests are sent to add a card, with
            // CORE_CHECKOUT_FLOW set on the intent.
            if (WebService.isAuthenticated(it)) {
                SelectPaymentMethodBottomSheetFragment.show(
                    it.supportFragmentManager,
                    savedCCList,
                    defaultCreditCard,
                    true,
                    eligiblePaymentTypes = eligiblePaymentTypes,
                    billingAddress = billingAddress,
                    callback = this
                )
            } else {
                val intent = Intent(it, AddEditPaymentActivity::class.java)
                intent.putExtra("CORE_CHECKOUT_FLOW", true)
                launcherAddEditPayment.launch(intent, null)
            }
        }
    }

    override fun onCouponRemoved(selectedReward: FlxCashCouponWS) {
        // Both flags must be on. Otherwise neither analytics nor the coupon change happens.
        if (requireContext().isFLXCashDiscount() && requireContext().isExpLayerApi()) {
            // The dollar sign is stripped before the value is parsed as points, e.g. "$10" becomes
            // "10", which becomes 10.
            val potentialPoints = selectedReward.formattedValue?.replace("$", "")
            potentialPoints?.let {
                presenter.sendFlxCashDisplayClickAnalytics(
                    "flxcash",
                    it.toInt(),
                    "FLX-Cash-Unselected-Event",
                    "event244"
                )
            }
            // The coupon is removed even when formattedValue is null; only the analytics call
            // depends on it.
            presenter.deleteExpLoyaltyPointsCouponPayment(selectedReward.couponId)
        }
    }

    override fun onCouponSelected(selectedReward: FlxCashCouponWS) {
        if (requireContext().isFLXCashDiscount() && requireContext().isExpLayerApi()) {
            val potentialPoints = selectedReward.formattedValue?.replace("$", "")
            potentialPoints?.let {
                presenter.sendFlxCashDisplayClickAnalytics(
                    "flxcash",
                    it.toInt(),
                    "FLX-Cash-Selected-Event",
                    "event239"
                )
            }
            // The coupon is added even when formattedValue is null; only the analytics call
            // depends on it.
            presenter.addExpLoyaltyPointsCouponPayment(selectedReward.couponId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The new presenter is not assigned here, so presenter must be set before any callback
        // reads it, or lateinit access throws. With a null application, no presenter is created.
        application?.let {
            CCoreCheckoutFlowPresenter(
                it, this, AppAnalytics.getInstance(requireContext())
            )
        }
        (activity as CCoreCheckoutFlowActivity?)?.setActivityListener(this)
        getValidatedActivity()?.let {
            // customTabsManager is only initialised when a valid activity exists; otherwise later
            // reads of it throw.
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(it)
        }
    }
}
