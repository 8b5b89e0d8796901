package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.adyen.checkout.redirect.RedirectComponent
import com.dortalor.android.Afterpay
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.core.extensions.getServerEnvironment
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCcoreCheckoutFlowBinding
import com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.AddEditAddressBookActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.NotificationBottomSheet
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.SelectPaymentTypeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.WhatsThisChargeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards.contactinfo.ContactInfoActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.pickupperson.PickupPersonActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectAddressBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.AdyenPayment
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.utils.CheckoutFlowUtil
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.newrelic.agent.android.instrumentation.Instrumented
import java.util.Locale
import kotlin.math.roundToInt

@Instrumented
class CCoreCheckoutFlowFragment : BaseFragment(), CCoreCheckoutFlowContract.View,
    ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack, PaymentTypeBottomSheetCallback,
    AddressPaymentBottomSheetCallback, DeliveryPickupSpeedBottomSheetCallback,
    ShippingNoteBottomSheetCallback, CCoreCheckoutFlowActivity.ListenFromActivity, PayPalListener,
    FlxCashCouponSelectedListener, FlxCashRewardSelectedListener {

    private lateinit var customTabsManager: CustomTabsManager
    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter

    private var _binding: FragmentCcoreCheckoutFlowBinding? = null

    /**
     * Throws if read before the view binding is set or after it is cleared, so use it only while
     * the view exists.
     */
    private val binding get() = _binding!!

    private var redirectComponent: RedirectComponent? = null

    var cCorePaymentMethod = CCorePaymentMethod()
    /**
     * Activity result launchers must be registered while the fragment is being constructed, which
     * is why these are property initializers and not set up in a click handler.
     */
    private val launcherAddEditAddress: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                presenter.onActivityResultAddressSetup()
            }
        }
    private val launcherUpdateCart: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                presenter.setupFromActivityResult()
            }
        }

    companion object {
        /**
         * Lives in the companion object, so every instance of this fragment shares one value.
         */
        var totalPotentialPoints = 0

        /**
         * Passing the bundle as arguments lets the framework restore it when the fragment is
         * recreated.
         */
        fun newInstance(bundle: Bundle?): CCoreCheckoutFlowFragment {
            return CCoreCheckoutFlowFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun checkout(activity: FragmentActivity?, ws: CCoreCartWS) {

        // This check runs first and returns, so a blocked cart never shows the shipping note and
        // is never submitted.
        if (checkIfShippingAddressPOBoxAndGooglePay(ws)) {
            val message = getString(R.string.cart_restriction_google_pay)
            showErrorDialog(message)
            return
        }

        // A pending shipping note takes priority; the cart is only submitted when no note is
        // needed and canCheckout passes.
        if (CheckoutFlowUtil.shouldShowShippingNotice(activity, ws))
            manageShippingNote(ws)
        else
            if (canCheckout(ws))
                presenter.checkCoreCartBeforeSubmit(cCorePaymentMethod)
    }

    private fun clearPayRedirect(
        context: Context,
        action: RedirectAction,
        paymentType: String
    ) {
        val serverUrl = WebService.getBaseUrl(context)
        // Anything other than "prod", including a null base URL, selects the sandbox portal.
        val clearPayUrl = if (serverUrl?.getServerEnvironment() != "prod")
            "https://portal.sandbox.clearpay.co.uk/uk/checkout/?token="
        else
            "https://portal.clearpay.co.uk/uk/checkout/?token="

        // The full URL is the portal prefix followed by the token taken from paymentData.
        action.url = clearPayUrl + action.paymentData

        // Lower-cases the type using the locale from LocaleUtils rather than the device default.
        action.type =
            action.type.toString().lowercase(
                context.let { LocaleUtils.getLocaleEncode(it) }
            )
        startActivityForResult(
            Afterpay.createCheckoutIntent(context, clearPayUrl + action.paymentData),
            1234
        )
        // Stored before the user finishes, so the later submit carries this payment data.
        cCorePaymentMethod.adyenPayment =
            AdyenPayment(action.paymentData, action.paymentData, "COMPLETE_PAYMENT")
    }

    private fun creditCardRedirectReview(
        action: RedirectAction,
        activity: FragmentActivity
    ) {
        redirectComponent?.handleAction(activity, action)
        // Dismissed right after handing off to the redirect, so no progress dialog stays up while
        // the user is away.
        super.dismissProgressDialog()
        redirectComponent?.mResultLiveData.observe(
            this
        ) { t: ActionComponentData ->
            val md = t.details?.getString("MD")
            val paRes = t.details?.getString("PaRes")
            // Both MD and PaRes must be present; if either is missing, nothing is submitted and
            // the user stays on this screen.
            if (md != null && paRes != null) {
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

    private fun dismissAddressDialog() {
        // Does nothing when there is no validated activity.
        getValidatedActivity()?.apply {
            SelectAddressBottomSheetFragment.dismiss(supportFragmentManager)
        }
    }

    private fun dismissPaymentDialog() {
        getValidatedActivity()?.apply {
            SelectPaymentTypeBottomSheetFragment.dismiss(supportFragmentManager)
        }
    }

    /**
     * The limits are rounded to whole numbers for display, for example 35.5 becomes "36" and 999.4
     * becomes "999".
     */
    private fun getBottomSheetNotification(klarna: String?, min: Float, max: Float) {
        val activity = getValidatedActivity()
        if (activity != null) {
            NotificationBottomSheet.show(
                activity.supportFragmentManager,
                title = getString(R.string.ccore_checkout_flow_klarna_removed_title),
                detail = getString(R.string.ccore_checkout_flow_klarna_order_total)
                    .formatWithMap(
                        mapOf("klarnaTotal" to klarna)
                    ),
                description = getString(R.string.ccore_checkout_flow_klarna_removed_alert_message)
                    .formatWithMap(
                        mapOf(
                            "klarnaMin" to min.roundToInt().toString(),
                            "klarnaMax" to max.roundToInt().toString()
                        )
                    ),
                doText = getString(R.string.ccore_checkout_flow_klarna_error_pick_option),
                KlarnaRemovedListener(activity, this)
            )
        }
    }

    private fun getClickableSpan(title: String, clickableStringURL: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(textView: View) {
                customTabsManager.showUrl(context, clickableStringURL, title)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                // Custom styling is applied only while an activity is available; otherwise the
                // span keeps its default look.
                getValidatedActivity()?.apply {
                    textPaint.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    textPaint.color = ContextCompat.getColor(this, R.color.borderless_button_accent)
                    textPaint.isUnderlineText = false
                }
            }
        }
    }

    /**
     * A null value is appended as the text "null", not as an empty string.
     */
    private fun getDelimiterStringFromValue(value: String?): StringBuilder {
        return StringBuilder().append(value)
    }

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
     * isShipping defaults to false, so callers must pass true explicitly for a shipping address.
     */
    private fun goToAddEditAddressBook(ws: AddressWS?, isShipping: Boolean = false) {
        val intent = Intent(context, AddEditAddressBookActivity::class.java)
        intent.putExtra("CORE_CHECKOUT_FLOW", true)
        intent.putExtra("ARGUMENT_IS_SHIPPING", isShipping)
        intent.putExtra("ARGUMENT_EDIT_ADDRESS_BOOK", ws)
        // A RESULT_OK return reloads the address setup through the presenter; any other result is
        // ignored.
        launcherAddEditAddress.launch(intent)
    }

    /**
     * Shares launcherUpdateCart with goToPickUpPerson, so both screens refresh the cart on
     * RESULT_OK.
     */
    private fun goToContactInfo(guestUser: CCoreCartUserWS?) {
        getValidatedActivity()?.apply {
            val intent = Intent(this, ContactInfoActivity::class.java)
            intent.putExtra("guestUser", guestUser)
            launcherUpdateCart.launch(intent)
        }
    }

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

    private fun handlePaymentRedirectionResult(
        paymentMethodType: String?,
        it: ActionComponentData
    ) {

        // iDEAL and directEbanking return their reference under "payload"; every other method uses
        // "redirectResult". A missing key leaves the reference null.
        cCorePaymentMethod.adyenPayment =
            if (paymentMethodType == "ideal" || paymentMethodType == "directEbanking")
                AdyenPayment(
                    transactionMerchantReference = it.details?.getString("payload"),
                    type = "COMPLETE_PAYMENT"
                )
            else
                AdyenPayment(
                    transactionMerchantReference = it.details?.getString("redirectResult"),
                    type = "COMPLETE_PAYMENT"
                )

        presenter.checkCoreCartBeforeSubmit(cCorePaymentMethod)
    }

    private fun handleRetailDeliveryFeeInfoView(
        shippingAddress: CCoreCartAddressWS?,
        tvRetailDeliveryFeeInfoTitle: AppCompatTextView,
        tvRetailDeliveryFeeInfoTrigger: AppCompatTextView
    ) {
        // A null address leaves both views exactly as they were.
        if (shippingAddress != null) {
            // Compared in upper case with Locale.ROOT so that device-locale case rules cannot
            // change the match.
            if (shippingAddress.regionIsocodeShort?.uppercase(Locale.ROOT) == "CO") {
                tvRetailDeliveryFeeInfoTitle.isVisible = true
                tvRetailDeliveryFeeInfoTrigger.isVisible = true
            } else {
                tvRetailDeliveryFeeInfoTitle.isVisible = false
                tvRetailDeliveryFeeInfoTrigger.isVisible = false
            }
        }
    }

}
