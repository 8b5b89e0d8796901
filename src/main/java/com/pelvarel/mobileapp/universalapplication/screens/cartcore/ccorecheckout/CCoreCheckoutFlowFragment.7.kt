package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.adapters.CCoreCheckoutFlowPickupItemsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class CCoreCheckoutFlowFragment : BaseFragment(), CCoreCheckoutFlowContract.View,
    ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack, PaymentTypeBottomSheetCallback,
    AddressPaymentBottomSheetCallback,
    DeliveryPickupSpeedBottomSheetCallback, ShippingNoteBottomSheetCallback,
    CCoreCheckoutFlowActivity.ListenFromActivity, PayPalListener,
    FlxCashCouponSelectedListener, FlxCashRewardSelectedListener {

    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter

    private var billingAddress: CCoreCartAddressWS? = null
    private var cCorePaymentMethod = CCorePaymentMethod()

    companion object {
        // This lives in the companion, so one value is shared by every instance of the fragment in
        // the process.
        var totalPotentialPoints: Int = 0

        fun newInstance(bundle: Bundle): CCoreCheckoutFlowFragment =
            CCoreCheckoutFlowFragment().apply {
                // Passing data through arguments keeps it available when the framework recreates
                // the fragment.
                arguments = bundle
            }
    }

    private fun manageOrderSummary(
        cartResponse: CCoreCartWS,
    ) {
        // Nothing is bound when no validated activity is available. The click listener is then
        // never attached.
        val activity = getValidatedActivity() ?: return
        binding.includeOrderSummary.btnOrderSummary.setOnClickListener {
            // The order of checks matters. Signed-out users always go to account creation first,
            // and only signed-in users reach web or native loyalty enrollment.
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
                // The billing phone and postal code are passed to prefill the join form. Either
                // extra may be null when the cart has no billing address.
                val intent = Intent(activity, JoinLoyaltyActivity::class.java)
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

    private fun managePaymentMethod(
        cartResponse: CCoreCartWS?,
        paymentMethod: CCorePaymentMethod,
        isApplePayRewardApplied: Boolean? = false,
    ) {
        // This assignment must run first, because setPaymentOptions reads the cCorePaymentMethod
        // field rather than the paymentMethod argument.
        assignedValueToCCorePaymentMethod(paymentMethod, cartResponse)
        presenter.setPaymentOptions(
            cCorePaymentMethod,
            cartCoreCartRS = cartResponse,
            isApplePayRewardApplied = isApplePayRewardApplied,
        )
    }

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
                // Items with any other fulfillmentType fall into neither list. If every item is
                // like that, the section stays visible but both lists are hidden.
                val cCoreCartItemsBopisWS = cCoreCartItemsList.filter { it.fulfillmentType == "PICKUP_IN_STORE" }
                val cCoreCartItemS2SWS = cCoreCartItemsList.filter { it.fulfillmentType == "SHIP_TO_STORE" }
                if (cCoreCartItemS2SWS.isNotEmpty()) {
                    rvPickupS2sStores.visibility = View.VISIBLE
                    rvPickupS2sStores.layoutManager = LinearLayoutManager(activity)
                    val selectedDeliveryMode =
                        if (deliveryS2SModesList.isNullOrEmpty()) {
                            // Without a supplied S2S mode list, only the first ship-to-store
                            // item's modes are checked for the selected one. That item stands in
                            // for all S2S items.
                            cCoreCartItemS2SWS[0].deliveryModes.firstOrNull { it.selected.nullSafe() }
                        } else {
                            deliveryS2SModesList.firstOrNull { it.selected.nullSafe() }
                        }
                    // The pickup speed can only be changed when some item offers more than one delivery mode
                    if (!isGuestUser &&
                        cCoreCartItemsList.any { it.deliveryModes.size > 1 } &&
                        !deliveryS2SModesList.isNullOrEmpty()
                    ) {
                        clPickupSpeed.visibility = View.VISIBLE
                        clPickupSpeed.setOnClickListener {
                            // The activity is looked up again at tap time, because the one
                            // captured when binding may no longer be valid.
                            getValidatedActivity()?.let { fragmentActivity ->
                                DeliveryPickupSpeedBottomSheetFragment.show(
                                    fragmentActivity.supportFragmentManager,
                                    true,
                                    deliveryS2SModesList,
                                    cartCoreEntrySelectedStoreS2SItems = cartCoreEntrySelectedStoreS2SItems,
                                    callback = this@CCoreCheckoutFlowFragment,
                                )
                            }
                        }
                        // A null mode or name leaves the label empty.
                        tvPickupSpeed.text = selectedDeliveryMode?.name?.lowercase()
                        // With the picker shown, the selected speed appears in the header, so the
                        // adapter gets no delivery mode.
                        rvPickupS2sStores.adapter =
                            CCoreCheckoutFlowPickupItemsAdapter(
                                activity,
                                cCoreCartItemS2SWS,
                                "SHIP_TO_STORE",
                                null,
                                isGuestUser,
                            )
                    } else {
                        // Without the picker, the selected mode is handed to the adapter instead,
                        // so the rows can still show it.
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

                // A pickup person counts as set when at least one of first name, last name or
                // email is non-blank. A null person, or one with all three blank, shows the add
                // action instead.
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
                    // The phone line appears only for unauthenticated, non-prep-pay checkouts. It
                    // is taken from the billing address, not from the pickup person.
                    if (WebService.isAuthenticated(activity) || isPrepPayCheckout) {
                        tvPickupPersonPhoneNumber.visibility = View.GONE
                    } else {
                        tvPickupPersonPhoneNumber.visibility = View.VISIBLE
                        tvPickupPersonPhoneNumber.text = formatPhoneNumber(billingAddress?.phone).ifNull()
                    }
                    btnAddOrEditPickupPerson.text =
                        activity.getString(R.string.ccore_checkout_flow_edit_pickup_person)
                    btnAddOrEditPickupPerson.setOnClickListener {
                        goToPickUpPerson(pickupPersonInfo, billingAddress, isPrepPayCheckout)
                    }
                }
            }
        }
    }

    private fun managePlaceOrderButton(cartResponse: CCoreCartWS? = null) {
        // With no validated activity, the terms text and checkout buttons keep their previous
        // state.
        val activity = getValidatedActivity() ?: return
        val string: String = getString(R.string.generic_terms_of_use)
        val string1: String = getString(R.string.generic_privacy_policy)
        val s: String =
            getString(R.string.create_account_europe_terms_checkbox).formatWithMap(
                mapOf(
                    "termsCondition" to string,
                    "FLPrivacyPolicy" to string1,
                ),
            )
        // The template must contain both link labels exactly as getString returns them. If one is
        // missing, indexOf gives -1 and setSpan throws. Only the first occurrence of each label is
        // made clickable.
        val sinkSpanned =
            SpannableStringBuilder(s).apply {
                setSpan(
                    getClickableSpan(string, clickableStringURL = HelpURL.getTermsOfUse(activity)),
                    s.indexOf(string),
                    s.indexOf(string) + string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                setSpan(
                    getClickableSpan(string1, clickableStringURL = HelpURL.getPrivacyPolicy(activity)),
                    s.indexOf(string1),
                    s.indexOf(string1) + string1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        binding.apply {
            tvTermsCondition.text = sinkSpanned
            // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
            tvTermsCondition.movementMethod = LinkMovementMethod.getInstance()
        }

        // In every branch termsAndConditions is hidden and exactly one of the three checkout
        // buttons is shown. Each button calls checkout with the same cartResponse, so only the
        // visible button differs per payment method.
        when (cCorePaymentMethod.paymentMethod) {
            "paywithgoogle" -> {
                binding.termsAndConditions.visibility = View.GONE
                binding.btnPlaceOrder.visibility = View.GONE
                binding.btnCheckoutKlarna.visibility = View.GONE
                binding.btnCheckoutGooglePay.visibility = View.VISIBLE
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

}
