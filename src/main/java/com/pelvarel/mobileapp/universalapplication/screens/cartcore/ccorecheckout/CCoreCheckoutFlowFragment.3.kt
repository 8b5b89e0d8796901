package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutFlexboxProductImagesBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.SelectPaymentTypeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectPaymentMethodBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.AdyenPayment
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.services.WebService

/**
 * Checkout screen for the cart-core flow. It receives the results of bottom sheets, PayPal and the
 * child activities launched below, and passes them on to the presenter.
 */
class CCoreCheckoutFlowFragment :
    BaseFragment(), CCoreCheckoutFlowContract.View,
    ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack,
    PaymentTypeBottomSheetCallback, AddressPaymentBottomSheetCallback, DeliveryPickupSpeedBottomSheetCallback,
    ShippingNoteBottomSheetCallback, CCoreCheckoutFlowActivity.ListenFromActivity, PayPalListener,
    FlxCashCouponSelectedListener, FlxCashRewardSelectedListener {

    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter
    /**
     * Starts as an empty method and is then changed in place or replaced by the result launchers.
     * It is the single copy passed to the presenter each time.
     */
    private var cCorePaymentMethod: CCorePaymentMethod = CCorePaymentMethod()
    private var billingAddress: CCoreCartAddressWS? = null
    private var eligiblePaymentTypes: List<String>? = null

    companion object {

        fun newInstance(bundle: Bundle?): CCoreCheckoutFlowFragment {
            val fragment = CCoreCheckoutFlowFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Lives in the companion object, so every instance of this fragment shares the value, and
         * it outlives any single fragment.
         */
        var totalPotentialPoints: Int = 0
    }

    /**
     * The launchers are registered as property initializers, so they exist before the fragment is
     * started, as the activity-result API requires.
     */
    private val launcherSecurityCode =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // tries to read the cCorePaymentMethod from the resultData
                activityResult.data?.getParcelableExtra<CCorePaymentMethod>("cCorePaymentMethod")
                    ?.let {
                        cCorePaymentMethod = it
                    }
                // updates the payment options regardless
                presenter.setPaymentOptions(
                    cCorePaymentMethod,
                    billingAddress = billingAddress,
                    eligiblePaymentTypes = eligiblePaymentTypes,
                    richDataSupportedOverride = false
                )
            }
        }

    /**
     * The order is submitted only when a payment method comes back. A result without one leaves
     * the cart unsubmitted and nothing else happens.
     */
    private val launcherSecurityCodePlaceOrder =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.getParcelableExtra<CCorePaymentMethod>("cCorePaymentMethod")
                    ?.let {
                        cCorePaymentMethod = it
                        presenter.checkCoreCartBeforeSubmit(it)
                    }
            }
        }

    private val launcherAddEditAddress =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->

            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.extras?.getBoolean("CORE_CHECKOUT_FLOW").nullSafe()
                    .let { isCCore ->
                        if (isCCore) {
                            // Tells whether the returned address is for shipping or billing, and
                            // so which path below it takes.
                            val isShipping =
                                activityResult.data?.extras?.getBoolean("ARGUMENT_IS_SHIPPING").nullSafe()

                            activityResult.data?.extras?.getParcelable<AddressWS>("ARGUMENT_EDIT_ADDRESS_BOOK")
                                ?.let { address ->

                                    // FPO addresses are always sent with record type "D"
                                    val key =
                                        if (!address.isFPO.nullSafe() && !address.regionFPO.isNotNullOrBlank()) {
                                            // A set FPO flag or a non-blank FPO region is enough
                                            // to override the address's own record type.
                                            address.recordType
                                        } else {
                                            "D"
                                        }

                                    // Exactly one of the two flags below is set to true, chosen by
                                    // isShipping. The other is left null rather than false.
                                    val cCartAddress = CCoreCartAddressWS(
                                        address.firstName,
                                        address.lastName,
                                        address.email,
                                        address.phone,
                                        address.id.ifNull(),
                                        address.line1,
                                        address.line2,
                                        null,
                                        address.postalCode,
                                        address.town,
                                        address.regionFPO,
                                        if (isShipping) null else true,
                                        if (isShipping) true else null,
                                        key,
                                        address.residential,
                                        address.region?.name,
                                        address.region?.isocode,
                                        address.region?.isocodeShort,
                                        address.country?.name,
                                        address.country?.isocode,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null
                                    )

                                    getValidatedActivity()?.apply {
                                        // A guest's shipping address is sent through
                                        // setCCoreCartUser. Signed-in users, and billing addresses
                                        // in all cases, go through setShippingBillingAddress.
                                        if (isShipping && !WebService.isAuthenticated(this)) {
                                            presenter.setCCoreCartUser(cCartAddress)
                                        } else {
                                            presenter.setShippingBillingAddress(cCartAddress)
                                        }
                                    }
                                }
                        }
                    }
            }
        }

    private val launcherAddEditPayment =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            getValidatedActivity()?.let { activity ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val fm = activity.supportFragmentManager
                    activityResult.data?.getParcelableExtra<PaymentWS>("CC_PAYMENT_WS")?.let {
                        // Both payment sheets are closed before the new card is applied, so
                        // neither stays open over the updated payment section.
                        SelectPaymentMethodBottomSheetFragment.dismiss(fm)
                        SelectPaymentTypeBottomSheetFragment.dismiss(fm)
                        cCorePaymentMethod.paymentMethod = "CREDITCARD"
                        cCorePaymentMethod.creditCardPaymentInfo =
                            activityResult.data?.getParcelableExtra("CC_PAYMENT_WS")
                        presenter.setPaymentOptions(
                            cCorePaymentMethod,
                            billingAddress = billingAddress,
                            eligiblePaymentTypes = eligiblePaymentTypes,
                            richDataSupportedOverride = false
                        )
                        // A card has just been accepted, so any earlier payment error is cleared.
                        getBinding().includePaymentSection.tvError.visibility = View.GONE
                    }
                }
            }
        }

    private val launcherUpdateCart =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.getParcelableExtra<CCoreCartWS>("CCoreCartWS")?.let {
                    // The cart is redrawn with the payment method already held, so the chosen
                    // payment survives the cart update.
                    updateCartUI(it, cCorePaymentMethod)
                }
            }
        }

    private val launcherSelectIdeal =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.extras?.getString("IDEAL_SELECTED_BANK")?.let {
                    val adyenPayment = AdyenPayment(
                        issuer = it,
                        action = "INITIATE_PAYMENT"
                    )
                    // Only the held payment method changes here. The presenter is not called, so
                    // the bank takes effect only where cCorePaymentMethod is passed on later.
                    cCorePaymentMethod.adyenPayment = adyenPayment
                }
            }
        }

    @SuppressLint("SetTextI18n")
    private fun loadImages(cartItems: List<CCoreCartItemsWS>, binding: LayoutFlexboxProductImagesBinding, activityContext: Context) {
        binding.apply {
            ivProductImageFirst.visibility = View.VISIBLE
            ProductImageUtils.loadImage(
                activityContext,
                ivProductImageFirst,
                cartItems[0].sku
            )
            if (cartItems.size.checkForNull() > 1) {
                ivProductImageSecond.visibility = View.VISIBLE
                ProductImageUtils.loadImage(
                    activityContext,
                    ivProductImageSecond,
                    cartItems[1].sku
                )
            } else {
                ivProductImageSecond.visibility = View.GONE
            }
            if (cartItems.size.checkForNull() > 2) {
                ivProductImageThird.visibility = View.VISIBLE
                ProductImageUtils.loadImage(
                    activityContext,
                    ivProductImageThird,
                    cartItems[2].sku
                )
            } else {
                ivProductImageThird.visibility = View.GONE
            }
            if (cartItems.size.checkForNull() > 3) {
                tvProductImageMore.visibility = View.VISIBLE
                tvProductImageMore.text =
                    String.format("+%s", cartItems.size.checkForNull() - 3)
            } else {
                tvProductImageMore.visibility = View.GONE
            }
        }
    }

    private fun manageAddresses(shipping: CCoreCartAddressWS?, billing: CCoreCartAddressWS?) {
        // Nothing is drawn or sent when the activity is no longer valid.
        getValidatedActivity()?.also {
            with(getBinding().includeDeliverySection) {
                manageShippingAddress(shipping, includeAddress)
                manageBillingAddress(billing)
                // With a shipping address and no billing one, the shipping address is reused as
                // billing. This changes the passed-in object itself before it is sent to the
                // presenter.
                if (shipping != null && billing == null) {
                    shipping.billing = true
                    presenter.setShippingBillingAddress(shipping)
                }
            }
        }
    }


}
