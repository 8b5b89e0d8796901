package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.view.View
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class CCoreCheckoutFlowFragment() : BaseFragment(),
    CCoreCheckoutFlowContract.View,
    ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack,
    PaymentTypeBottomSheetCallback,
    AddressPaymentBottomSheetCallback,
    DeliveryPickupSpeedBottomSheetCallback,
    ShippingNoteBottomSheetCallback,
    CCoreCheckoutFlowActivity.ListenFromActivity,
    PayPalListener,
    FlxCashCouponSelectedListener,
    FlxCashRewardSelectedListener {

    private lateinit var presenter: CCoreCheckoutFlowContract.Presenter
    private var cCorePaymentMethod: CCorePaymentMethod = CCorePaymentMethod()
    private var billingAddress: CCoreCartAddressWS? = null

    /**
     * Shows the selected payment method with its description and card details,
     * then updates the place order button or asks the presenter for the cart.
     */
    override fun managePaymentMethod(
        ws: CCoreCartWS?,
        cCorePaymentMethod: CCorePaymentMethod,
        billingAddress: CCoreCartAddressWS?
    ) {
        // Without a validated activity nothing runs: the fields below are not stored and the cart
        // is neither fetched nor used for the button.
        getValidatedActivity()?.let { context ->
            this.cCorePaymentMethod = cCorePaymentMethod
            this.billingAddress = billingAddress
            dismissProgressDialog()
            // This block never returns a value that is used; its early returns leave the whole
            // function.
            binding.includePaymentSection.apply {
                // When a gift card is applied, its deducted amount is shown above any other
                // payment method.
                cCorePaymentMethod.gfPaymentInfo?.let { gfPaymentInfo ->
                    clGiftCardPayment.visibility = View.VISIBLE
                    tvGiftCardTotal.text = gfPaymentInfo.totalAmountToBeDeducted?.formattedValue
                    if (cCorePaymentMethod.paymentMethod == "GIFTCARD") {
                        clgPaymentSelection.visibility = View.GONE
                        clgSelectedPayment.visibility = View.GONE
                        // Because let is inline, this return leaves managePaymentMethod itself, so
                        // neither managePlaceOrderButton nor getCartResponse runs for a
                        // gift-card-only payment.
                        return
                    }
                    // A zero remaining balance means nothing is left to pay by another method, so
                    // both payment groups are hidden and the function returns early, as above.
                    if (cCorePaymentMethod.totalBalance?.value.ifNull() == 0.0) {
                        clgPaymentSelection.visibility = View.GONE
                        clgSelectedPayment.visibility = View.GONE
                        return
                    }
                } ?: run {
                    clGiftCardPayment.visibility = View.GONE
                }
                // Default state for every method: the selected-method group is shown and Google
                // Pay is hidden. Only the "paywithgoogle" branch swaps these.
                clgPaymentSelection.visibility = View.GONE
                clgSelectedPayment.visibility = View.VISIBLE
                clgGpay.visibility = View.GONE
                // A null or blank method skips the billing address and the branch, but the cart
                // step at the end still runs.
                if (cCorePaymentMethod.paymentMethod.isNullOrBlank().nullSafe().not()) {
                    // The billing address is shown for any non-blank method, including values no
                    // branch matches.
                    manageBillingAddress(billingAddress)
                    // Matching is case-sensitive: "CREDITCARD" and "PAYPAL" are upper case while
                    // the other keys are not. An unmatched value keeps the default state with the
                    // previous icon and text.
                    cCorePaymentMethod.paymentMethod?.let { paymentMethod ->
                        when (paymentMethod) {
                            "CREDITCARD" -> {
                                tvPaymentMethodDescriptionEmail.visibility = View.GONE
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
                                    // The presenter gets the same description text that is used
                                    // for the icon's content description.
                                    presenter.setPaymentCardType(
                                        PaymentTypeUtil.getPaymentTypeDescription(
                                            context,
                                            cardTypeCode
                                        )
                                    )
                                }

                                // The fallback below runs when either the month or the year is
                                // missing. The inner let yields Unit, which is non-null, only when
                                // both are present.
                                cCorePaymentMethod.creditCardPaymentInfo?.expiryMonth?.let { expiryMonth ->
                                    cCorePaymentMethod.creditCardPaymentInfo?.expiryYear?.let { expiryYear ->
                                        tvPaymentMethodDescriptionLine2.visibility = View.VISIBLE
                                        // Only the last two digits of the year are shown, e.g.
                                        // "2027" becomes "27".
                                        tvPaymentMethodDescriptionLine2.text =
                                            getString(R.string.payment_method_bottom_sheet_card_expires).formatWithMap(
                                                mapOf(
                                                    Pair(
                                                        "expiryMonth",
                                                        expiryMonth
                                                    ), Pair("expiryYear", expiryYear.takeLast(2))
                                                )
                                            )
                                        // Screen readers get the full year, and any "/" is padded
                                        // to " / " so the two parts are read separately.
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

                                // The full card number is preferred and cut to its last four
                                // characters. A number shorter than four is kept whole. If there
                                // is no full number, the stored last four is used. With neither,
                                // the previous value stays.
                                cCorePaymentMethod.creditCardPaymentInfo?.cardNumber?.let { cardNumber ->
                                    setLastFourCreditCardNumber(cardNumber.takeLast(4))
                                } ?: run {
                                    cCorePaymentMethod.creditCardPaymentInfo?.cardNumberLastFour?.let { last4 ->
                                        setLastFourCreditCardNumber(last4)
                                    }
                                }
                            }
                            "PAYPAL" -> {
                                // The method is lowercased before lookup, so "PAYPAL" is looked up
                                // as "paypal".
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
                                // Without an email, the email view keeps whatever visibility it
                                // already had.
                                cCorePaymentMethod.paypalEmail?.let { paypalEmail ->
                                    tvPaymentMethodDescriptionEmail.text = paypalEmail
                                    tvPaymentMethodDescriptionEmail.visibility = View.VISIBLE
                                }
                            }
                            "paywithgoogle" -> {
                                // A PO box shipping address with Google Pay only raises an error
                                // dialog. The Google Pay group is still shown below.
                                if (checkIfShippingAddressPOBoxAndGooglePay(ws)) {
                                    showErrorDialog(getString(R.string.cart_restriction_google_pay))
                                }
                                // Google Pay uses its own group instead of the shared
                                // selected-method views.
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
                                // Without Google Pay payment data, tvGpayEmail keeps its previous
                                // text.
                                cCorePaymentMethod.googlePayPayment?.let {
                                    tvGpayEmail.text = it.email
                                }
                            }
                            "clearpay" -> {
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
            // With no cart, the presenter fetches it for this method. Otherwise the button is
            // updated from the cart that was passed in.
            if (ws == null) {
                presenter.getCartResponse(cCorePaymentMethod)
            } else {
                managePlaceOrderButton(ws)
            }
        }
    }
}
