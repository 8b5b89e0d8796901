/*
 * Runs the checkout screen for one cart. It turns the cart the presenter returns into delivery,
 * pickup, electronic, payment, promo, loyalty and order-summary sections, and it turns taps in
 * those sections into presenter calls or launched screens. Cart data comes in through updateCartUI
 * and the other View callbacks, which hand it to the manage helpers. Results from launched screens
 * come back through the registered activity-result launchers, which either update the shared
 * payment state or pass an address or a cart back to the presenter. The fields cCorePaymentMethod,
 * billingAddress, savedCCList and eligiblePaymentTypes hold the current choices, and most
 * callbacks overwrite them, so each later call reads what the last callback stored. The view
 * binding exists only between onCreateView and onDestroyView, and setPresenter must have run
 * before any method that reads presenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.ErrorWithResponse
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.UserCanceledException
import com.dortalor.android.Afterpay
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.instrumentation.Instrumented
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.cart.DeliveryUtils
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.getServerEnvironment
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.toMinus
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCcoreCheckoutFlowBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutCcoreCheckoutAddressBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutFlexboxProductImagesBinding
import com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.revamp.AddEditAddressBookRevampActivity
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentActivity
import com.pelvarel.mobileapp.universalapplication.screens.addressbook.AddressBookPresenter
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.adapters.CCoreCheckoutFlowEmailGiftCardItemsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.adapters.CCoreCheckoutFlowPickupItemsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.NotificationBottomSheet
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.SelectPaymentTypeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.WhatsThisChargeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards.AddGiftCardActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards.contactinfo.ContactInfoActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.idealpay.IdealPayActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.pickupperson.PickupPersonActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.promocode.ApplyPromoCodeActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.securitycode.SecurityCodeActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.CCoreOrderSummaryActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectAddressBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectPaymentMethodBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.AdyenPayment
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.GooglePayPayment
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.CheckoutFlowUtil
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.GooglePayManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.universalapplication.utils.PayPalManager
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.ScrollViewUtil
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.getWebCreateAccountURL
import com.pelvarel.mobileapp.universalapplication.utils.isExpLayerApi
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCashDiscount
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCountry
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.joinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.AvailableDeliveryOptionsWs
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CCoreEditDeliveryModeWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.FlxCashCouponWS
import com.pelvarel.mobileapp.webservice.models.FlxCashRewardWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.StoreInformationWs
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import io.realm.Realm
import java.util.Locale
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * One fragment serves as the view for the presenter and as the callback target for every bottom
 * sheet it opens: promo, payment type, address and payment method, delivery or pickup speed,
 * shipping note, the host activity's listener, the PayPal listener and both loyalty adapters. Each
 * sheet therefore gets `this` as its callback, and its answers land in the override methods
 * further down.
 */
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

    /**
     * Backing field for `binding`. It is set in onCreateView and set back to null in
     * onDestroyView, so any code that runs after the view is gone must check attachment first or
     * it fails in the `binding` getter.
     */
    private var _binding: FragmentCcoreCheckoutFlowBinding? = null

    /**
     * The last billing address the checkout knows. updateCartUI sets it from the cart, and the
     * payment callbacks and managePaymentMethod also set it. canCheckout accepts it in place of
     * the cart's own billing address, and it is handed to the payment sheets and to the
     * security-code screen.
     */
    internal var billingAddress: CCoreCartAddressWS? = null

    /**
     * Set in onCreate only when a validated activity exists. It is read by the terms and privacy
     * links and by onDestroy, which both expect that setup to have happened.
     */
    private lateinit var customTabsManager: CustomTabsManager

    /**
     * Created each time the loyalty discount grid renders coupons. The fragment is passed to it as
     * the coupon selection listener.
     */
    private lateinit var flxCashCouponsAdapter: FlxCashCouponsAdapter

    /**
     * Created each time the loyalty cash grid renders rewards. The fragment is passed to it as the
     * reward selection listener.
     */
    private lateinit var flxCashRewardsAdapter: FlxCashRewardsAdapter

    /**
     * True while a delivery cart has no shipping address. updateCartUI sets it to whether any
     * delivery item exists, and manageShippingAddress then sets it to false or true depending on
     * whether an address is present. requestPayment passes it to the Google Pay request so that
     * Google Pay asks for a shipping address.
     */
    private var isShippingAddressRequired = false

    /**
     * Assigned only in setPresenter. Reading it before that call throws the lateinit error.
     */
    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter

    /**
     * The payment choice being built for this order. Some callbacks replace the whole object and
     * others change its fields in place. A null paymentMethod means nothing has been chosen, and
     * canCheckout reports that as the missing-payment error.
     */
    internal var cCorePaymentMethod: CCorePaymentMethod = CCorePaymentMethod()

    /**
     * Saved cards from the last payment callback. They are passed again when the payment sheet or
     * the security-code screen reopens.
     */
    internal var savedCCList: List<PaymentWS>? = null

    /**
     * Payment type codes the cart accepts, such as "CREDITCARD" or "PAYPAL". updateCartUI sets
     * them from the cart, and the payment callbacks overwrite them.
     */
    internal var eligiblePaymentTypes: List<String>? = null

    /**
     * Result of the bank picker launched from onPaymentSelected for "ideal". By then paymentMethod
     * is already "ideal", so this launcher only adds the chosen bank. A cancelled pick leaves
     * adyenPayment as it was.
     */
    private val launcherSelectIdeal =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // The key matches the companion constant IDEAL_SELECTED_BANK. If the bank string
                // is missing, nothing changes.
                activityResult.data?.extras?.getString("IDEAL_SELECTED_BANK")?.let {
                    // The chosen bank becomes the issuer, and INITIATE_PAYMENT marks the first
                    // step of the redirect flow. handlePaymentRedirectionResult later replaces it
                    // with a COMPLETE_PAYMENT entry.
                    val adyenPayment = AdyenPayment(
                        issuer = it,
                        action = "INITIATE_PAYMENT"
                    )
                    cCorePaymentMethod.adyenPayment = adyenPayment
                }
            }
        }

    /**
     * Result of the add/edit address screen started by goToAddEditAddressBook. That method puts
     * CORE_CHECKOUT_FLOW, ARGUMENT_IS_SHIPPING and ARGUMENT_EDIT_ADDRESS_BOOK into the intent, and
     * this handler reads the same three keys back from the result data.
     */
    private val launcherAddEditAddress =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->

            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Only results flagged as coming from this checkout are turned into a cart
                // address. Any other result, or one without an address, is ignored.
                activityResult.data?.extras?.getBoolean("CORE_CHECKOUT_FLOW").nullSafe()
                    .let { isCCore ->
                        if (isCCore) {
                            // A true flag means the address was added or edited as the shipping
                            // address. Otherwise it is the billing address.
                            val isShipping =
                                activityResult.data?.extras?.getBoolean("ARGUMENT_IS_SHIPPING").nullSafe()

                            // The record type comes from the address unless the address is flagged
                            // FPO or has a non-blank regionFPO. For example, isFPO false with a
                            // blank regionFPO keeps address.recordType, while any non-blank
                            // regionFPO gives "D".
                            activityResult.data?.extras?.getParcelable<AddressWS>("ARGUMENT_EDIT_ADDRESS_BOOK")
                                ?.let { address ->

                                    // FPO addresses are always sent with record type "D"
                                    val key =
                                        if (!address.isFPO.nullSafe() && !address.regionFPO.isNotNullOrBlank()) {
                                            address.recordType
                                        } else {
                                            "D"
                                        }

                                    // Positional arguments. The twelfth is the billing flag and
                                    // the thirteenth the shipping flag, as the named call in
                                    // onSelectAddress shows. A shipping result gives billing null
                                    // and shipping true, and a billing result gives billing true
                                    // and shipping null. Unknown fields are passed as null, and a
                                    // missing id falls back through ifNull.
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

                                    // The same routing is used in onSelectAddress and
                                    // setNewAddress. A guest's shipping address goes to the cart
                                    // user, and every other case, including a signed-in user's
                                    // shipping, sets the cart's shipping or billing address.
                                    getValidatedActivity()?.apply {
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

    /**
     * Shared by the contact-info, pickup-person, apply-promo and add-gift-card screens. Each
     * returns the updated cart under "CCoreCartWS". An OK result without that extra, or a
     * cancelled screen, leaves the checkout unchanged.
     */
    private val launcherUpdateCart =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // The presenter re-renders with the current payment choice, so a cart change does
                // not reset the payment method the user picked.
                activityResult.data?.getParcelableExtra<CCoreCartWS>("CCoreCartWS")?.let {
                    presenter.updateCartUI(it, cCorePaymentMethod)
                }
            }
        }

    /**
     * Used when goToSecurityCode is called with isPlaceOrder true. This is the path where the
     * order is submitted straight after the code is entered. A cancelled screen submits nothing.
     */
    private val launcherSecurityCodePlaceOrder =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.getParcelableExtra<CCorePaymentMethod>("cCorePaymentMethod")
                    ?.let {
                        // The returned object replaces the field before the submit, so later
                        // renders read the method that carries the entered code.
                        cCorePaymentMethod = it
                        presenter.checkCoreCartBeforeSubmit(it)
                    }
            }
        }

    /**
     * Used when goToSecurityCode is called with isPlaceOrder false. The entered code only
     * refreshes the payment options and does not submit the order.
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
     * Result of AddEditPaymentActivity, which onChangeCreditCard launches for a guest. A new card
     * replaces the payment choice as "CREDITCARD".
     */
    private val launcherAddEditPayment =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            getValidatedActivity()?.let { activity ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Both payment sheets may still be open over the checkout. They are closed
                    // before the card is applied, so the user returns to the updated checkout.
                    val fm = activity.supportFragmentManager
                    activityResult.data?.getParcelableExtra<PaymentWS>("CC_PAYMENT_WS")?.let {
                        SelectPaymentMethodBottomSheetFragment.dismiss(fm)
                        SelectPaymentTypeBottomSheetFragment.dismiss(fm)
                        // Choosing a card overrides any earlier method, such as PayPal or a
                        // redirect method, that was stored in the same object.
                        cCorePaymentMethod.paymentMethod = "CREDITCARD"
                        cCorePaymentMethod.creditCardPaymentInfo =
                            activityResult.data?.getParcelableExtra("CC_PAYMENT_WS")
                        // The presenter rebuilds the payment section with the new card, using the
                        // billing address and eligible types cached in this fragment.
                        presenter.setPaymentOptions(
                            cCorePaymentMethod,
                            billingAddress = billingAddress,
                            eligiblePaymentTypes = eligiblePaymentTypes,
                            richDataSupportedOverride = false
                        )
                        // The missing-payment error that canCheckout may have shown is cleared at
                        // once, without waiting for the next cart render.
                        binding.includePaymentSection.tvError.visibility = View.GONE
                    }
                }
            }
        }

    /**
     * Shared by every instance of this fragment.
     */
    companion object {
        /**
         * The same extra key launcherSelectIdeal reads from the bank picker's result.
         */
        const val IDEAL_SELECTED_BANK = "IDEAL_SELECTED_BANK"

        /**
         * A companion var, so a single value is shared by all instances for the life of the
         * process.
         */
        var totalPotentialPoints = 0
        /**
         * The bundle becomes the fragment's arguments. onViewCreated reads an optional
         * "cCorePaymentMethod" from it to start with an earlier payment choice.
         */
        fun newInstance(bundle: Bundle?): CCoreCheckoutFlowFragment {
            val fragment = CCoreCheckoutFlowFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    //This function find out the CCCartPayments values and set it to the cCorePaymentMethod local Variable
    private fun assignedValueToCCorePaymentMethod(ccCorePayment: CCorePaymentMethod? = null, cCoreCartWS: CCoreCartWS?) {
        // When a method is passed, the field now refers to that same object, so later changes
        // through the field also reach the caller's object.
        ccCorePayment?.let {
            cCorePaymentMethod = it
        }
        // The gift-card info and remaining balance are always taken from the cart. A null cart
        // clears both.
        cCorePaymentMethod.gfPaymentInfo = cCoreCartWS?.cartPayments?.gfPaymentInfo
        cCorePaymentMethod.totalBalance = cCoreCartWS?.totalBalanceWithTax

        // The first gift card counts as covering the order when its balance is at least the
        // remaining total plus the amount already set to be deducted. For example, a balance of
        // 100 with a total of 30 and a deduction of 50 gives 100 >= 80, so the method becomes
        // "GIFTCARD". A balance of 70 leaves the method unchanged. The three null checks here
        // guard the forced unwraps on the next line.
        if (cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.firstOrNull()?.balanceAmount?.value != null &&
            cCorePaymentMethod.totalBalance?.value != null &&
            cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.firstOrNull()?.amountToBeDeducted?.value != null
        ) {
            if (((cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.firstOrNull()?.balanceAmount?.value?.toDouble()!!) >= ((cCorePaymentMethod.totalBalance?.value?.toDouble()!!) + (cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.firstOrNull()?.amountToBeDeducted?.value?.toDouble()!!))))
                cCorePaymentMethod.paymentMethod = "GIFTCARD"
        }
        // With no method chosen and at least one gift card applied, the gift card becomes the
        // method, and the method ends here.
        if (cCorePaymentMethod.paymentMethod == null && cCorePaymentMethod.gfPaymentInfo != null
            && cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.isNotEmpty() == true
        ) {
            cCorePaymentMethod.paymentMethod = "GIFTCARD"
            return
        }
        // A "GIFTCARD" choice that was passed in is dropped when the cart no longer holds any
        // gift-card payment. The null method then makes canCheckout report missing payment.
        if (null != ccCorePayment && ccCorePayment.paymentMethod == "GIFTCARD") {
            if (cCorePaymentMethod.gfPaymentInfo == null || cCorePaymentMethod.gfPaymentInfo?.giftCardPayment?.isEmpty() == true) {
                cCorePaymentMethod.paymentMethod = null
                return
            }
        }
    }

    /**
     * Built again on each handlePaymentRedirection call and set to null after handleKlarnaSuccess
     * passes it the returning intent.
     */
    private var redirectComponent: RedirectComponent? = null

    /**
     * Created once in setupBraintreeClient from the stored "PAYPAL" payment method's key. It stays
     * null when no such record exists.
     */
    private var braintreeClient: BraintreeClient? = null

    /**
     * Recreated on every setupBraintreeClient call, with this fragment as its listener.
     */
    private var payPalClient: PayPalClient? = null

    /**
     * Checks the cart before submitting and returns true only when no error was collected. Each
     * check also sets the visibility of its section's error label. The checks run in order:
     * shipping address, pickup person, payment method, and billing address (checked only when a
     * payment method is set). With isReloadApi true, no check adds an error, so the call only
     * hides the four labels and returns true. updateCartUI uses it that way after every render.
     */
    private fun canCheckout(cCoreCartWS: CCoreCartWS?, isReloadApi: Boolean? = false): Boolean {
        // With one error, the title and description come from the check that failed. With several,
        // they are replaced by the combined text below.
        var errorTitleMessage = ""
        var errorDescription = ""
        val errorMessagesList = mutableListOf<String>()

        // Delivery and pickup items are split by fulfillment type using the two Constants lists. A
        // null cart gives null lists, and both checks below treat null as empty.
        val deliveryItems = cCoreCartWS?.cartItems?.filter {
            Constants.DELIVERY_FULFILLMENT_TYPES.contains(it.fulfillmentType)
        }

        val pickUpItems = cCoreCartWS?.cartItems?.filter {
            Constants.PICK_UP_FULFILLMENT_TYPES.contains(it.fulfillmentType)
        }

        //Scenario #3: We have delivery items but no shipping address
        if (!deliveryItems.isNullOrEmpty() && cCoreCartWS?.shippingAddress == null && isReloadApi.nullSafe().not()) {
            // Shipping check: it fails only when there are delivery items and the cart has no
            // shipping address.
            errorTitleMessage =
                getString(R.string.ccore_checkout_flow_error_dialog_shipping_address_missing_title)
            errorDescription =
                getString(R.string.ccore_checkout_flow_error_dialog_shipping_address_missing_description)
            errorMessagesList.add(getString(R.string.ccore_checkout_flow_multiple_error_shipping_address))
            // The label stays visible until a later render or the next validation hides it.
            binding.includeDeliverySection.tvError.visibility = View.VISIBLE
        } else {
            binding.includeDeliverySection.tvError.visibility = View.GONE
        }

        // Pickup check: it fails when there are pickup items and the pickup person is missing or
        // isCartUserInfoNullOrEmpty reports it empty.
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
                    binding.includePickupSection.tvError.visibility = View.VISIBLE
                } else {
                    binding.includePickupSection.tvError.visibility = View.GONE
                }
            } else {
                binding.includePickupSection.tvError.visibility = View.GONE
            }
        } else {
            binding.includePickupSection.tvError.visibility = View.GONE
        }

        // Payment check: a null paymentMethod is the only failing case, so any non-null code, even
        // an unknown one, passes.
        if (cCorePaymentMethod.paymentMethod == null && isReloadApi.nullSafe().not()) {
            //Scenario #2: We don't have a payment method at all
            errorTitleMessage =
                getString(R.string.ccore_checkout_flow_error_dialog_payment_info_missing_title)
            errorDescription =
                getString(R.string.ccore_checkout_flow_error_dialog_payment_info_missing_description)
            errorMessagesList.add(getString(R.string.ccore_checkout_flow_multiple_error_payment_info))

            binding.includePaymentSection.tvError.visibility = View.VISIBLE
        } else {
            binding.includePaymentSection.tvError.visibility = View.GONE
            //Scenario #1: We don't have a billing address
            if (cCoreCartWS?.billingAddress != null || billingAddress != null) {
                // Billing check: it passes when either the cart or this fragment's billingAddress
                // field holds an address.
                binding.includeCoreAddBillingAddress.tvError.visibility = View.GONE
            } else {
                if (isReloadApi.nullSafe().not()) {
                    errorTitleMessage =
                        getString(R.string.ccore_checkout_flow_error_dialog_billing_address_missing_title)
                    errorDescription =
                        getString(R.string.ccore_checkout_flow_error_dialog_billing_address_missing_description)
                    errorMessagesList.add(getString(R.string.ccore_checkout_flow_multiple_error_billing_address))

                    binding.includeCoreAddBillingAddress.tvError.visibility = View.VISIBLE
                } else {
                    binding.includeCoreAddBillingAddress.tvError.visibility = View.GONE
                }
            }
        }

        //Error Scenario #5: Multiple Errors
        // if we have more than one error message put together an error dialog and display that to the user
        if (errorMessagesList.size > 1 && !isReloadApi.nullSafe()) {
            // Several failures produce one dialog. Each failure's short line is appended under the
            // general description. For example, a missing shipping address and missing payment
            // give a list of size 2 and a description with those two lines added.
            errorTitleMessage =
                getString(R.string.ccore_checkout_flow_error_dialog_multiple_fields_missing_title)
            errorDescription =
                getString(R.string.ccore_checkout_flow_error_dialog_multiple_fields_missing_description)

            errorMessagesList.forEach { item ->
                errorDescription += "\n$item"
            }

            // The continue button scrolls to the first failing section, in the order set by
            // onPlaceOrderErrorContinueClicked.
            showErrorContinueDialog(errorTitleMessage, errorDescription, onPlaceOrderErrorContinueClicked(errorMessagesList))
        } else if (errorMessagesList.size == 1 && !isReloadApi.nullSafe()) {
            showErrorContinueDialog(errorTitleMessage, errorDescription, onPlaceOrderErrorContinueClicked(errorMessagesList))
        }

        // Only an empty list lets the caller go on to submit.
        return errorMessagesList.isEmpty()
    }

    /**
     * Returns true only when the shipping address is a PO box and the Google Pay button is
     * showing. A PO box is an address type of "POBOX" or a first or second line that matches the
     * regex from resources. Before the fragment is attached it returns false. checkout and the
     * "paywithgoogle" branch of managePaymentMethod use it to show the Google Pay restriction.
     */
    private fun checkIfShippingAddressPOBoxAndGooglePay(cCoreCartWS: CCoreCartWS?): Boolean {
        if (isAttached()) {
            if ((cCoreCartWS?.shippingAddress?.addressType == "POBOX") || CartUtils.checkForPOBoxAddress(
                    cCoreCartWS?.shippingAddress?.line1,
                    getString(R.string.checkout_po_box_regex)
                ) || CartUtils.checkForPOBoxAddress(
                    cCoreCartWS?.shippingAddress?.line2,
                    getString(R.string.checkout_po_box_regex)
                )
            ) {
                return binding.btnCheckoutGooglePay.visibility == View.VISIBLE
            }
        }
        return false
    }

    /**
     * Non-null view binding. It throws when read before onCreateView or after onDestroyView, which
     * is why many helpers check isAttached or getValidatedActivity first.
     */
    private val binding get() = _binding!!

    /** The delivery speed row: the speed sheet with the cart's delivery modes. */
    private fun onDeliverySpeedClick(view: View, deliveryModes: List<CCoreCartDeliveryModesWS>?, nonRushItems: List<CCoreCartItemsWS>?) {
        // The false flag and the grouped-out items open the speed sheet for delivery.
        // managePickupSection opens the same sheet with true for pickup. The chosen speed comes
        // back in onDeliveryPickupSpeedSelected.
        validatedActivity?.let {
            DeliveryPickupSpeedBottomSheetFragment.show(
                it.supportFragmentManager, false, deliveryModes,
                nonRushDeliverySpeedItems = nonRushItems, deliverySpeedBottomSheetCallback = this
            )
        }
    }

    /** The order summary's "join FLX" button, for non-members in FLX countries. */
    private fun onJoinFlxClicked(activity: FragmentActivity, fragment: CCoreCheckoutFlowFragment, cartResponse: CCoreCartWS, view: View) {
        onJoinFlxClick(fragment)
    }

    /** An applied promo code: the sheet to remove or replace it. */
    private fun applyPromoCodeClicked(cartResponse: CCoreCartWS, view: View) {
        validatedActivity?.let {
            ManagePromoCodeBottomSheetFragment.show(it.supportFragmentManager, cartResponse, this)
        }
    }

    /** No promo code yet: the apply-promo-code screen. */
    private fun openApplyPromoSheet(view: View) {
        navigateToApplyPromo()
    }

    /**
     * Called by the listener that setAddEditPaymentClickListener installs, with the values
     * captured when it was installed. The eligible types fill the parameter named errorList in
     * onAddEditPaymentClicked, which passes them on as the sheet's eligible methods.
     */
    private fun addEditPaymentClick(
        fragment: CCoreCheckoutFlowFragment,
        activity: FragmentActivity,
        eligiblePaymentTypes: List<String>?,
        cCorePaymentMethod: CCorePaymentMethod,
        savedCCList: List<PaymentWS>?,
        billingAddress: CCoreCartAddressWS?,
        view: View
    ) {
        fragment.onAddEditPaymentClicked(activity, eligiblePaymentTypes, cCorePaymentMethod, savedCCList, billingAddress, view)
    }

    /** Opens the payment type choice with what the checkout holds now (used after Klarna was removed). */
    internal fun showPaymentChoice(activity: FragmentActivity) {
        // Reads the fragment's current fields, not values captured earlier, so the sheet reflects
        // the latest payment state.
        showSelectPaymentTypeBottomSheetFragment(activity, eligiblePaymentTypes, cCorePaymentMethod, savedCCList, billingAddress)
    }

    /** "Checkout" on the cart-changed dialog: the order goes ahead with the updated cart. */
    private fun onCartChangedPositive(dialog: DialogInterface) {
        dialog.dismiss()
        // This path goes to presenter.checkout with the current payment choice. It does not run
        // canCheckout again.
        presenter.checkout(cCorePaymentMethod)
    }

    /** "Review cart" on the cart-changed dialog: back to the bag. */
    private fun onCartChangedNegative(activity: FragmentActivity, dialog: DialogInterface) {
        dialog.dismiss()
        activity.finish()
    }

    /**
     * Runs from the 500 ms delayed post in showInternationalWarningDialog. The fragment may have
     * detached during the delay, so attachment is checked again before the strings and the dialog
     * are used.
     */
    private fun showInternationalWarningDialogDelayed() {
        if (isAttached()) {
            showAlert(getString(R.string.ccore_checkout_flow_international_warning_title),
                getString(R.string.ccore_checkout_flow_international_warning_message))
        }
    }

    /** The final-sale note belongs to another banner's checkout; this app's checkout shows none. */
    private fun showFinalSaleMessageForEB() = Unit

    /**
     * Entry point of all three place-order buttons. A PO box with Google Pay stops with an error
     * dialog first. If a shipping notice applies, the note sheet opens and this call ends without
     * validating. Otherwise canCheckout runs, and only a clean result asks the presenter to check
     * the cart and submit. A null activity skips the notice check.
     */
    private fun checkout(activity: FragmentActivity?, ws: CCoreCartWS?) {

        // This comes before the notice check, so a PO box shipping address with Google Pay never
        // reaches the note sheet or submission.
        if (checkIfShippingAddressPOBoxAndGooglePay(ws)) {
            val message = getString(R.string.cart_restriction_google_pay)
            showErrorDialog(message)
            return
        }

        if (activity != null && CheckoutFlowUtil.shouldShowShippingNotice(activity, ws))
            manageShippingNote(ws)
        else
            if (canCheckout(ws))
                presenter.checkCoreCartBeforeSubmit(cCorePaymentMethod)
    }

    /**
     * Starts the "clearpay" checkout from a redirect action. Any server environment other than
     * "prod" uses the sandbox portal. The URL is the portal prefix plus the action's paymentData
     * token. The checkout intent starts with request code 1234, which onActivityResult matches to
     * submit the order.
     */
    private fun clearPayRedirect(
        context: Context,
        action: RedirectAction,
        paymentType: String
    ) {
        val serverUrl = WebService.getBaseUrl(context)
        val clearPayUrl = if (serverUrl?.getServerEnvironment() != "prod")
            "https://portal.sandbox.clearpay.co.uk/uk/checkout/?token="
        else
            "https://portal.clearpay.co.uk/uk/checkout/?token="

        action.url = clearPayUrl + action.paymentData

        // The action type is lowercased with the locale from LocaleUtils, as
        // handlePaymentRedirection does before dispatching.
        action.type =
            action.type.toString().lowercase(
                context.let { LocaleUtils.getLocaleEncode(it) }
            )
        startActivityForResult(
            Afterpay.createCheckoutIntent(context, clearPayUrl + action.paymentData),
            1234
        )
        // The token fills the first two AdyenPayment fields, and COMPLETE_PAYMENT is the process
        // type. When onActivityResult submits, the payment is therefore already marked for
        // completion.
        cCorePaymentMethod.adyenPayment =
            AdyenPayment(action.paymentData, action.paymentData, "COMPLETE_PAYMENT")
    }

    /**
     * Card redirect flow, such as a card verification page. The component opens the action, and
     * the progress dialog is closed so the page is not blocked. The result live data is observed
     * with this fragment as its lifecycle owner.
     */
    private fun creditCardRedirectReview(
        action: RedirectAction,
        activity: FragmentActivity
    ) {
        redirectComponent?.handleAction(activity, action)
        super.dismissProgressDialog()
        redirectComponent?.mResultLiveData?.observe(
            this
        ) { t: ActionComponentData ->
            val md = t.details?.getString("MD")
            // The observer submits only when both "MD" and "PaRes" are present. If either is
            // missing, nothing happens.
            val paRes = t.details?.getString("PaRes")
            if (md != null && paRes != null) {
                // The returned values become a "completePayment" card entry. It replaces the card
                // info chosen earlier, and the cart is then checked and submitted.
                cCorePaymentMethod.creditCardPaymentInfo =
                    PaymentWS(
                        mResponseData = paRes,
                        mD = md,
                        type = "completePayment"
                    )
                presenter.checkCoreCartBeforeSubmit(cCorePaymentMethod)
            }
        }
    }

    /**
     * Closes the address sheet that showAddressBottomSheet opens. Without an attached activity it
     * does nothing.
     */
    private fun dismissAddressDialog() {
        getValidatedActivity()?.apply {
            SelectAddressBottomSheetFragment.dismiss(supportFragmentManager)
        }
    }

    /**
     * Closes the payment type sheet. onPayPalError, onPaymentSelected and removeBottomViews use
     * it.
     */
    private fun dismissPaymentDialog() {
        getValidatedActivity()?.apply {
            SelectPaymentTypeBottomSheetFragment.dismiss(supportFragmentManager)
        }
    }

    /**
     * Tells the user that "klarna_account" was removed because the total is outside its range.
     * Both limits are rounded to whole numbers: a min of 35.0 shows as "35" and a max of 1000.6 as
     * "1001". The KlarnaRemovedListener gets the activity and this fragment.
     */
    private fun getBottomSheetNotification(klarna: String?, min: Float, max: Float) {
        val activity = getValidatedActivity()
        if (activity != null) {
            NotificationBottomSheet.show(
                activity.supportFragmentManager,
                title = getString(R.string.ccore_checkout_flow_klarna_removed_title),
                descOne = getString(R.string.ccore_checkout_flow_klarna_order_total)
                    .formatWithMap(
                        mapOf("klarnaTotal" to klarna)
                    ),
                descTwo = getString(R.string.ccore_checkout_flow_klarna_removed_alert_message)
                    .formatWithMap(
                        mapOf(
                            "klarnaMin" to min.roundToInt().toString(),
                            "klarnaMax" to max.roundToInt().toString()
                        )
                    ),
                button = getString(R.string.ccore_checkout_flow_klarna_error_pick_option),
                notificationCallback = KlarnaRemovedListener(activity, this)
            )
        }
    }

    /**
     * Builds a link span for the terms text. A tap opens the URL through customTabsManager, so
     * onCreate must have set that manager up.
     */
    private fun getClickableSpan(title: String, clickableStringURL: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(textView: View) {
                customTabsManager.showUrl(context, clickableStringURL, title)
            }

            /**
             * Styling is applied only while a validated activity exists. Otherwise the paint keeps
             * its defaults.
             */
            override fun updateDrawState(textPaint: TextPaint) {
                getValidatedActivity()?.apply {
                    textPaint.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    textPaint.color = ContextCompat.getColor(this, R.color.borderless_button_accent)
                    textPaint.isUnderlineText = false
                }
            }
        }
    }

    /**
     * Only wraps the value in a StringBuilder. A null value becomes the text "null", as
     * StringBuilder.append does with a null string.
     */
    private fun getDelimiterStringFromValue(value: String?): StringBuilder {
        return StringBuilder().append(value)
    }

    /**
     * The span on the retail delivery charge text opens the sheet that explains the charge.
     */
    private fun getRetailDeliveryFeeInfoClickableSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(textView: View) {
                getValidatedActivity()?.apply {
                    WhatsThisChargeBottomSheetFragment.show(supportFragmentManager)
                }
            }
        }
    }

    /**
     * Opens the address form for a guest, or for an address given directly. The result comes back
     * through launcherAddEditAddress, which reads these same keys. A null address opens an empty
     * form.
     */
    private fun goToAddEditAddressBook(ws: AddressWS?, isShipping: Boolean = false) {
        val intent = Intent(context, AddEditAddressBookRevampActivity::class.java)
        // Without this flag, launcherAddEditAddress ignores the result.
        intent.putExtra("CORE_CHECKOUT_FLOW", true)
        intent.putExtra("ARGUMENT_IS_SHIPPING", isShipping)
        intent.putExtra("ARGUMENT_EDIT_ADDRESS_BOOK", ws)
        launcherAddEditAddress.launch(intent)
    }

    /**
     * The contact-info screen returns an updated cart through launcherUpdateCart, which re-renders
     * the checkout.
     */
    private fun goToContactInfo(guestUser: CCoreCartUserWS?) {
        getValidatedActivity()?.apply {
            val intent = Intent(this, ContactInfoActivity::class.java)
            intent.putExtra("guestUser", guestUser)
            launcherUpdateCart.launch(intent)
        }
    }

    /**
     * hasDeliveryItems receives the delivery-presence flag from managePickupSection. The updated
     * cart comes back through launcherUpdateCart.
     */
    private fun goToPickUpPerson(
        pickupPerson: CCoreCartUserWS?,
        guestUser: CCoreCartUserWS?,
        hasDeliveryItems: Boolean
    ) {
        getValidatedActivity()?.apply {
            val intent = Intent(this, PickupPersonActivity::class.java)
            intent.putExtra("pickupPerson", pickupPerson)
            intent.putExtra("hasDeliveryItems", hasDeliveryItems)
            intent.putExtra("guestUser", guestUser)
            launcherUpdateCart.launch(intent)
        }
    }

    /**
     * Completes a redirect payment once the component reports back. "ideal" and "directEbanking"
     * return their data under "payload", and every other method returns it under "redirectResult".
     * The value is stored as a COMPLETE_PAYMENT step, and the cart is checked and submitted.
     */
    private fun handlePaymentRedirectionResult(
        paymentMethodType: String?,
        it: ActionComponentData
    ) {

        cCorePaymentMethod.adyenPayment =
            if (paymentMethodType == "ideal" || paymentMethodType == "directEbanking")
                AdyenPayment(
                    paymentPayLoad = it.details?.getString("payload"),
                    processType = "COMPLETE_PAYMENT"
                )
            else
                AdyenPayment(
                    paymentPayLoad = it.details?.getString("redirectResult"),
                    processType = "COMPLETE_PAYMENT"
                )

        presenter.checkCoreCartBeforeSubmit(cCorePaymentMethod)
    }

    /**
     * Shows the retail delivery fee title and link only for a shipping address whose short region
     * code is "CO", compared after uppercasing, so "co" matches too. A null address leaves both
     * views as they were.
     */
    private fun handleRetailDeliveryFeeInfoView(
        shippingAddress: CCoreCartAddressWS?,
        tvRetailDeliveryFeeInfoTitle: AppCompatTextView,
        tvRetailDeliveryFeeInfoTrigger: AppCompatTextView
    ) {
        if (shippingAddress != null) {
            if (shippingAddress.regionIsocodeShort?.uppercase(Locale.ROOT) == "CO") {
                tvRetailDeliveryFeeInfoTitle.isVisible = true
                tvRetailDeliveryFeeInfoTrigger.isVisible = true
            } else {
                tvRetailDeliveryFeeInfoTitle.isVisible = false
                tvRetailDeliveryFeeInfoTrigger.isVisible = false
            }
        }
    }

    /**
     * Shows up to three product thumbnails and a "+N" count for the rest. With 5 items, three
     * images are shown and the label reads "+2". The list must not be empty because index 0 is
     * read without a check, and every caller checks that first.
     */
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

    /**
     * Renders the shipping and billing address. When the cart has a shipping address but no
     * billing address, the shipping object itself is marked as billing and sent to the presenter,
     * so billing defaults to the shipping address.
     */
    private fun manageAddresses(shipping: CCoreCartAddressWS?, billing: CCoreCartAddressWS?) {
        getValidatedActivity()?.also {
            with(binding.includeDeliverySection) {
                manageShippingAddress(shipping, includeAddress)
                manageBillingAddress(billing)
                if (shipping != null && billing == null) {
                    // This changes the cart's own address object before it is sent.
                    shipping.isBilling = true
                    presenter.setShippingBillingAddress(shipping)
                }
            }
        }
    }

    /**
     * Shows the billing card, or an add-billing prompt, only for "CREDITCARD" and
     * "klarna_account". Every other method hides both billing views. The edit button sends a
     * signed-in user to the presenter's address list and a guest to the address form in billing
     * mode.
     */
    private fun manageBillingAddress(selectedBillingAddress: CCoreCartAddressWS?) {
        if (!isAttached()) return
        if (cCorePaymentMethod.paymentMethod != "CREDITCARD" && cCorePaymentMethod.paymentMethod != "klarna_account") {
            binding.includeBillingAddressSection.root.visibility = View.GONE
            binding.includeCoreAddBillingAddress.root.visibility = View.GONE
            return
        }
        // apply returns the section binding, so billingIncluded is null only when no billing
        // address was given.
        val billingIncluded = selectedBillingAddress?.let { ws ->
            binding.includeBillingAddressSection.apply {
                clRootBillingAddress.visibility = View.VISIBLE
                binding.includeCoreAddBillingAddress.cvAddBillingAddress.visibility = View.GONE
                // Names are uppercased with Locale.ROOT, so the result does not depend on the
                // device language.
                tvName.text = getString(R.string.generic_localized_name).formatWithMap(
                    mapOf(
                        "firstName" to ws.firstName?.uppercase(Locale.ROOT),
                        "lastName" to ws.lastName?.uppercase(Locale.ROOT)
                    )
                )
                tvAddressLine1.text = ws.line1?.toTitleCase()
                // The city line is written only when both city and postal code exist. With a short
                // region code it uses the city/state/zip form, and otherwise the city/zip form.
                if (ws.city != null && ws.postalCode != null) {
                    if (ws.regionIsocodeShort != null) {
                        tvCityStateZip.text =
                            getString(R.string.generic_city_state_zipcode).formatWithMap(
                                mapOf(
                                    "city" to ws.city?.toTitleCase(),
                                    "state" to ws.regionIsocodeShort?.uppercase(Locale.ROOT),
                                    "zipCode" to ws.postalCode
                                )
                            )
                        // The spoken text uses the full region name and a postal code passed
                        // through formatSpacingNumbers, while the visible text uses the short
                        // code.
                        tvCityStateZip.contentDescription =
                            getString(R.string.generic_city_state_zipcode).formatWithMap(
                                mapOf(
                                    "city" to ws.city?.toTitleCase(),
                                    "state" to ws.regionName,
                                    "zipCode" to ws.postalCode?.formatSpacingNumbers()
                                )
                            )
                    } else {
                        tvCityStateZip.text =
                            getString(R.string.generic_city_zip).formatWithMap(
                                mapOf(
                                    "city" to ws.city?.toTitleCase(),
                                    "zipCode" to ws.postalCode
                                )
                            )
                        tvCityStateZip.contentDescription =
                            getString(R.string.generic_city_zip).formatWithMap(
                                mapOf(
                                    "city" to ws.city?.toTitleCase(),
                                    "zipCode" to ws.postalCode?.formatSpacingNumbers()
                                )
                            )
                    }
                }
                btnAddOrEditBillingAddress.text =
                    getString(R.string.ccore_checkout_flow_edit_billing_address)
                btnAddOrEditBillingAddress.setOnClickListener {
                    validatedActivity?.run {
                        // Converts the cart address into the address-book model the address flows
                        // expect. A blank country name is looked up from the iso code, and a
                        // non-blank regionFPO sets isApoAddress.
                        val userAddressWS = AddressWS(
                            editMode = true,
                            country = CountryWS(
                                ws.countryIsocode,
                                if (ws.countryName.isNullOrBlank()) LocaleUtils.getCountryNameFromIsoCode(
                                    ifNull(ws.countryIsocode)
                                ) else ws.countryName
                            ),
                            defaultAddress = ws.isShipping,
                            email = ws.email,
                            firstName = ws.firstName,
                            formattedAddress = ws.line1,
                            id = ws.addressId,
                            isApoAddress = isNotNullOrBlank(ws.regionFPO),
                            lastName = ws.lastName,
                            line1 = ws.line1,
                            line2 = ws.line2,
                            phone = ws.phone,
                            postalCode = ws.postalCode,
                            region = RegionWS(
                                ifNull(ws.countryIsocode),
                                ifNull(ws.regionIsocode),
                                ifNull(ws.regionIsocodeShort),
                                ifNull(ws.regionName)
                            ),
                            fpo = ws.regionFPO,
                            setAsBilling = ws.isBilling,
                            setAsDefaultBilling = ws.setAsDefaultBilling,
                            setAsDefaultShipping = ws.setAsDefaultShipping,
                            sourceAddress = null,
                            town = ws.city,
                            addressNickName = "Home/Business Address",
                            copyTaxAddress = true,
                            titleCode = ws.addressType
                        )
                        // false asks the presenter for billing address choices, and the address
                        // list sheet then comes back through showAddressBottomSheet.
                        if (WebService.isAuthenticated(this)) {
                            presenter.loadAllAddresses(false, userAddressWS)
                        } else {
                            goToAddEditAddressBook(userAddressWS, false)
                        }
                    }
                }
            }
        }
        if (billingIncluded == null) {
            binding.includeBillingAddressSection.root.visibility = View.GONE
            binding.includeCoreAddBillingAddress.root.visibility = View.VISIBLE
            binding.includeCoreAddBillingAddress.cvAddBillingAddress.visibility = View.VISIBLE
            binding.includeCoreAddBillingAddress.cvAddBillingAddress.setOnClickListener {
                goToAddEditAddressBook(null, false)
            }
        }
    }

    /**
     * Renders the delivery block. When some delivery item offers more than one mode, it shows a
     * speed picker for the grouped items and an excluded-items row for the rest. Otherwise it
     * shows the arrival time of the first remaining item. The block is hidden when the list of
     * delivery items is null or empty.
     */
    private fun manageDeliverySection(
        mappedSplitCarts: List<CCoreCartItemsWS>?,
        shippingAddress: CCoreCartAddressWS?,
        deliveryModes: List<CCoreCartDeliveryModesWS>?,
        splitCartGroupItems: ArrayList<CCoreCartItemsWS>?,
        onlySplitCartItems: List<CCoreCartItemsWS>?,
        selectedDeliveryMode: CCoreCartDeliveryModesWS?
    ) {
        validatedActivity?.let { activity ->
            binding.includeDeliverySection.apply {
                mappedSplitCarts?.let {
                    if (it.isNotEmpty()) {
                        root.visibility = View.VISIBLE
                        // The address card is rendered here as well as in manageAddresses. Each
                        // call sets the same edit button and its listener again.
                        manageShippingAddress(shippingAddress, includeAddress)
                        // The speed picker is offered only when some item has more than one delivery mode
                        if (!deliveryModes.isNullOrEmpty() && it.any { item -> item.deliveryModes.size > 1 }) {
                            tvArrivalTime.visibility = View.GONE
                            tvNotEligibleShipping.visibility = View.GONE
                            clDeliverySpeed.visibility = View.VISIBLE
                            clExcludedItems.visibility = View.GONE
                            // The row shows the cart-wide selected mode's description, not a mode
                            // of each item.
                            tvDeliverySpeed.text = selectedDeliveryMode?.description
                            clDeliverySpeed.setOnClickListener { view ->
                                onDeliverySpeedClick(view, deliveryModes, onlySplitCartItems)
                            }
                            // When every delivery item joined the selected-mode group, nothing is
                            // excluded. For example, with 3 delivery items of which 2 were
                            // grouped, the sizes differ, so the excluded row shows the single
                            // remaining item with its own arrival time, address and thumbnail.
                            if (splitCartGroupItems?.size == mappedSplitCarts.size) {
                                clExcludedItems.visibility = View.GONE
                            } else {
                                clExcludedItems.visibility = View.VISIBLE
                                val selectedMode = if (onlySplitCartItems != null && onlySplitCartItems.size > 0) {
                                    // This takes the first selected mode of the first excluded
                                    // item, or null when none of its modes is selected.
                                    onlySplitCartItems[0].deliveryModes.firstOrNull { mode -> mode.selected.nullSafe() }
                                } else null
                                tvExcludedArrivalTime.text =
                                    getString(R.string.ccore_checkout_flow_arrival_time_frame)
                                        .formatWithMap(
                                            mapOf(
                                                "deliveryModeSpeed" to selectedMode?.name?.lowercase()
                                            )
                                        )
                                manageShippingAddress(shippingAddress, includeExcludedAddress)
                                if (onlySplitCartItems?.isNotEmpty() == true) {
                                    loadImages(onlySplitCartItems, includeExcludedProductImages, activity)
                                }
                            }
                        } else {
                            // Without a speed picker, the header shows the arrival time of the
                            // first remaining item's selected mode, and only when that mode has a
                            // name.
                            clDeliverySpeed.visibility = View.GONE
                            clExcludedItems.visibility = View.GONE
                            if (!onlySplitCartItems.isNullOrEmpty()) {
                                if (!onlySplitCartItems[0].deliveryModes.isNullOrEmpty()) {
                                    // The empty-modes check above does not cover a list where no
                                    // mode is selected, so the selected mode can be null.
                                    val selectedMode = onlySplitCartItems[0].deliveryModes.firstOrNull { mode -> mode.selected.nullSafe() }
                                    if (selectedMode?.name != null) {
                                        tvArrivalTime.visibility = View.VISIBLE
                                        tvArrivalTime.text =
                                            getString(R.string.ccore_checkout_flow_arrival_time_frame)
                                                .formatWithMap(
                                                    mapOf(
                                                        "deliveryModeSpeed" to selectedMode.description
                                                    )
                                                )
                                    }
                                    // The not-eligible note appears when the first item's selected
                                    // mode code differs from the cart's selected mode. Otherwise,
                                    // a first delivery item of fulfillment type "BOSS" (compared
                                    // with matching case) shows the standard shipping text, and
                                    // anything else hides the note.
                                    if (!deliveryModes.isNullOrEmpty() && selectedMode?.deliveryModeCode != selectedDeliveryMode?.deliveryModeCode) {
                                        tvNotEligibleShipping.visibility = View.VISIBLE
                                    } else if (mappedSplitCarts[0].fulfillmentType.equals("BOSS", ignoreCase = false)) {
                                        tvNotEligibleShipping.visibility = View.VISIBLE
                                        tvNotEligibleShipping.text = getString(R.string.ccore_checkout_flow_stardard_shipping)
                                    } else {
                                        tvNotEligibleShipping.visibility = View.GONE
                                    }
                                } else {
                                    tvNotEligibleShipping.visibility = View.GONE
                                    tvArrivalTime.visibility = View.GONE
                                }
                            } else {
                                tvNotEligibleShipping.visibility = View.GONE
                                tvArrivalTime.visibility = View.GONE
                            }
                        }
                        // With an empty group, the thumbnails come from all delivery items. With a
                        // non-empty group, they come from the grouped items only.
                        includeProductImages.apply {
                            if (splitCartGroupItems?.isEmpty().nullSafe()) {
                                loadImages(mappedSplitCarts, includeProductImages, activity)
                            } else {
                                if (splitCartGroupItems != null && splitCartGroupItems.isNotEmpty()) {
                                    loadImages(splitCartGroupItems, includeProductImages, activity)
                                }
                            }
                        }
                    } else root.visibility = View.GONE
                } ?: run { root.visibility = View.GONE }
            }
        }
    }

    // Opens the delivery/pickup speed sheet with the given options and searched stores
    private fun showDeliveryPickupSpeedSheet(
        results: MutableList<AvailableDeliveryOptionsWs>?,
        storeSearched: MutableList<StoreInformationWs>?
    ) {
        validatedActivity?.let {
            // Every delivery mode of every option is merged into one list for the sheet. A null
            // result list passes null, and there are no grouped-out items.
            DeliveryPickupSpeedBottomSheetFragment.show(it.supportFragmentManager, false, results?.flatMap { options -> options.deliveryModes.orEmpty() }, nonRushDeliverySpeedItems = null, deliverySpeedBottomSheetCallback = this)
        }
    }

    /**
     * Renders the emailed gift-card items and, only for a cart with no delivery and no pickup
     * items, the contact-info row. The two boolean parameters receive those two presence flags
     * from manageFulfillmentSections. A null or empty list hides the whole section.
     */
    private fun manageElectronicSection(entries: List<CCoreCartItemsWS>?, showEmailGiftCardsSection: Boolean, isItemUnavailable: Boolean, userInformationWs: CCoreCartUserWS?) {
        validatedActivity?.also { activity ->
            val electronicSectionBinding = binding.includeElectronicSection

            if (entries.isNullOrEmpty()) {
                electronicSectionBinding.root.visibility = View.GONE
            } else {
                electronicSectionBinding.root.visibility = View.VISIBLE

                electronicSectionBinding.rvEmailGiftCards.layoutManager = LinearLayoutManager(activity)
                electronicSectionBinding.rvEmailGiftCards.adapter = CCoreCheckoutFlowEmailGiftCardItemsAdapter(activity, entries)

                // The item list is already filled at this point, so a mixed cart still shows its
                // electronic items but skips the contact row.
                if (showEmailGiftCardsSection || isItemUnavailable) return

                // Any one non-blank value among first name, last name and email counts as existing
                // contact info. Otherwise the add-contact row is shown.
                if (userInformationWs?.firstName.isNotNullOrBlank() ||
                    userInformationWs?.lastName.isNotNullOrBlank() ||
                    userInformationWs?.email.isNotNullOrBlank()
                ) {
                    electronicSectionBinding.tvContactInfoTitle.visibility = View.VISIBLE
                    electronicSectionBinding.clAddContactInfo.visibility = View.GONE
                    electronicSectionBinding.clContactInfoSection.visibility = View.VISIBLE

                    electronicSectionBinding.tvContactInfoFirstName.text = userInformationWs?.firstName.ifNull()
                    electronicSectionBinding.tvContactInfoLastName.text = userInformationWs?.lastName.ifNull()
                    electronicSectionBinding.tvContactInfoEmail.text = userInformationWs?.email.ifNull()
                    electronicSectionBinding.tvContactInfoPhoneNumber.text = userInformationWs?.phone.formatPhoneNumber().ifNull()

                    // Both paths open the contact screen with the current cart user. The returned
                    // cart re-renders through launcherUpdateCart.
                    electronicSectionBinding.btnEditContactInfo.setOnClickListener {
                        goToContactInfo(userInformationWs)
                    }
                } else {
                    electronicSectionBinding.tvContactInfoTitle.visibility = View.GONE
                    electronicSectionBinding.clAddContactInfo.visibility = View.VISIBLE
                    electronicSectionBinding.clContactInfoSection.visibility = View.GONE

                    electronicSectionBinding.clAddContactInfo.setOnClickListener {
                        goToContactInfo(userInformationWs)
                    }
                }
            }
        }
    }

    private fun manageFlxBanner() {
        val realm = Realm.getDefaultInstance()
        UserTransactions.getUserDB(realm)
        realm.close()

        // Set each time the view is created, so the banner is never shown from this fragment.
        validatedActivity?.also {
            val flxBannerBinding = binding.includeLayoutFlxCashBanner
            // The banner stays hidden whatever the loyalty status
            flxBannerBinding.clFlxBanner.visibility = View.GONE
        }
    }

    /**
     * Calls the given fragment's own startCreateAccountScreen, provided that fragment has a
     * validated activity.
     */
    private fun onCreateAccountClick(checkOutCoreCheckoutFlowFragment: CCoreCheckoutFlowFragment) {
        checkOutCoreCheckoutFlowFragment.validatedActivity?.apply {
            checkOutCoreCheckoutFlowFragment.startCreateAccountScreen(this)
        }
    }

    /**
     * With web enrollment, the join page opens in a web view. Otherwise the native loyalty join
     * screen starts.
     */
    private fun onJoinFlxClick(checkOutCoreCheckoutFlowFragment: CCoreCheckoutFlowFragment) {
        checkOutCoreCheckoutFlowFragment.validatedActivity?.apply {
            if (isWebEnrollment(this))
                showWebView(
                    joinFLXURL,
                    checkOutCoreCheckoutFlowFragment.getString(R.string.generic_flx_join),
                    false,
                    true,
                    null
                )
            else startActivity(Intent(this, JoinLoyaltyActivity::class.java))
        }
    }

    /**
     * Renders the loyalty discount coupons, only for a user stored as a loyalty member. The Realm
     * instance is closed before any UI work, and only the boolean is kept. For non-members, the
     * section's visibility is not touched.
     */
    private fun manageFlxCashDiscountGrid(cartPrice: CCoreCartWS? = null) {
        validatedActivity?.also {
            val flxDiscountsBinding = binding.includeFlxCashDiscountGrid
            val realm = Realm.getDefaultInstance()
            val userDB = UserTransactions.getUserDB(realm)
            val isLoyaltyMember = userDB?.loyaltyStatus.nullSafe()
            realm.close()
            if (isLoyaltyMember) {

                cartPrice?.let { ccoreCartWS ->
                    ccoreCartWS.loyaltyInfo?.let { loyaltyInfo ->

                        if (loyaltyInfo.coupons.isNullOrEmpty()) {
                            flxDiscountsBinding.tvFlxCashRedeemPoints.visibility = View.GONE
                            flxDiscountsBinding.rvFlxCashRewards.visibility = View.GONE
                        } else {
                            // The empty check above guards the forced unwrap of coupons. Each tap
                            // comes back through onCouponSelected or onCouponRemoved.
                            flxCashCouponsAdapter =
                                FlxCashCouponsAdapter(it, loyaltyInfo.coupons!!, this)
                            flxDiscountsBinding.rvFlxCashRewards.layoutManager =
                                LinearLayoutManager(activity)
                            flxDiscountsBinding.rvFlxCashRewards.adapter =
                                flxCashCouponsAdapter
                        }

                        flxDiscountsBinding.clFlxCashTitle.contentDescription =
                            getString(R.string.checkout_flx_cash_header_a11y)

                        // When the cart reports a loyalty error, every selected coupon is passed
                        // to onCouponRemoved. That method asks the presenter to delete the coupon
                        // payment only when both required flags are set.
                        if (loyaltyInfo.errorMessage.isNotNullOrBlank()) {
                            flxDiscountsBinding.tvError.text = loyaltyInfo.errorMessage
                            flxDiscountsBinding.tvError.visibility = View.VISIBLE
                            loyaltyInfo.coupons?.forEach { coupon ->
                                if (coupon.selected == true) {
                                    onCouponRemoved(coupon)
                                }
                            }
                        } else {
                            flxDiscountsBinding.tvError.visibility = View.GONE
                        }
                    }
                }

                // The impression event is sent on every render for members, with a fixed value of
                // 20.
                presenter.sendFlxCashDisplayClickAnalytics(
                    "flxcash",
                    20,
                    "FLX-Cash-Impression-Event",
                    "event238"
                )
                flxDiscountsBinding.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Renders the loyalty cash rewards, only for a user stored as a loyalty member. The structure
     * matches the discount grid but uses rewards, a points header and a two-column grid.
     */
    private fun manageFlxCashGrid(cartPrice: CCoreCartWS? = null) {
        validatedActivity?.also {
            val flxCashBinding = binding.includeFlxCashGrid
            val realm = Realm.getDefaultInstance()
            val userDB = UserTransactions.getUserDB(realm)
            val isLoyaltyMember = userDB?.loyaltyStatus.nullSafe()
            realm.close()
            if (isLoyaltyMember) {

                cartPrice?.let { ccoreCartWS ->
                    ccoreCartWS.loyaltyInfo?.let { loyaltyInfo ->

                        if (loyaltyInfo.rewards.isNullOrEmpty()) {
                            flxCashBinding.tvFlxCashRedeemPoints.visibility = View.GONE
                            flxCashBinding.rvFlxCashRewards.visibility = View.GONE
                            // With no rewards, the header shows the cart's loyalty message instead
                            // of the point count.
                            flxCashBinding.tvFlxCashAvailablePoints.text = loyaltyInfo.message
                        } else {
                            // "%,d" groups digits by the default locale, so 12345 available points
                            // show as "12,345" in an English locale.
                            flxCashBinding.tvFlxCashAvailablePoints.text =
                                it.getString(R.string.checkout_flx_cash_you_have_points).formatWithMap(
                                    mapOf(
                                        "xpoints" to String.format(
                                            "%,d",
                                            loyaltyInfo.availablePoints
                                        )
                                    )
                                )

                            flxCashRewardsAdapter =
                                FlxCashRewardsAdapter(it, loyaltyInfo.rewards!!, this)
                            // The rewards are laid out in two vertical staggered columns.
                            flxCashBinding.rvFlxCashRewards.layoutManager =
                                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                            flxCashBinding.rvFlxCashRewards.adapter = flxCashRewardsAdapter
                        }

                        flxCashBinding.clFlxCashTitle.contentDescription =
                            getString(R.string.checkout_flx_cash_header_a11y)

                        // A loyalty error in the cart deselects every selected reward through
                        // onRewardRemoved, which deletes the payment only when the required flag
                        // is set.
                        if (loyaltyInfo.errorMessage.isNotNullOrBlank()) {
                            flxCashBinding.tvError.text = loyaltyInfo.errorMessage
                            flxCashBinding.tvError.visibility = View.VISIBLE
                            loyaltyInfo.rewards?.forEach { reward ->
                                if (reward.selected == true) {
                                    onRewardRemoved(reward)
                                }
                            }
                        } else {
                            flxCashBinding.tvError.visibility = View.GONE
                        }
                    }
                }

                presenter.sendFlxCashDisplayClickAnalytics(
                    "flxcash",
                    20,
                    "FLX-Cash-Impression-Event",
                    "event238"
                )
                flxCashBinding.root.visibility = View.VISIBLE
            }
        }
    }

    //Split cart items into delivery, pickup and electronic sections
    private fun manageFulfillmentSections(
        cartItems: List<CCoreCartItemsWS>,
        shippingAddress: CCoreCartAddressWS?,
        pickupUser: CCoreCartUserWS?,
        deliveryModes: List<CCoreCartDeliveryModesWS>?,
        cartUser: CCoreCartUserWS?,
        deliveryItems: List<CCoreCartItemsWS>?,
        pickupItems: List<CCoreCartItemsWS>?
    ) {
        // Groups delivery items by the cart's selected mode. Items whose own selected mode has the
        // same code as the cart's go into selectedDeliveryItems, and the rest stay in
        // remainingDeliveryItems. For example, items A and B with "STD" selected and C with "EXP",
        // under a cart mode of "STD", give a group of [A, B] and remaining [C]. If no item offers
        // more than one mode, the group stays empty and the remaining list is every delivery item.
        if (isAttached()) {
            val selectedDeliveryItems = ArrayList<CCoreCartItemsWS>()
            val remainingDeliveryItems = deliveryItems?.toMutableList()
            var selectedDeliveryMode: CCoreCartDeliveryModesWS? = null
            if (!deliveryItems.isNullOrEmpty()) {
                // The cart-wide mode is the first entry of deliveryModes flagged as selected, or
                // null when none is flagged.
                selectedDeliveryMode = if (deliveryModes?.isNotEmpty().nullSafe()) {
                    deliveryModes?.firstOrNull { it.selected.nullSafe() }
                } else {
                    null
                }
                if (!deliveryModes.isNullOrEmpty()) {
                    //Items with several delivery modes are grouped by the cart's selected mode
                    if (deliveryItems.any { it.deliveryModes.size > 1 }) {
                        for (item in deliveryItems) {
                            for (mode in item.deliveryModes) {
                                // The inner loop stops at the first matching mode, so an item is
                                // added to the group at most once.
                                if (mode.selected.nullSafe() && mode.deliveryModeCode == selectedDeliveryMode?.deliveryModeCode) {
                                    selectedDeliveryItems.add(item)
                                    remainingDeliveryItems?.remove(item)
                                    break
                                }
                            }
                        }
                    }
                }
            }
            // The full delivery list, the grouped items and the leftover items all go to the
            // delivery block. The leftover items are also the items the speed sheet lists as not
            // rushed.
            manageDeliverySection(deliveryItems, shippingAddress, deliveryModes, selectedDeliveryItems, remainingDeliveryItems, selectedDeliveryMode)
            // Arguments are positional. The fourth receives whether any delivery item offers
            // several modes, and the sixth whether any delivery item exists.
            managePickupSection(
                pickupItems,
                pickupUser,
                cartUser,
                deliveryItems?.any { it.deliveryModes.size > 1 }.nullSafe(),
                deliveryModes,
                !deliveryItems.isNullOrEmpty(),
                remainingDeliveryItems
            )
            // The two presence flags stop the electronic section from drawing the contact row when
            // the cart also has delivery or pickup items.
            manageElectronicSection(
                cartItems.filter { it.fulfillmentType == "ELECTRONIC" },
                !deliveryItems.isNullOrEmpty(),
                !pickupItems.isNullOrEmpty(),
                cartUser
            )
        }
    }

    //Manage order summary
    private fun manageOrderSummary(cartResponse: CCoreCartWS, isDelivery: Boolean, deliveryModes: List<CCoreCartDeliveryModesWS>?) {
        // Fills the totals card from the cart's pre-formatted values, so amounts are never
        // recomputed here.
        getValidatedActivity()?.let { activity ->
            val loginUser = UserDB.getDefaultInstance()
            binding.includeCoreOrderSummary.apply {
                tvProductSubTotalValue.text = cartResponse.subTotal?.formattedValue
                tvProductTaxValue.text = cartResponse.totalTax?.formattedValue
                tvProductTotalValue.text = cartResponse.totalBalanceWithTax?.formattedValue

                //Delivery charges
                if (isDelivery) {
                    // A delivery cart always shows the shipping line. Its text is one of three
                    // cases: free with the loyalty label, plain free, or the formatted cost.
                    tvProductShippingHandling.visibility = View.VISIBLE
                    tvProductShippingHandlingValue.visibility = View.VISIBLE
                    // Free FLX shipping is shown for a loyalty member on a loyalty activity, or
                    // for a zero cost in an FLX country. Only a cost of exactly zero counts as
                    // free, so a cost of 0.40 is shown as it is.
                    if ((activity.isLoyalty() && loginUser?.loyaltyStatus.nullSafe()) || (cartResponse.deliveryCost?.value !=null && cartResponse.deliveryCost?.value == 0.0 && activity.isFLXCountry())) {
                        tvProductShippingHandlingValue.text = SpannableStringBuilder()
                            .append(getString(R.string.ccore_checkout_flow_free_shipping))
                            .bold { color(ContextCompat.getColor(activity, R.color.flx_accent)) { append(getString(R.string.ccore_checkout_flow_flx)) } }
                    } else {
                        if (cartResponse.deliveryCost?.value != null && cartResponse.deliveryCost?.value == 0.0) {
                            tvProductShippingHandlingValue.text = getString(R.string.ccore_checkout_flow_free)
                        } else {
                            tvProductShippingHandlingValue.text = cartResponse.deliveryCost?.formattedValue
                        }
                        // A non-member in a loyalty country who pays for shipping sees the join
                        // button, which goes through onJoinFlxClicked.
                        if (!loginUser?.loyaltyStatus.nullSafe() && activity.isFLXCountry()) {
                            clgJoinFlx.visibility = View.VISIBLE
                            btnJoinFlx.setOnClickListener {
                                onJoinFlxClicked(activity, this@CCoreCheckoutFlowFragment, cartResponse, it)
                            }
                        }
                    }
                } else {
                    tvProductShippingHandling.visibility = View.GONE
                    tvProductShippingHandlingValue.visibility = View.GONE
                    clgJoinFlx.visibility = View.GONE
                }

                // Before a shipping address exists, the shipping value is hidden and the total is
                // labelled as estimated, since shipping cannot be priced yet.
                if (isDelivery && cartResponse.shippingAddress == null) {
                    tvProductShippingHandlingValue.visibility = View.GONE
                    tvProductTotal.text = getString(R.string.ccore_cart_estimated_total)
                } else {
                    tvProductTotal.text = getString(R.string.checkout_order_summary_total)
                }

                //Selected delivery mode charges
                if (!deliveryModes.isNullOrEmpty()) {
                    // A selected mode with a positive cost shows the shipping line with that cost.
                    // This replaces any text set above, and it happens even when isDelivery is
                    // false. For example, a selected mode costing 5.99 shows 5.99 even though the
                    // cart's own delivery cost said free.
                    val selectedDeliveryModes = deliveryModes.filter { it.selected.nullSafe() }
                    if (selectedDeliveryModes.isNotEmpty()) {
                        val deliveryCost = selectedDeliveryModes.first().deliveryCost
                        if (deliveryCost != null && deliveryCost.value.ifNull() > 0) {
                            tvProductShippingHandling.visibility = View.VISIBLE
                            tvProductShippingHandlingValue.visibility = View.VISIBLE
                            tvProductShippingHandlingValue.text = deliveryCost.formattedValue
                        }
                    }
                }

                // totalUnitCount fills the item-count text as a string.
                tvProductItems.text = getString(R.string.ccore_checkout_flow_number_of_items).formatWithMap(mapOf("numItems" to "${cartResponse.totalUnitCount}"))

                // indexOf of the string in itself is 0, so both spans run from 0 to the full
                // length, and the whole sentence is a blue link to the charge explanation.
                tvRetailDeliveryChargeInfo.apply {
                    val deliveryChargeInfo = getString(R.string.checkout_order_summary_retail_delivery_charge_info)
                    val spannableDeliveryChargeInfo = SpannableStringBuilder(deliveryChargeInfo).apply {
                        setSpan(getRetailDeliveryFeeInfoClickableSpan(), deliveryChargeInfo.indexOf(deliveryChargeInfo), deliveryChargeInfo.indexOf(deliveryChargeInfo) + deliveryChargeInfo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_blue)), deliveryChargeInfo.indexOf(deliveryChargeInfo), deliveryChargeInfo.indexOf(deliveryChargeInfo) + deliveryChargeInfo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // LinkMovementMethod is what makes the ClickableSpan respond to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    text = spannableDeliveryChargeInfo
                }

                //Retail Delivery charge
                if (isDelivery) {
                    // Only a delivery cart checks the shipping region for the retail delivery fee
                    // views.
                    handleRetailDeliveryFeeInfoView(cartResponse.shippingAddress, tvIncludesRetailDeliveryFee, tvRetailDeliveryChargeInfo)
                }

                //Gift Cards
                if (cartResponse.cartPayments?.gfPaymentInfo?.totalAmountToBeDeducted?.value?.toInt().checkForNull() > 0) {
                    // The gift-card line is shown when the deducted amount, converted to Int, is
                    // above zero. The value is shown as a negative through toMinus.
                    tvProductGiftCardsValue.visibility = View.VISIBLE
                    tvProductGiftCards.visibility = View.VISIBLE
                    tvProductGiftCardsValue.text = cartResponse.cartPayments?.gfPaymentInfo?.totalAmountToBeDeducted?.formattedValue.toMinus()
                } else {
                    tvProductGiftCardsValue.visibility = View.GONE
                    tvProductGiftCards.visibility = View.GONE
                }

                //Discounts
                if (cartResponse.totalDiscounts?.value?.toInt().checkForNull() > 0) {
                    // The discount line follows the same rule as the gift-card line, using
                    // totalDiscounts.
                    tvProductDiscountsValue.visibility = View.VISIBLE
                    tvProductDiscounts.visibility = View.VISIBLE
                    tvProductDiscountsValue.text = cartResponse.totalDiscounts?.formattedValue.toMinus()
                } else {
                    tvProductDiscountsValue.visibility = View.GONE
                    tvProductDiscounts.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sets the order summary button. A guest goes to account creation. A signed-in user goes to
     * the web join page when web enrollment applies, or otherwise to the native join screen.
     */
    private fun manageOrderSummary(
        cartResponse: CCoreCartWS,
    ) {
        val activity = getValidatedActivity() ?: return
        binding.includeCoreOrderSummary.btnOrderSummary.setOnClickListener {
            if (!WebService.isAuthenticated(activity)) {
                startCreateAccountScreen(activity)
            } else if (activity.isWebEnrollment()) {
                activity.showWebView(
                    activity.getJoinFLXURL(),
                    getString(R.string.generic_flx_join),
                    false,
                    true,
                    null,
                )
            } else {
                val intent = Intent(activity, JoinLoyaltyActivity::class.java)
                // The billing phone and postal code are sent to the join screen as extras. Either
                // value may be null.
                val bundle =
                    Bundle().apply {
                        putString(
                            "ORDER_SUMMARY_PHONE_NUMBER",
                            cartResponse.billingAddress?.phone,
                        )
                        putString(
                            "ORDER_SUMMARY_POSTAL_CODE",
                            cartResponse.billingAddress?.postalCode,
                        )
                    }
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Merges the cart's gift-card data and balance into the payment choice through
     * assignedValueToCCorePaymentMethod. It then asks the presenter for payment options using the
     * merged field, not the parameter.
     */
    private fun managePaymentMethod(
        cartResponse: CCoreCartWS?,
        paymentMethod: CCorePaymentMethod,
        isApplePayRewardApplied: Boolean? = false,
    ) {
        assignedValueToCCorePaymentMethod(paymentMethod, cartResponse)
        presenter.setPaymentOptions(
            cCorePaymentMethod,
            cartCoreCartRS = cartResponse,
            isApplePayRewardApplied = isApplePayRewardApplied,
        )
    }

    /**
     * Renders the pickup block. Items are split into "SHIP_TO_STORE" and "PICKUP_IN_STORE" lists,
     * each with its own list view. The pickup person card follows below. The block is hidden when
     * there are no pickup items.
     */
    private fun managePickupSection(
        cCoreCartItemsList: List<CCoreCartItemsWS>?,
        pickupPersonInfo: CCoreCartUserWS?,
        billingAddress: CCoreCartUserWS?,
        isGuestUser: Boolean,
        deliveryS2SModesList: List<CCoreCartDeliveryModesWS>?,
        isPrepPayCheckout: Boolean,
        cartCoreEntrySelectedStoreS2SItems: List<CCoreCartItemsWS>?,
    ) {
        val activity = getValidatedActivity() ?: return
        with(binding.includePickupSection) {
            if (cCoreCartItemsList.isNullOrEmpty()) {
                root.visibility = View.GONE
            } else {
                root.visibility = View.VISIBLE
                val cCoreCartItemsBopisWS = cCoreCartItemsList.filter { it.fulfillmentType == "PICKUP_IN_STORE" }
                val cCoreCartItemS2SWS = cCoreCartItemsList.filter { it.fulfillmentType == "SHIP_TO_STORE" }
                if (cCoreCartItemS2SWS.isNotEmpty()) {
                    rvPickupS2sStores.visibility = View.VISIBLE
                    rvPickupS2sStores.layoutManager = LinearLayoutManager(activity)
                    // With no cart-level modes, the selected mode comes from the first
                    // ship-to-store item's own modes. Otherwise it is the first selected
                    // cart-level mode. Either way it can be null.
                    val selectedDeliveryMode =
                        if (deliveryS2SModesList.isNullOrEmpty()) {
                            cCoreCartItemS2SWS[0].deliveryModes.firstOrNull { it.selected.nullSafe() }
                        } else {
                            deliveryS2SModesList.firstOrNull { it.selected.nullSafe() }
                        }
                    // The pickup speed can only be changed when some item offers more than one delivery mode
                    if (!isGuestUser &&
                        cCoreCartItemsList.any { it.deliveryModes.size > 1 } &&
                        !deliveryS2SModesList.isNullOrEmpty()
                    ) {
                        // When the speed row is shown, the row carries the mode, so the adapter is
                        // given null for its mode. Without the row, the adapter gets the selected
                        // mode to display.
                        clPickupSpeed.visibility = View.VISIBLE
                        clPickupSpeed.setOnClickListener {
                            getValidatedActivity()?.let { fragmentActivity ->
                                DeliveryPickupSpeedBottomSheetFragment.show(
                                    fragmentActivity.supportFragmentManager,
                                    true,
                                    deliveryS2SModesList,
                                    nonRushDeliverySpeedItems = cartCoreEntrySelectedStoreS2SItems,
                                    deliverySpeedBottomSheetCallback = this@CCoreCheckoutFlowFragment,
                                )
                            }
                        }
                        // The speed name is shown in lower case, and a null mode leaves the text
                        // empty.
                        tvPickupSpeed.text = selectedDeliveryMode?.name?.lowercase()
                        rvPickupS2sStores.adapter =
                            CCoreCheckoutFlowPickupItemsAdapter(
                                activity,
                                cCoreCartItemS2SWS,
                                "SHIP_TO_STORE",
                                null,
                                isGuestUser,
                            )
                    } else {
                        clPickupSpeed.visibility = View.GONE
                        rvPickupS2sStores.adapter =
                            CCoreCheckoutFlowPickupItemsAdapter(
                                activity,
                                cCoreCartItemS2SWS,
                                "SHIP_TO_STORE",
                                selectedDeliveryMode,
                                isGuestUser,
                            )
                    }
                } else {
                    rvPickupS2sStores.visibility = View.GONE
                    clPickupSpeed.visibility = View.GONE
                }
                // Pickup-in-store items use the adapter's shorter constructor, without a mode or
                // guest flag.
                if (cCoreCartItemsBopisWS.isNotEmpty()) {
                    rvPickupBopisStores.visibility = View.VISIBLE
                    rvPickupBopisStores.layoutManager = LinearLayoutManager(activity)
                    rvPickupBopisStores.adapter =
                        CCoreCheckoutFlowPickupItemsAdapter(
                            activity,
                            cCoreCartItemsBopisWS,
                            "PICKUP_IN_STORE",
                        )
                } else {
                    rvPickupBopisStores.visibility = View.GONE
                }

                // The pickup person counts as present when any of first name, last name or email
                // is non-blank. Otherwise the add-person row is shown.
                if (pickupPersonInfo == null ||
                    !(
                        pickupPersonInfo.firstName.isNotNullOrBlank() ||
                            pickupPersonInfo.lastName.isNotNullOrBlank() ||
                            pickupPersonInfo.email.isNotNullOrBlank()
                    )
                ) {
                    clgPickupPerson.visibility = View.GONE
                    clAddPickupPerson.visibility = View.VISIBLE
                    clAddPickupPerson.setOnClickListener {
                        goToPickUpPerson(null, billingAddress, isPrepPayCheckout)
                    }
                } else {
                    clgPickupPerson.visibility = View.VISIBLE
                    clAddPickupPerson.visibility = View.GONE
                    tvPickupPersonFirstName.text = pickupPersonInfo.firstName.ifNull()
                    tvPickupPersonLastName.text = pickupPersonInfo.lastName.ifNull()
                    tvPickupPersonEmail.text = pickupPersonInfo.email.ifNull()
                    // The phone line is hidden for a signed-in user or when isPrepPayCheckout is
                    // true. Otherwise it shows the cart user's phone, passed through
                    // formatPhoneNumber.
                    if (WebService.isAuthenticated(activity) || isPrepPayCheckout) {
                        tvPickupPersonPhoneNumber.visibility = View.GONE
                    } else {
                        tvPickupPersonPhoneNumber.visibility = View.VISIBLE
                        tvPickupPersonPhoneNumber.text = formatPhoneNumber(billingAddress?.phone).ifNull()
                    }
                    btnAddOrEditPickupPerson.text =
                        activity.getString(R.string.ccore_checkout_flow_edit_pickup_person)
                    // Editing sends the current person. The returned cart comes back through
                    // launcherUpdateCart.
                    btnAddOrEditPickupPerson.setOnClickListener {
                        goToPickUpPerson(pickupPersonInfo, billingAddress, isPrepPayCheckout)
                    }
                }
            }
        }
    }

    /**
     * Builds the terms text with its two links and chooses which order button to show from the
     * payment method. Each button's listener captures the cart passed in here, so a later tap
     * checks out with this render's cart.
     */
    private fun managePlaceOrderButton(cartResponse: CCoreCartWS? = null) {
        val activity = getValidatedActivity() ?: return
        val termsOfUse: String = getString(R.string.generic_terms_of_use)
        val privacyPolicy: String = getString(R.string.generic_privacy_policy)
        // The formatted text must contain both phrases. indexOf would return -1 for a missing
        // phrase, and setSpan rejects a negative start.
        val termsText: String =
            getString(R.string.create_account_europe_terms_checkbox).formatWithMap(
                mapOf(
                    "termsCondition" to termsOfUse,
                    "FLPrivacyPolicy" to privacyPolicy,
                ),
            )
        val termsSpanned =
            SpannableStringBuilder(termsText).apply {
                setSpan(
                    getClickableSpan(termsOfUse, clickableStringURL = HelpURL.getTermsOfUse(activity)),
                    termsText.indexOf(termsOfUse),
                    termsText.indexOf(termsOfUse) + termsOfUse.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                setSpan(
                    getClickableSpan(privacyPolicy, clickableStringURL = HelpURL.getPrivacyPolicy(activity)),
                    termsText.indexOf(privacyPolicy),
                    termsText.indexOf(privacyPolicy) + privacyPolicy.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        binding.apply {
            tvTermsCondition.text = termsSpanned
            tvTermsCondition.movementMethod = LinkMovementMethod.getInstance()
        }

        // "paywithgoogle" shows the Google Pay button, "klarna_account" its own button, and any
        // other value, including null, the generic place-order button. The terms block is hidden
        // in all three cases.
        when (cCorePaymentMethod.paymentMethod) {
            "paywithgoogle" -> {
                binding.termsAndConditions.visibility = View.GONE
                binding.btnPlaceOrder.visibility = View.GONE
                binding.btnCheckoutKlarna.visibility = View.GONE
                binding.btnCheckoutGooglePay.visibility = View.VISIBLE
                // checkIfShippingAddressPOBoxAndGooglePay reads this button's visibility, so it
                // must be VISIBLE here for the PO box check in checkout to apply.
                binding.btnCheckoutGooglePay.setOnClickListener {
                    checkout(activity, cartResponse)
                }
            }

            "klarna_account" -> {
                binding.termsAndConditions.visibility = View.GONE
                binding.btnPlaceOrder.visibility = View.GONE
                binding.btnCheckoutGooglePay.visibility = View.GONE
                binding.btnCheckoutKlarna.visibility = View.VISIBLE
                binding.btnCheckoutKlarna.setOnClickListener {
                    checkout(activity, cartResponse)
                }
            }

            else -> {
                binding.termsAndConditions.visibility = View.GONE
                binding.btnPlaceOrder.visibility = View.VISIBLE
                binding.btnCheckoutKlarna.visibility = View.GONE
                binding.btnCheckoutGooglePay.visibility = View.GONE
                binding.btnPlaceOrder.setOnClickListener {
                    checkout(activity, cartResponse)
                }
            }
        }
    }

    /**
     * Fills the loyalty line of the order summary and records the redeemed value on the presenter.
     * Each block runs only when its flag is set and a cart is given. When both flags are set, the
     * discount block runs second, and its value is the one left on the presenter.
     */
    private fun manageRewardSelection(ws: CCoreCartWS? = null) {
        getValidatedActivity()?.let {
            var flxCashValue: String? = null
            val includePrices = binding.includeCoreOrderSummary
            // <editor-fold desc="FLX RewardSummary">
            if (it.isFLXCash() && ws != null) {
                when {
                    // A points payment shows its formatted value. The presenter receives the raw
                    // value, not the formatted one.
                    ws.cartPayments?.loyaltyPointsPayment != null -> {
                        flxCashValue =
                            getDelimiterStringFromValue(ws.cartPayments?.loyaltyPointsPayment?.value).toString()
                        includePrices.tvFlxCash.visibility = View.VISIBLE
                        includePrices.tvFlxCashValue.visibility = View.VISIBLE
                        includePrices.tvFlxCashValue.text =
                            formatWithMap(
                                getString(R.string.ccore_checkout_flow_flx_cash_value),
                                mapOf(
                                    "saveValue" to
                                            ws.cartPayments?.loyaltyPointsPayment?.formattedValue
                                )
                            )
                    }
                    else -> {
                        // Without a points payment, "0" is recorded only when the cart reports
                        // available points. Otherwise the presenter keeps its previous value.
                        if (ws.loyaltyInfo?.availablePoints != null) {
                            flxCashValue = getDelimiterStringFromValue("0").toString()
                        }
                        includePrices.tvFlxCash.visibility = View.GONE
                        includePrices.tvFlxCashValue.visibility = View.GONE
                    }
                }
                flxCashValue?.let { presenter.flxCashRedeemed = it }
            }
            // </editor-fold>

            //<editor-fold desc="FLX FullWave RewardSummary">
            if (it.isFLXCashDiscount() && ws != null) {
                when {
                    // In the discount variant, the presenter receives the formatted discount text,
                    // and "0" when there is none.
                    ws.totalLoyaltyDiscounts != null -> {
                        flxCashValue =
                            getDelimiterStringFromValue(ws.totalLoyaltyDiscounts?.formattedValue).toString()
                        includePrices.tvFlxCash.visibility = View.VISIBLE
                        includePrices.tvFlxCashValue.visibility = View.VISIBLE
                        includePrices.tvFlxCashValue.text =
                            formatWithMap(
                                getString(R.string.ccore_checkout_flow_flx_cash_value),
                                mapOf("saveValue" to ws.totalLoyaltyDiscounts?.formattedValue)
                            )
                    }
                    else -> {
                        flxCashValue = getDelimiterStringFromValue("0").toString()
                        includePrices.tvFlxCash.visibility = View.GONE
                        includePrices.tvFlxCashValue.visibility = View.GONE
                    }
                }
                flxCashValue?.let { presenter.flxCashRedeemed = it }
            }
        }
    }

    // <editor-fold desc="Shipping Address">
    private fun manageShippingAddress(ws: CCoreCartAddressWS?, binding: LayoutCcoreCheckoutAddressBinding) {
        // The binding parameter is the address card and shadows the fragment's binding, so
        // `this.binding` below refers to the fragment's own layout. A present address clears
        // isShippingAddressRequired, and a null one sets it.
        if (isAttached()) {
            ws?.let {
                isShippingAddressRequired = false
                binding.root.visibility = View.VISIBLE
                // Name, lines and city are written the same way as in manageBillingAddress. The
                // second line is hidden when blank.
                binding.tvAddressTitle.text = formatWithMap(getString(R.string.generic_localized_name), mapOf(
                        "firstName" to it.firstName?.uppercase(),
                        "lastName" to it.lastName?.uppercase()
                    )
                )
                binding.tvAddressLine1.text = it.line1?.toTitleCase()
                // Address Line 2
                if (it.line2.isNotNullOrBlank()) {
                    binding.tvAddressLine2.visibility = View.VISIBLE
                    binding.tvAddressLine2.text = it.line2.toTitleCase()
                } else {
                    binding.tvAddressLine2.visibility = View.GONE
                }

                if (it.city != null && it.postalCode != null) {
                    if (it.regionIsocodeShort != null) {
                        binding.tvCityStateZip.text =
                            formatWithMap(getString(R.string.generic_city_state_zipcode), mapOf("city" to it.city.toTitleCase(), "state" to it.regionIsocodeShort?.uppercase(), "zipCode" to it.postalCode))
                        binding.tvCityStateZip.contentDescription =
                            formatWithMap(getString(R.string.generic_city_state_zipcode), mapOf("city" to it.city.toTitleCase(), "state" to it.regionName, "zipCode" to it.postalCode.formatSpacingNumbers()))
                    } else {
                        binding.tvCityStateZip.text = formatWithMap(getString(R.string.generic_city_zip), mapOf("city" to it.city.toTitleCase(), "zipCode" to it.postalCode))
                        binding.tvCityStateZip.contentDescription =
                            formatWithMap(getString(R.string.generic_city_zip), mapOf("city" to it.city.toTitleCase(), "zipCode" to it.postalCode.formatSpacingNumbers()))
                    }
                }

                // The delivery section has one shared edit button, and it ends up with the
                // listener of the last address card rendered.
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.visibility = View.VISIBLE
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.text =
                    getString(R.string.ccore_checkout_flow_edit_shipping_address)
                // A signed-in user gets the presenter's shipping address list with this address
                // preselected. A guest opens the address form in shipping mode.
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.setOnClickListener { _ ->
                    getValidatedActivity()?.let { activity ->
                        val wsObj = AddressWS(
                            cloudAddressID = null,
                            countryObject = CountryWS(
                                isocode = it.countryIsocode,
                                name = if (it.countryName.isNullOrBlank()) LocaleUtils.getCountryNameFromIsoCode(it.countryIsocode.ifNull()) else { it.countryName })
                                ,
                            shippingAddress = it.isShipping,
                            email = it.email,
                            firstName = it.firstName,
                            address1 = it.line1,
                            id = it.addressId,
                            isInvalidRegion = it.regionFPO.isNotNullOrBlank(),
                            lastName = it.lastName,
                            line1 = it.line1,
                            line2 = it.line2,
                            phone = it.phone,
                            postalCode = it.postalCode,
                            regionObject = RegionWS(
                                countryIso = it.countryIsocode.ifNull(),
                                isocode = it.regionIsocode.ifNull(),
                                isocodeShort = it.regionIsocodeShort.ifNull(),
                                name = it.regionName.ifNull()
                            ),
                            regionFPO = it.regionFPO,
                            isBillingAddress = it.isBilling,
                            defaultBilling = it.setAsDefaultBilling,
                            defaultShipping = it.setAsDefaultShipping,
                            isAddressSelected = true,
                            isSpc = true,
                            town = it.city,
                            nickname = "Home/Business Address",
                            addressTypeId = it.addressType
                        )
                        if (WebService.isAuthenticated(activity)) {
                            presenter.loadAllAddresses(true, wsObj)
                        } else {
                            goToAddEditAddressBook(wsObj, true)
                        }
                    }
                }
            } ?: run {
                // With no address, the card is hidden and the same button reads "add". It opens
                // the shipping list or an empty form.
                isShippingAddressRequired = true
                binding.root.visibility = View.GONE
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.visibility = View.VISIBLE
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.text =
                    getString(R.string.ccore_checkout_flow_add_shipping_address)
                this.binding.includeDeliverySection.btnAddOrEditShippingAddress.setOnClickListener {
                    getValidatedActivity()?.let { activity ->
                        if (WebService.isAuthenticated(activity)) {
                            presenter.loadAllAddresses(true, null)
                        } else {
                            goToAddEditAddressBook(null, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the shipping note sheet when CheckoutFlowUtil says a notice applies. updateCartUI
     * calls it on every render and checkout calls it before submitting.
     */
    private fun manageShippingNote(cCoreCartWS: CCoreCartWS?) {
        getValidatedActivity()?.let {
            if (CheckoutFlowUtil.shouldShowShippingNotice(
                    context = it,
                    cart = cCoreCartWS
                )
            ) {
                // Address type "DEFENSE" gives a literal label. A PO box, by type or by regex on
                // either line, gives the resource text. Any other address gives an empty label.
                val shippingAddressNotice = when {
                    cCoreCartWS?.shippingAddress?.addressType == "DEFENSE" -> {
                        "military address"
                    }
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
                // Only "BOSS" items are passed as the delivery items the note lists.
                ShippingNoteBottomSheetFragment.show(
                    fragmentManager = it.supportFragmentManager,
                    addressType = shippingAddressNotice,
                    deliveryItems = cCoreCartWS?.cartItems?.filter { it.fulfillmentType == "BOSS" },
                    shippingAddress = cCoreCartWS?.shippingAddress,
                    shippingNoteBottomSheetCallback = this
                )
            }
        }
    }

    /**
     * Opens the promo screen. When replacing a code, the old one is passed with the replace flag.
     * The updated cart comes back through launcherUpdateCart.
     */
    private fun navigateToApplyPromo(oldPromoCode: String? = null, isReplacePromoCode: Boolean = false) {
        getValidatedActivity()?.let {
            Intent(it, ApplyPromoCodeActivity::class.java).run {
                putExtra("OLD_PROMO_CODE", oldPromoCode)
                putExtra("IS_REPLACE_PROMO_CODE", isReplacePromoCode)

                this.apply {
                    launcherUpdateCart.launch(this)
                }
            }
        }
    }

    /**
     * Handles PayPal errors after closing the payment sheet. For a response error, only a message
     * on the card's expiry month field is shown. A user cancel only closes the progress dialog.
     * Any other error shows the generic alert.
     */
    private fun onPayPalError(exception: Exception) {
        if (isAttached()) {
            dismissPaymentDialog()
            if (exception is ErrorWithResponse) {
                exception.errorFor("creditCard")?.let { creditCard ->
                    creditCard.errorFor("expirationMonth")?.let { expirationMonth ->
                        expirationMonth.message?.let { expirationMonthMessage ->
                            showAlert(getString(R.string.generic_card_error), expirationMonthMessage)
                        }
                    }
                }
            } else if (exception is UserCanceledException) {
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

    /**
     * The continue button scrolls to the first failing section, in the order shipping, pickup,
     * payment, billing. The list entries are compared with the same resource strings canCheckout
     * added, so both must keep using those resources.
     */
    private fun onPlaceOrderErrorContinueClicked(errorList: List<String>): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, id ->
            when {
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
        // A null readiness request ends the check with nothing shown.
        val isReadyToPayRequest = GooglePayManager.isReadyToPayRequest() ?: return
        val request = IsReadyToPayRequest.fromJson(isReadyToPayRequest.toString())
        // isReadyToPay runs asynchronously. A null client starts no task, so neither the payment
        // sheet nor the toast appears.
        val readyToPayTask = mPaymentsClient?.isReadyToPay(request)
        readyToPayTask?.addOnCompleteListener { task ->
            try {
                // An ApiException while reading the result counts as not available, which leads to
                // the toast.
                setGooglePayAvailable(task.getResult(ApiException::class.java), mPaymentsClient)
            } catch (exception: ApiException) {
                Timber.d(exception)
                setGooglePayAvailable(false, mPaymentsClient)
            }
        }
    }

    /**
     * Starts the Google Pay sheet for the presenter's subtotal and currency. Null values fall back
     * through ifNull. isShippingAddressRequired decides whether Google Pay asks for an address.
     */
    private fun requestPayment(paymentsClient: PaymentsClient?, subTotal: String?, currencyCode: String?) {
        // Create the payment request
        val paymentDataRequestJson =
            GooglePayManager.getPaymentDataRequest(
                price = subTotal.ifNull(),
                priceCurrencyCode = currencyCode.ifNull(),
                isNeedShippingAddress = isShippingAddressRequired
            )

        // A null request JSON is only logged, and the payment sheet is not shown.
        if (paymentDataRequestJson == null) {
            Timber.d("RequestPayment Can't fetch payment data request")
            return
        }
        // AutoResolveHelper starts the sheet on the activity with REQUEST_GOOGLE_PAY, so the
        // result is delivered to that activity.
        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())

        // Start a partially-instantiated Task to get a form of payment from the user using Payments API
        getValidatedActivity()?.let { activity ->
            paymentsClient?.loadPaymentData(request)?.let { task ->
                AutoResolveHelper.resolveTask(
                    task, // from loadPaymentData()
                    activity, // Activity
                    CCoreCheckoutFlowActivity.REQUEST_GOOGLE_PAY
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
        // The analytics event is sent before the sheet opens, on every tap of the add/edit payment
        // button.
        AppAnalytics.getInstance(requireContext()).trackEvent(
            aTag = "event83"
        )
        showSelectPaymentTypeBottomSheetFragment(activity, errorList, paymentMethod, savedPaymentMethods, cCoreAddress)
    }

    private fun setGooglePayAvailable(googlePayAvailable: Boolean, mPaymentsClient: PaymentsClient?) {
        getValidatedActivity()?.let {
            binding.run {
                // A ready device goes straight to the payment request. Otherwise the toast
                // explains that Google Pay is unavailable.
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

    /**
     * Shows the card's last digits in the payment row and makes the row visible. Nothing happens
     * once the fragment is detached.
     */
    private fun setLastFourCreditCardNumber(lastFourCreditCardNumber: String?) {
        if (!isAttached()) {
            return
        }
        with(binding.includePaymentSection) {
            tvPaymentMethodDescription.visibility = View.VISIBLE

            tvPaymentMethodDescription.text = getString(
                R.string.generic_payment_card_ending_number
            ).formatWithMap(mapOf("cardLastFourDigits" to lastFourCreditCardNumber))

            // The spoken text passes the digits through formatSpacingNumbers. The visible text
            // keeps them as given.
            tvPaymentMethodDescription.contentDescription = getString(
                R.string.generic_payment_card_ending_number
            ).formatWithMap(mapOf("cardLastFourDigits" to lastFourCreditCardNumber.formatSpacingNumbers()))
        }
    }

    /**
     * Handles address results that reach the activity by request code. Only request code 2 or
     * AddressBookPresenter.REQUEST_ADD with RESULT_OK is used, and the result must carry the
     * checkout flag. The conversion matches launcherAddEditAddress, except that recordType is
     * copied as is with no FPO substitution.
     */
    private fun setNewAddress(requestCode: Int, resultCode: Int, data: Intent?) {
        getValidatedActivity()?.run {
            if (requestCode == 2 && resultCode == Activity.RESULT_OK ||
                requestCode == AddressBookPresenter.REQUEST_ADD && resultCode == Activity.RESULT_OK
            ) {

                if (data?.extras?.getBoolean("CORE_CHECKOUT_FLOW").nullSafe()) {
                    // The local name is isBilling, but the value is the ARGUMENT_IS_SHIPPING flag.
                    // When it is true, the address gets billing null and shipping true, and a
                    // guest's address goes to the cart user.
                    val isBilling = data?.extras?.getBoolean("ARGUMENT_IS_SHIPPING").nullSafe()
                    val address = data?.extras?.getParcelable<AddressWS>(
                        "ARGUMENT_EDIT_ADDRESS_BOOK"
                    )?.let {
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
     * Prepares PayPal. The client is built once, from the stored "PAYPAL" payment method's key and
     * a return scheme made of the package name and a resource suffix. A new PayPalClient with this
     * fragment as its listener is built on every call.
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

                // A browser-switch result left from a PayPal page is passed on to the listener
                // now. That is how a return from the browser reaches onPayPalSuccess or
                // onPayPalFailure.
                payPalClient?.run {
                    val browserSwitchResult = pendingBrowserSwitchResult

                    if (null != browserSwitchResult) {
                        deliverBrowserSwitchResultToListener(browserSwitchResult)
                    }
                }
            }
        }
    }

    /**
     * Confirms a saved address with a snackbar. Nothing is shown once detached.
     */
    private fun showAddressSuccessfullySavedMessage() {
        if (isAttached()) {
            val message = getString(R.string.entry_submission_address_saved)
            showMessage(message)
        }
    }

    /**
     * Closes any progress dialog before the alert, so the dialog is not hidden behind it.
     */
    private fun showErrorContinueDialog(
        title: String,
        message: String,
        listener: DialogInterface.OnClickListener
    ) {
        if (isAttached()) {
            dismissProgressDialog()
            val continueText = getString(R.string.generic_continue)
            showAlert(title, message, continueText, listener)
        }
    }

    /**
     * A snackbar needs the fragment's view, so without a view nothing is shown.
     */
    private fun showMessage(message: String) {
        view?.let {
            val snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG)
            snackbar.show()
        }
    }

    /**
     * The sheet receives the current method, the card info, gift-card info and balance from the
     * given payment object. Its choice comes back through onPaymentSelected.
     */
    private fun showSelectPaymentTypeBottomSheetFragment(
        activity: FragmentActivity,
        eligiblePaymentMethods: List<String>?,
        cCorePaymentMethod: CCorePaymentMethod,
        savedCCList: List<PaymentWS>?,
        billingAddress: CCoreCartAddressWS?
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

    /**
     * With web enrollment, the account page opens in a web view tagged with the checkout
     * activity's name. Otherwise the native create-account screen starts.
     */
    private fun startCreateAccountScreen(context: Context) {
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
                fromScreen = CCoreCheckoutFlowActivity::class.java.name
            )
        } else {
            startActivity(
                Intent(context, CreateAccountActivity::class.java)
            )
        }
    }

    /**
     * Shows progress and starts PayPal tokenizing with the presenter's subtotal and currency as
     * strings. The outcome arrives in onPayPalSuccess or onPayPalFailure, and both close the
     * dialog.
     */
    private fun startPayPal() {
        getValidatedActivity()?.let {
            showProgressDialogWithMessage(getString(R.string.generic_loading_a11y))
            PayPalManager.tokenizePayPalAccount(
                payPalClient,
                it,
                presenter.subTotal.toString(),
                presenter.currencyCode.toString()
            )
        }
    }

    /**
     * For the error codes listed, the cart returned with the error is rendered again with the
     * current payment choice. Any other code gets no handling here.
     */
    override fun failedPlaceOrder(error: WebServiceError, checkOutCoreCartWS: CCoreCartWS?) {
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
            // Sends order analytics first. The gift-card flag is true when the captured payment
            // lists at least one gift-card entry.
            presenter.sendShippingMethodOrderIDAttributeToAnalytic(
                DeliveryUtils.getShippingMethodStringCartCore(
                    cCoreCartOrderSummaryWS.fulfillmentGroupings
                ),
                cCoreCartOrderSummaryWS.fulfillmentGroupings,
                cCoreCartOrderSummaryWS.orderNumber,
                cCoreCartOrderSummaryWS.user?.id,
                cCoreCartOrderSummaryWS.payment?.capturedPayment
                    ?.cardType?.code,
                (cCoreCartOrderSummaryWS.payment?.capturedPayment
                    ?.gfPaymentInfo?.size.checkForNull() > 0),
                cCoreCartOrderSummaryWS.orderPricing?.totalPriceWithTax?.value,
                cCoreCartOrderSummaryWS.orderPricing?.totalDiscounts?.value
            )
            // The checkout activity reports success to its caller and finishes before the summary
            // screen starts, so going back from the summary does not return to checkout.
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

    /**
     * Opens the security-code screen. Any argument given as null falls back to the fragment's
     * stored value. isPlaceOrder selects the launcher that submits on return rather than the one
     * that only refreshes.
     */
    override fun goToSecurityCode(
        cCorePaymentMethod: CCorePaymentMethod,
        isPlaceOrder: Boolean,
        eligiblePaymentTypes: List<String>?,
        savedCCList: List<PaymentWS>?,
        billingAddress: CCoreCartAddressWS?
    ) {
        val billingAddressPassed = billingAddress ?: this.billingAddress
        // The lists are copied into ArrayLists so they can be put into the intent as extras.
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

            if (isPlaceOrder) {
                launcherSecurityCodePlaceOrder.launch(securityCodeIntent)
            } else {
                launcherSecurityCode.launch(securityCodeIntent)
            }
        }
    }

    /**
     * Stores the Google Pay result and asks the presenter for the cart with it. The order is not
     * submitted from here.
     */
    override fun handleGooglePaySuccess(googlePayPayment: GooglePayPayment) {
        cCorePaymentMethod.paymentMethod = "paywithgoogle"
        cCorePaymentMethod.googlePayPayment = googlePayPayment
        presenter.getCartResponse(cCorePaymentMethod)
    }

    /**
     * Gives the returning redirect intent to the component. The observers set up in
     * handlePaymentRedirection then receive the result. The component is cleared afterwards, so
     * the next redirect builds a new one.
     */
    override fun handleKlarnaSuccess(intent: Intent) {
        redirectComponent?.handleIntent(intent)
        redirectComponent = null
    }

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
            // A new component is built for each redirect with the given client key.
            // handleKlarnaSuccess uses it when the app is reopened from the redirect.
            redirectComponent = RedirectComponent.PROVIDER.get(activity, activity.application, configuration)
            action.type = action.type.toString().lowercase(LocaleUtils.getLocaleEncode(activity))
            // "clearpay" opens its own checkout intent and receives the client key in the
            // paymentType parameter. "CREDITCARD" observes the MD/PaRes result. Every other type
            // observes the component with the activity as owner and completes through
            // handlePaymentRedirectionResult.
            when (paymentType) {
                "clearpay" -> clearPayRedirect(requireContext(), action, clientKey)
                "CREDITCARD" -> creditCardRedirectReview(action, activity)
                else -> {
                    redirectComponent?.handleAction(activity, action)
                    dismissProgressDialog()
                    redirectComponent?.observe(activity) { handlePaymentRedirectionResult(paymentType, it) }
                }
            }
        }
    }

    /**
     * Shows one icon for each accepted payment code and stores the list. Codes without a branch
     * are skipped. An empty or null list changes no icons.
     */
    override fun manageEligiblePaymentMethods(eligiblePaymentTypes: MutableList<String>?, cCorePaymentMethod: CCorePaymentMethod) {
        if (getValidatedActivity() == null) return

        this.eligiblePaymentTypes = eligiblePaymentTypes

        binding.includePaymentSection.apply {
            cCorePaymentMethod.gfPaymentInfo?.let {
                clGiftCardPayment.visibility = View.VISIBLE
                tvGiftCardTotal.text = it.totalAmountToBeDeducted?.formattedValue
                // When gift cards cover everything and nothing is left to pay, the selection rows
                // are hidden and the method returns before any icon is touched.
                if (cCorePaymentMethod.totalBalance?.value.ifNull() == 0.0) {
                    clgPaymentSelection.visibility = View.GONE
                    clgSelectedPayment.visibility = View.GONE
                    return
                }
            } ?: run { clGiftCardPayment.visibility = View.GONE }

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

    /**
     * Shows the first applied coupon's code. The value shown next to it is the cart's total
     * discount. A tap opens the manage sheet when a code exists, and otherwise the apply-promo
     * screen.
     */
    override fun managePromoCode(cartResponse: CCoreCartWS) {
        if (!isAttached()) return
        binding.includeCoreApplyPromo.apply {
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
        // Request code 1234 is the one clearPayRedirect starts its checkout with. A successful
        // return submits the order with the adyenPayment stored there.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) presenter.checkCoreCartBeforeSubmit(cCorePaymentMethod)
    }

    /**
     * Converts a cart shipping address into the address-book model. A blank country name is looked
     * up from the iso code. A signed-in user then gets the shipping list, and a guest gets the
     * form in shipping mode.
     */
    override fun onChangeAddress(shippingAddress: CCoreCartAddressWS) {
        getValidatedActivity()?.let {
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
                line2 = shippingAddress.line2,
                cellphone = shippingAddress.cellPhone,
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
            val isUserAuthenticated = WebService.isAuthenticated(it)
            if (isUserAuthenticated) {
                presenter.loadAllAddresses(true, addressWS)
            } else {
                goToAddEditAddressBook(addressWS, true)
            }
        }
    }

    /**
     * Stores the given lists and billing address. A signed-in user then gets the saved-card sheet,
     * and a guest the add-card screen through launcherAddEditPayment.
     */
    override fun onChangeCreditCard(
        eligiblePaymentTypes: List<String>?,
        savedCCList: List<PaymentWS>?,
        defaultCreditCard: PaymentWS?,
        billingAddress: CCoreCartAddressWS?
    ) {
        this.eligiblePaymentTypes = eligiblePaymentTypes
        this.billingAddress = billingAddress
        this.savedCCList = savedCCList

        getValidatedActivity()?.let {
            if (WebService.isAuthenticated(it)) {
                SelectPaymentMethodBottomSheetFragment.show(
                    it.supportFragmentManager,
                    savedCCList,
                    defaultCreditCard,
                    true,
                    eligiblePaymentTypes = eligiblePaymentTypes,
                    cCoreBillingAddress = billingAddress,
                    paymentMethodBottomSheetCallback = this
                )
            } else {
                val intent = Intent(it, AddEditPaymentActivity::class.java)
                intent.putExtra("CORE_CHECKOUT_FLOW", true)
                launcherAddEditPayment.launch(intent, null)
            }
        }
    }

    /**
     * Removes a loyalty coupon only when both required flags are set. The analytics value comes
     * from the formatted amount with "$" and commas removed, rounded to an integer. For example,
     * "$1,234.50" becomes 1234.5, which rounds to 1235. Text that cannot be parsed sends 0.
     */
    override fun onCouponRemoved(selectedReward: FlxCashCouponWS) {
        if (requireContext().isFLXCashDiscount() && requireContext().isExpLayerApi()) {
            val potentialPoints = selectedReward.formattedValue?.replace("$", "")
            potentialPoints?.let {
                presenter.sendFlxCashDisplayClickAnalytics(
                    "flxcash",
                    it.replace(",", "").toDoubleOrNull()?.roundToInt() ?: 0,
                    "FLX-Cash-Unselected-Event",
                    "event244"
                )
            }
            // A missing coupon id falls back through ifNull before the delete call.
            presenter.deleteExpLoyaltyPointsCouponPayment(selectedReward.couponId.ifNull())
        }
    }

    /**
     * Same analytics rule as onCouponRemoved, with the selected event name and number, followed by
     * adding the coupon payment.
     */
    override fun onCouponSelected(selectedReward: FlxCashCouponWS) {
        if (requireContext().isFLXCashDiscount() && requireContext().isExpLayerApi()) {
            val potentialPoints = selectedReward.formattedValue?.replace("$", "")
            potentialPoints?.let {
                presenter.sendFlxCashDisplayClickAnalytics(
                    "flxcash",
                    it.replace(",", "").toDoubleOrNull()?.roundToInt() ?: 0,
                    "FLX-Cash-Selected-Event",
                    "event239"
                )
            }
            presenter.addExpLoyaltyPointsCouponPayment(selectedReward.couponId.ifNull())
        }
    }

    /**
     * Builds the presenter with this view. The presenter field is set only in setPresenter, so
     * that call must have happened before onViewCreated reads presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast to CCoreCheckoutFlowActivity means the fragment must be hosted by that
        // activity. Any other host type throws here.
        application?.let {
            CCoreCheckoutFlowPresenter(
                it, this, AppAnalytics.getInstance(requireContext())
            )
        }
        (activity as CCoreCheckoutFlowActivity?)?.setActivityListener(this)
        // The custom tab manager is set up only when a validated activity exists here. The link
        // spans and onDestroy rely on that.
        getValidatedActivity()?.let {
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(it)
        }
    }

    /**
     * The binding is created here and cleared in onDestroyView. All helpers read it through
     * `binding`.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCcoreCheckoutFlowBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Shows progress and sends the chosen mode code to the presenter. A null mode sends a null
     * code.
     */
    override fun onDeliveryPickupSpeedSelected(ws: CCoreCartDeliveryModesWS?) {
        showProgressDialogWithMessage(R.string.generic_updating_cart)

        val ccoreEditDeliveryModeWS = CCoreEditDeliveryModeWS()
        ccoreEditDeliveryModeWS.selectedDeliveryModeCode = ws?.deliveryModeCode
        presenter.updateDeliveryModeSpeed(ccoreEditDeliveryModeWS)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the custom tab service bound in onCreate, as long as an activity is still
        // available.
        getValidatedActivity()?.let { customTabsManager.unbindService(it) }
    }

    override fun onDestroyView() {
        // The binding is cleared before the superclass call, so no later callback can reach a view
        // that is being destroyed.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Re-renders with the cart returned after adding a gift card, keeping the current payment
     * choice.
     */
    override fun onGiftCardAdded(cartResponse: CCoreCartWS) {
        updateCartUI(cartResponse, cCorePaymentMethod)
    }

    /**
     * The presenter removes the gift card by the string given.
     */
    override fun onGiftCardRemoved(giftCard: String) {
        presenter.removeGiftCard(giftCard)
    }

    /**
     * Handles a returned address: closes the address sheet, shows the saved message only for
     * REQUEST_ADD, and sends the address on through setNewAddress. A non-OK result only closes the
     * sheet.
     */
    override fun onNewAddress(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (!isAttached()) {
            return
        }
        dismissAddressDialog()
        if (resultCode == RESULT_OK) {
            if (requestCode == AddressBookPresenter.REQUEST_ADD) {
                showAddressSuccessfullySavedMessage()
            }
            setNewAddress(requestCode, resultCode, intent)
        }
    }

    /**
     * Applies a card returned from the payment screen as "CREDITCARD" and closes both payment
     * sheets. A non-OK result closes the progress dialog instead.
     */
    override fun onNewPayment(resultCode: Int, intent: Intent?) {
        val currentActivity = getValidatedActivity() ?: return
        val fragmentManager = currentActivity.supportFragmentManager
        if (resultCode == RESULT_OK) {
            showProgressDialogWithMessage(getString(R.string.payment_method_bottom_sheet_changing_credit_card))
            val paymentWSResponse = intent?.getParcelableExtra<PaymentWS>("CC_PAYMENT_WS")
            if (paymentWSResponse != null) {
                SelectPaymentMethodBottomSheetFragment.dismiss(fragmentManager)
                SelectPaymentTypeBottomSheetFragment.dismiss(fragmentManager)
                cCorePaymentMethod.paymentMethod = "CREDITCARD"
                cCorePaymentMethod.creditCardPaymentInfo = intent?.getParcelableExtra("CC_PAYMENT_WS")
                // This presenter call uses the named arguments address, paymentTypes and onBack.
                presenter.setPaymentOptions(cCorePaymentMethod, address = billingAddress, paymentTypes = eligiblePaymentTypes, onBack = false)
            }
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * Closes the progress dialog started by startPayPal before handling the error.
     */
    override fun onPayPalFailure(error: Exception) {
        dismissProgressDialog()
        onPayPalError(error)
    }

    /**
     * The nonce is turned into the payment data the presenter needs, and the cart is updated to
     * PayPal with the current payment choice.
     */
    override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
        getValidatedActivity()?.let { context ->
            dismissProgressDialog()

            val paypalResponse = PayPalManager.handleNonce(context, payPalAccountNonce)
            presenter.updateCartToPaypal(paypalResponse, cCorePaymentMethod)
        }
    }

    /**
     * Handles the payment type chosen in the sheet. The sheet is closed and its lists and billing
     * address are stored first. Each type then sets the payment state or starts its own flow.
     * Analytics for the selection are sent at the end for every type, including unknown ones.
     */
    override fun onPaymentSelected(paymentTypes: List<String>?, selectedType: String?, savedPaymentTypes: List<PaymentWS>?, paymentInfo: PaymentWS?, address: CCoreCartAddressWS?) {
        getValidatedActivity()?.let { context ->
            dismissPaymentDialog()
            eligiblePaymentTypes = paymentTypes
            billingAddress = address
            savedCCList = savedPaymentTypes
            when (selectedType) {
                "PAYPAL" -> {
                    // The PayPal clients are prepared first if either is missing, then tokenizing
                    // starts.
                    if (braintreeClient != null && payPalClient != null) {
                        startPayPal()
                    } else {
                        setupBraintreeClient()
                        startPayPal()
                    }
                }
                "CREDITCARD" -> {
                    // A card is applied only when the sheet returned card details. Otherwise
                    // nothing changes.
                    paymentInfo?.let {
                        cCorePaymentMethod.paymentMethod = "CREDITCARD"
                        cCorePaymentMethod.creditCardPaymentInfo = paymentInfo
                        presenter.updatePaymentMethods(adyenPayment = null, paymentTypes = eligiblePaymentTypes, savedCCList, paymentMethod = cCorePaymentMethod, billingAddress = billingAddress)
                    }
                }
                "ideal" -> {
                    // The method is set to "ideal" before the bank picker opens, and the presenter
                    // is updated at once. launcherSelectIdeal then adds the bank when the picker
                    // returns.
                    cCorePaymentMethod.paymentMethod = selectedType
                    context.let { launcherSelectIdeal.launch(Intent(it, IdealPayActivity::class.java)) }
                    presenter.updatePaymentMethods(adyenPayment = null, paymentTypes = eligiblePaymentTypes, savedCCList, paymentMethod = cCorePaymentMethod, billingAddress = billingAddress)
                }
                "klarna_account" -> {
                    cCorePaymentMethod.paymentMethod = "klarna_account"
                    // Each redirect method starts with an empty INITIATE_PAYMENT entry.
                    // handlePaymentRedirection later fills in the action.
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
                    // The add-gift-card screen opens only when no gift card is applied yet.
                    // Otherwise this choice does nothing.
                    if (cCorePaymentMethod.gfPaymentInfo == null) {
                        val intent = Intent(context, AddGiftCardActivity::class.java)
                        launcherUpdateCart.launch(intent)
                    }
                }
                "paywithgoogle" -> {
                    // Sends the Google Pay selection analytics, then checks whether the device can
                    // pay before asking for payment.
                    val map = HashMap<String, String>()
                    map["&&events"] = "event47"
                    map["eVar84"] = "paywithgoogle"
                    AppAnalytics.getInstance(context).trackEvent("payment-method", map)
                    possiblyShowGooglePayButton(GooglePayManager.createPaymentsClient(context))
                }
                else -> Timber.d("UNKNOWN PAYMENT TYPE")
            }
            presenter.sendSelectedPaymentAnalyticsData(selectedType)
        }
    }

    /**
     * A null list removes nothing.
     */
    override fun onRemoveItems(promoCodeToBeRemoved: List<CCoreCartItemsWS>?) {
        promoCodeToBeRemoved?.let { presenter.removeCartItem(it) }
    }

    override fun onRemovePromoClick(promoCode: String) {
        presenter.removePromoCode(promoCode)
    }

    /**
     * Replacing opens the apply-promo screen with the old code and the replace flag.
     */
    override fun onReplacePromoClick(oldPromoCode: String) {
        navigateToApplyPromo(oldPromoCode, true)
    }

    override fun onResume() {
        super.onResume()
        // Closes any progress dialog left open when returning from another screen or a redirect.
        dismissProgressDialog()
    }

    /**
     * When the required flag is set, sends the reward's value as analytics (rounded to an integer,
     * or 0 if it cannot be parsed), then deletes the points payment.
     */
    override fun onRewardRemoved(selectedReward: FlxCashRewardWS) {
        if (requireContext().isExpLayerApi()) {
            presenter.sendFlxCashDisplayClickAnalytics("flxcash",
                selectedReward.value?.toDoubleOrNull()?.roundToInt() ?: 0, "FLX-Cash-Unselected-Event", "event244")
            presenter.deleteExpLoyaltyPointsPayment(selectedReward.id.ifNull())
        }
    }

    /**
     * Same as onRewardRemoved, with the selected event, then adds the points payment.
     */
    override fun onRewardSelected(selectedReward: FlxCashRewardWS) {
        if (requireContext().isExpLayerApi()) {
            presenter.sendFlxCashDisplayClickAnalytics("flxcash",
                selectedReward.value?.toDoubleOrNull()?.roundToInt() ?: 0, "FLX-Cash-Selected-Event", "event239")
            presenter.addExpLoyaltyPointsPayment(selectedReward.id.ifNull())
        }
    }

    /**
     * Turns an address chosen in the sheet into a cart address and sends it to the presenter. The
     * routing matches launcherAddEditAddress.
     */
    override fun onSelectAddress(address: AddressWS, isShipping: Boolean) {
        getValidatedActivity()?.let { activity ->
            dismissAddressDialog()
            address.apply {
                // The sheet's flag makes this a shipping address (billing null). Otherwise it is a
                // billing address (shipping null).
                val addressObj = CCoreCartAddressWS(
                    firstName, lastName, email, phone, ifNull(address.id),
                    line1, line2, cellPhone = null, postalCode = postalCode, town = town,
                    regionFPO = regionFPO,
                    billingAddress = if (isShipping) null else true,
                    shippingAddress =  if (isShipping) true else null,
                    null , residential = residential, region?.name, region?.isocode,
                    region?.isocodeShort, country?.name, country?.isocode,
                    null, null, null, null, null, null
                )

                // A guest's shipping address updates the cart user; otherwise the cart address is set
                if (isShipping && !WebService.isAuthenticated(activity)) {
                    // The analytics call comes before either presenter update, so the event is
                    // sent whichever path is taken.
                    presenter.sendSelectNewAddressAnalyticsData(isShipping)
                    presenter.setCCoreCartUser(addressObj)
                } else {
                    presenter.sendSelectNewAddressAnalyticsData(isShipping)
                    presenter.setShippingBillingAddress(addressObj)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A payment choice passed in the arguments replaces the default before the first cart
        // request uses it.
        arguments?.let {
            it.getParcelable<CCorePaymentMethod>("cCorePaymentMethod")?.let {
                cCorePaymentMethod = it
            }
        }
        // The PayPal clients are prepared early, so a browser-switch result left from earlier is
        // delivered as the view comes back.
        setupBraintreeClient()
        updateToolbar(R.string.checkout_title)
        showProgressDialogWithMessage(getString(R.string.generic_loading_a11y))
        // The first cart render arrives later through updateCartUI. The progress dialog shown just
        // above is closed there.
        presenter.getCartResponse(cCorePaymentMethod)
        manageFlxBanner()
        showFinalSaleMessageForEB()
    }

    /**
     * Applies a saved card chosen from the sheet as "CREDITCARD". The payment sheets are closed
     * and the presenter rebuilds the payment options with the card marked as saved.
     */
    override fun onSelectPayment(
        paymentWS: PaymentWS,
        eligiblePaymentTypes: List<String>?,
        billingAddress: CCoreCartAddressWS?
    ) {
        getValidatedActivity()?.let { activity ->
            showProgressDialogWithMessage(getString(R.string.payment_method_bottom_sheet_changing_credit_card))
            SelectPaymentMethodBottomSheetFragment.dismiss(activity.supportFragmentManager)
            SelectPaymentTypeBottomSheetFragment.dismiss(activity.supportFragmentManager)
            this.eligiblePaymentTypes = eligiblePaymentTypes
            this.billingAddress = billingAddress
            // Changes the current payment object in place rather than replacing it.
            cCorePaymentMethod.apply {
                paymentMethod = "CREDITCARD"
                creditCardPaymentInfo = paymentWS
                presenter.setPaymentOptions(
                    cCorePaymentMethod,
                    billingAddress = billingAddress,
                    eligiblePaymentTypes = eligiblePaymentTypes,
                    isPaymentMethodSaved = true
                )
            }
        }
    }

    /**
     * Only the payment type sheet is closed.
     */
    override fun removeBottomViews() {
        dismissPaymentDialog()
    }

    /**
     * Stores the payment state the presenter sends and labels the button "Edit" when a method is
     * set, or "Add" otherwise. The click listener captures these values. On the first load of a
     * cart without gift cards, the payment sheet also opens on its own.
     */
    override fun setAddEditPaymentClickListener(
        eligiblePaymentTypes: List<String>?,
        savedCCList: List<PaymentWS>?,
        cCorePaymentMethod: CCorePaymentMethod,
        billingAddress: CCoreCartAddressWS?,
        ccCartResponse: CCoreCartWS?,
        isLoad: Boolean?
    ) {
        getValidatedActivity()?.let { activity ->
            this.eligiblePaymentTypes = eligiblePaymentTypes
            this.billingAddress = billingAddress
            this.savedCCList = savedCCList
            this.cCorePaymentMethod = cCorePaymentMethod
            binding.apply {
                includePaymentSection.apply {
                    if (cCorePaymentMethod.paymentMethod.isNotNullOrBlank()) {
                        btnAddOrEditPayment.text = getString(R.string.ccore_checkout_flow_edit_payment)
                    } else {
                        btnAddOrEditPayment.text = getString(R.string.ccore_checkout_flow_add_payment)
                    }
                    btnAddOrEditPayment.setOnClickListener {
                        addEditPaymentClick(
                            this@CCoreCheckoutFlowFragment,
                            activity,
                            eligiblePaymentTypes,
                            cCorePaymentMethod,
                            savedCCList,
                            billingAddress,
                            it
                        )
                    }
                }
            }
            if (isLoad.nullSafe() && ccCartResponse?.cartPayments?.gfPaymentInfo?.giftCardPayment.isNullOrEmpty()) {
                showSelectPaymentTypeBottomSheetFragment(
                    activity,
                    eligiblePaymentTypes,
                    cCorePaymentMethod,
                    savedCCList,
                    billingAddress
                )
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws when the presenter does not implement the checkout contract.
        this.presenter = presenter as CCoreCheckoutFlowContract.Presenter
    }

    override fun showAddressBottomSheet(
        addressList: AddressListWS?,
        isShippingAddress: Boolean,
        currentAddress: AddressWS?
    ) {
        // The preselected default is the default shipping address or the default billing address,
        // depending on the flag. currentAddress marks the address already on the cart.
        getValidatedActivity()?.supportFragmentManager?.let {
            SelectAddressBottomSheetFragment.show(
                it,
                addressList?.additionalAddress,
                addressList?.run {
                    if (isShippingAddress) defaultShippingAddress?.id else defaultBillingAddress?.id
                },
                isShippingAddress,
                isCheckoutFlow = true,
                isLaunchReservationFlow = false,
                selectedAddressId = currentAddress?.id,
                addressPaymentBottomSheetCallback = this
            )
        }
    }

    /**
     * "Checkout" goes ahead with presenter.checkout. "Review cart" finishes the activity.
     */
    override fun showCoreCartChangedDialog() {
        getValidatedActivity()?.let { activity ->
            showAlert(
                title = getString(R.string.checkout_review_cart_updated_title),
                message = getString(R.string.checkout_review_cart_updated_msg),
                positiveButton = getString(R.string.generic_checkout),
                positiveButtonListener = { i, _ ->
                    onCartChangedPositive(i)
                },
                negativeButton = getString(R.string.checkout_review_cart),
                negativeButtonListener = { i, _ ->
                    onCartChangedNegative(activity, i)
                }
            )
        }
    }

    override fun showInternationalWarningDialog() {
        if (isAttached()) {
            // The warning is posted 500 ms later on the main looper. The delayed method checks
            // attachment again.
            Handler(Looper.getMainLooper()).postDelayed({
                showInternationalWarningDialogDelayed()
            }, 500L)
        }
    }

    /**
     * Renders a whole cart. An empty cart finishes the activity. Otherwise it runs, in this order:
     * the "klarna_account" range check, the cached fields, the shipping note, the addresses, the
     * fulfillment sections, the promo code, the payment method, the silent canCheckout pass, the
     * order button, the loyalty grids, the reward line, the order summary and analytics.
     */
    override fun updateCartUI(
        ccCartResponse: CCoreCartWS,
        cCorePaymentMethod: CCorePaymentMethod?,
        isLoad: Boolean?
    ) {
        getValidatedActivity()?.let { activity ->
            if (!ccCartResponse.cartItems.isNullOrEmpty()) {
                // Warn when the cart total is outside the range Klarna accepts
                if (cCorePaymentMethod?.paymentMethod == "klarna_account") {
                    // The "klarna_account" limits come from the stored payment method record. For
                    // example, with limits 35 and 1000, a total of 20 or 1200 opens the
                    // removed-notice sheet, while 500 does not. A missing record skips the check.
                    val realm = Realm.getDefaultInstance()
                    val paymentMethod =
                        PaymentMethodTransactions.getPaymentMethod(realm, "klarna_account")
                    paymentMethod?.run {
                        val cartTotal = ccCartResponse.totalBalanceWithTax?.value
                        cartTotal?.let { total ->
                            if (total < minAmount || total > maxAmount) {
                                getBottomSheetNotification(
                                    ccCartResponse.totalBalanceWithTax?.formattedValue.toString(),
                                    minAmount, maxAmount
                                )
                            }
                        }
                    }
                    realm.close()
                }
                // Any delivery item means the cart may need a shipping address.
                isShippingAddressRequired =
                    ccCartResponse.cartItems?.any { cCoreCartItemsWS -> cCoreCartItemsWS.fulfillmentType in Constants.DELIVERY_FULFILLMENT_TYPES }.nullSafe()
                billingAddress = ccCartResponse.billingAddress
                eligiblePaymentTypes = ccCartResponse.eligiblePaymentTypesForCart
                val cartItemsShippingAddress =
                    ccCartResponse.cartItems?.filter { it.fulfillmentType in Constants.DELIVERY_FULFILLMENT_TYPES }
                            ?: listOf()
                val cartItemsPickupAddress =
                    ccCartResponse.cartItems?.filter { it.fulfillmentType in Constants.PICK_UP_FULFILLMENT_TYPES }
                            ?: listOf()
                ccCartResponse.run {
                    // The note sheet may open on any render, not only when placing the order.
                    manageShippingNote(ccCartResponse)
                    manageAddresses(
                        shippingAddress,
                        this.billingAddress
                    )
                    manageFulfillmentSections(
                        cartItems!!, shippingAddress, pickUpPersonInfo, deliveryModeOptions,
                        user, cartItemsShippingAddress, cartItemsPickupAddress
                    )
                    managePromoCode(this)
                }
                // An explicit payment choice is applied through the view overload. On a first load
                // with no gift cards and no choice given, a leftover "GIFTCARD" choice is replaced
                // by a fresh one before the cart's gift-card data is merged.
                if (cCorePaymentMethod != null) {
                    managePaymentMethod(
                        ccCartResponse,
                        cCorePaymentMethod,
                        billingAddress
                    )
                } else if (isLoad.nullSafe() && ccCartResponse.cartPayments?.gfPaymentInfo?.giftCardPayment.isNullOrEmpty()) {
                    assignedValueToCCorePaymentMethod(
                        if (this.cCorePaymentMethod.paymentMethod == "GIFTCARD") CCorePaymentMethod() else this.cCorePaymentMethod,
                        ccCartResponse
                    )
                    managePaymentMethod(
                        ccCartResponse,
                        this.cCorePaymentMethod, billingAddress
                    )
                }
                // The choice is merged with the cart and the presenter is asked for payment
                // options again, whichever branch ran above.
                managePaymentMethod(ccCartResponse, cCorePaymentMethod ?: this@CCoreCheckoutFlowFragment.cCorePaymentMethod, isLoad)
                // Reload mode: no dialog appears and no error is reported. Only the error labels
                // are hidden.
                canCheckout(ccCartResponse, true)
                managePlaceOrderButton(ccCartResponse)
                // Only one loyalty grid is drawn, and only when exactly one of the two loyalty
                // flags is set.
                if (activity.isFLXCashDiscount() && !activity.isFLXCash()) {
                    manageFlxCashDiscountGrid(ccCartResponse)
                }
                if (activity.isFLXCash() && !activity.isFLXCashDiscount()) {
                    manageFlxCashGrid(ccCartResponse)
                }
                manageRewardSelection(ccCartResponse)
                // The order summary is treated as a delivery cart exactly when there is at least
                // one delivery item.
                manageOrderSummary(
                    ccCartResponse,
                    cartItemsShippingAddress.isNotEmpty(),
                    ccCartResponse.deliveryModeOptions
                )
                presenter.sendFirebaseAnalytics(ccCartResponse)
            } else {
                activity.finish()
            }
        }
    }

    /**
     * Stores the payment state from the presenter. When the cart no longer accepts
     * "klarna_account" but it is still the chosen method, it falls back to another method and
     * tells the user. Nothing happens without a formatted total.
     */
    override fun updateKlarnaPayment(
        ccCartResponse: CCoreCartWS?,
        eligiblePaymentTypes: List<String>?,
        savedCCList: List<PaymentWS>?,
        cCorePaymentMethod: CCorePaymentMethod,
        billingAddress: CCoreCartAddressWS?
    ) {
        if (isAttached()) {
            this.cCorePaymentMethod = cCorePaymentMethod
            this.eligiblePaymentTypes = eligiblePaymentTypes
            this.billingAddress = billingAddress
            this.savedCCList = savedCCList
            ccCartResponse?.totalBalanceWithTax?.formattedValue?.let { formattedValue ->
                if (ccCartResponse.eligiblePaymentTypesForCart?.contains("klarna_account") == false &&
                    cCorePaymentMethod.paymentMethod == "klarna_account"
                ) {
                    val realm = Realm.getDefaultInstance()
                    // The fallback runs only when the stored "klarna_account" record exists,
                    // because its min and max amounts fill the notice.
                    PaymentMethodTransactions.getPaymentMethod(realm, "klarna_account")?.run {
                        // Klarna is no longer eligible, so fall back to the other saved payment
                        this@CCoreCheckoutFlowFragment.cCorePaymentMethod = cCorePaymentMethod.apply {
                            // The fallback prefers a stored card, then a gift card. With neither,
                            // the method is null and canCheckout will ask for a payment method.
                            paymentMethod = when {
                                cCorePaymentMethod.creditCardPaymentInfo != null -> "CREDITCARD"
                                cCorePaymentMethod.gfPaymentInfo != null -> "GIFTCARD"
                                else -> null
                            }
                        }
                        managePaymentMethod(ccCartResponse, cCorePaymentMethod, billingAddress)
                        getBottomSheetNotification(formattedValue, minAmount, maxAmount)
                    }
                    realm.close()
                }
            }
        }
    }

    /**
     * Shows the selected payment method with its description and card details,
     * then updates the place order button or asks the presenter for the cart.
     */
    override fun managePaymentMethod(
        ws: CCoreCartWS?,
        cCorePaymentMethod: CCorePaymentMethod,
        billingAddress: CCoreCartAddressWS?
    ) {
        // The given choice and billing address replace the fields before anything is drawn, so the
        // helpers below read the new values.
        getValidatedActivity()?.let { context ->
            this.cCorePaymentMethod = cCorePaymentMethod
            this.billingAddress = billingAddress
            dismissProgressDialog()
            binding.includePaymentSection.apply {
                // With gift cards applied, their total is shown. When the method is "GIFTCARD" or
                // nothing is left to pay, the selection rows are hidden and the method returns
                // here, before the order-button refresh at its end.
                cCorePaymentMethod.gfPaymentInfo?.let { gfPaymentInfo ->
                    clGiftCardPayment.visibility = View.VISIBLE
                    tvGiftCardTotal.text = gfPaymentInfo.totalAmountToBeDeducted?.formattedValue
                    if (cCorePaymentMethod.paymentMethod == "GIFTCARD") {
                        clgPaymentSelection.visibility = View.GONE
                        clgSelectedPayment.visibility = View.GONE
                        return
                    }
                    if (cCorePaymentMethod.totalBalance?.value.ifNull() == 0.0) {
                        clgPaymentSelection.visibility = View.GONE
                        clgSelectedPayment.visibility = View.GONE
                        return
                    }
                } ?: run {
                    clGiftCardPayment.visibility = View.GONE
                }
                // The selected-method row replaces the picker row. The Google Pay row is hidden
                // unless the branch below shows it.
                clgPaymentSelection.visibility = View.GONE
                clgSelectedPayment.visibility = View.VISIBLE
                clgGpay.visibility = View.GONE
                // Billing and the method row are drawn only for a non-blank method. Otherwise only
                // the row visibility set above changes.
                if (cCorePaymentMethod.paymentMethod.isNullOrBlank().nullSafe().not()) {
                    manageBillingAddress(billingAddress)
                    cCorePaymentMethod.paymentMethod?.let { paymentMethod ->
                        when (paymentMethod) {
                            "CREDITCARD" -> {
                                tvPaymentMethodDescriptionEmail.visibility = View.GONE
                                // The card brand code chooses the icon and the spoken description.
                                // The same description is stored on the presenter as the card
                                // type.
                                cCorePaymentMethod.creditCardPaymentInfo?.cardTypeCode?.let { cardTypeCode ->
                                    ivSelectedPayment.setImageDrawable(
                                        PaymentTypeUtil.getCardDrawable(
                                            context,
                                            cardTypeCode
                                        )
                                    )
                                    ivSelectedPayment.contentDescription =
                                        PaymentTypeUtil.getPaymentTypeDescription(
                                            context,
                                            cardTypeCode
                                        )
                                    presenter.paymentCardType =
                                        PaymentTypeUtil.getPaymentTypeDescription(
                                            context,
                                            cardTypeCode
                                        )
                                }

                                // The visible expiry shows only the last two digits of the year,
                                // while the spoken text keeps the full year and puts spaces around
                                // the slash. Without an expiry month, both description lines are
                                // hidden.
                                cCorePaymentMethod.creditCardPaymentInfo?.expiryMonth?.let { expiryMonth ->
                                    cCorePaymentMethod.creditCardPaymentInfo?.expiryYear?.let { expiryYear ->
                                        tvPaymentMethodDescriptionLine2.visibility = View.VISIBLE
                                        tvPaymentMethodDescriptionLine2.text =
                                            getString(R.string.payment_method_bottom_sheet_card_expires).formatWithMap(
                                                mapOf(
                                                    Pair(
                                                        "expiryMonth",
                                                        expiryMonth
                                                    ), Pair("expiryYear", expiryYear.takeLast(2))
                                                )
                                            )
                                        tvPaymentMethodDescriptionLine2.contentDescription =
                                            getString(R.string.payment_method_bottom_sheet_card_expires).formatWithMap(
                                                mapOf(
                                                    Pair(
                                                        "expiryMonth",
                                                        expiryMonth
                                                    ), Pair("expiryYear", expiryYear)
                                                )
                                            ).replace(
                                                "/",
                                                " / "
                                            )
                                    }
                                } ?: run {
                                    tvPaymentMethodDescription.visibility = View.GONE
                                    tvPaymentMethodDescriptionLine2.visibility = View.GONE
                                }

                                // The last four digits come from the full card number when
                                // present, and otherwise from the stored last-four field.
                                cCorePaymentMethod.creditCardPaymentInfo?.cardNumber?.let { cardNumber ->
                                    setLastFourCreditCardNumber(cardNumber.takeLast(4))
                                } ?: run {
                                    cCorePaymentMethod.creditCardPaymentInfo?.cardNumberLastFour?.let { last4 ->
                                        setLastFourCreditCardNumber(last4)
                                    }
                                }
                            }
                            "PAYPAL" -> {
                                // PayPal uses the lowercased method code for its icon and
                                // description, and shows the account email when one is known.
                                ivSelectedPayment.setImageDrawable(PaymentTypeUtil.getCardDrawable(
                                    context,
                                    cCorePaymentMethod.paymentMethod?.lowercase().ifNull()
                                ))
                                tvPaymentMethodDescriptionLine2.visibility = View.GONE
                                ivSelectedPayment.contentDescription =
                                    PaymentTypeUtil.getPaymentTypeDescription(
                                        context,
                                        cCorePaymentMethod.paymentMethod.ifNull().lowercase()
                                    )
                                tvPaymentMethodDescription.text =
                                    PaymentTypeUtil.getPaymentTypeDescription(
                                        context,
                                        cCorePaymentMethod.paymentMethod.ifNull().lowercase()
                                    )
                                tvPaymentMethodDescription.visibility = View.VISIBLE
                                cCorePaymentMethod.paypalEmail?.let { paypalEmail ->
                                    tvPaymentMethodDescriptionEmail.text = paypalEmail
                                    tvPaymentMethodDescriptionEmail.visibility = View.VISIBLE
                                }
                            }
                            "paywithgoogle" -> {
                                // A PO box with Google Pay shows the restriction dialog here, but
                                // the Google Pay row is still drawn.
                                if (checkIfShippingAddressPOBoxAndGooglePay(ws)) {
                                    showErrorDialog(getString(R.string.cart_restriction_google_pay))
                                }
                                // Google Pay uses its own row with a description and the payer's
                                // email, so the generic selected row is hidden.
                                clgSelectedPayment.visibility = View.GONE
                                clgGpay.visibility = View.VISIBLE
                                tvPaymentMethodDescriptionEmail.visibility = View.GONE
                                tvGpayDescription.text = PaymentTypeUtil.getPaymentTypeDescription(
                                    context,
                                    cCorePaymentMethod.paymentMethod.ifNull().lowercase()
                                )
                                ivGooglePay.contentDescription =
                                    PaymentTypeUtil.getPaymentTypeDescription(
                                        context,
                                        cCorePaymentMethod.paymentMethod.ifNull().lowercase()
                                    )
                                cCorePaymentMethod.googlePayPayment?.let {
                                    tvGpayEmail.text = it.email
                                }
                            }
                            "clearpay" -> {
                                // "clearpay" sets the description's text and its spoken text from
                                // the lowercased method code.
                                ivSelectedPayment.setImageDrawable(PaymentTypeUtil.getCardDrawable(
                                    context,
                                    cCorePaymentMethod.paymentMethod?.lowercase().ifNull()
                                ))
                                tvPaymentMethodDescriptionLine2.visibility = View.GONE
                                ivSelectedPayment.contentDescription =
                                    PaymentTypeUtil.getPaymentTypeDescription(
                                        context,
                                        cCorePaymentMethod.paymentMethod.ifNull().lowercase()
                                    )
                                tvPaymentMethodDescription.contentDescription =
                                    PaymentTypeUtil.getPaymentTypeDescription(
                                        context,
                                        cCorePaymentMethod.paymentMethod.ifNull().lowercase()
                                    )
                                tvPaymentMethodDescription.text =
                                    PaymentTypeUtil.getPaymentTypeDescription(
                                        context,
                                        cCorePaymentMethod.paymentMethod.ifNull().lowercase()
                                    )
                                tvPaymentMethodDescription.visibility = View.VISIBLE
                            }
                            "directEbanking", "ideal", "klarna_account" -> {
                                // The three redirect methods share one layout: an icon and a
                                // description from the code, with no email and no second line.
                                ivSelectedPayment.setImageDrawable(PaymentTypeUtil.getCardDrawable(
                                    context,
                                    cCorePaymentMethod.paymentMethod?.lowercase().ifNull()
                                ))
                                tvPaymentMethodDescriptionEmail.visibility = View.GONE
                                tvPaymentMethodDescriptionLine2.visibility = View.GONE
                                ivSelectedPayment.contentDescription =
                                    PaymentTypeUtil.getPaymentTypeDescription(
                                        context,
                                        cCorePaymentMethod.paymentMethod.ifNull().lowercase()
                                    )
                                tvPaymentMethodDescription.text =
                                    PaymentTypeUtil.getPaymentTypeDescription(
                                        context,
                                        cCorePaymentMethod.paymentMethod.ifNull().lowercase()
                                    )
                                tvPaymentMethodDescription.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            // With no cart, the presenter is asked to load one with this payment choice. With a
            // cart, only the order button is refreshed.
            if (ws == null) {
                presenter.getCartResponse(cCorePaymentMethod)
            } else {
                managePlaceOrderButton(ws)
            }
        }
    }

}
