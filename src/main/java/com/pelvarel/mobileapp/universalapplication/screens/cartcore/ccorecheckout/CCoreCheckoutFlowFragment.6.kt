package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import com.braintreepayments.api.PayPalListener
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.toMinus
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashCouponSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.FlxCashRewardSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCountry
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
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
        // Nothing is rendered while the fragment is detached, so none of the three sections is
        // updated in that case.
        if (isAttached()) {
            val selectedDeliveryItems = ArrayList<CCoreCartItemsWS>()
            // This is a separate copy, so removing matched items leaves deliveryItems intact. It
            // stays null when deliveryItems is null.
            val remainingDeliveryItems = deliveryItems?.toMutableList()
            var selectedDeliveryMode: CCoreCartDeliveryModesWS? = null
            if (!deliveryItems.isNullOrEmpty()) {
                selectedDeliveryMode = if (deliveryModes?.isNotEmpty().nullSafe()) {
                    // The cart-level mode used for grouping is the first mode flagged selected.
                    deliveryModes?.filter { it.selected.nullSafe() }?.get(0)
                } else {
                    null
                }
                if (!deliveryModes.isNullOrEmpty()) {
                    //Items with several delivery modes are grouped by the cart's selected mode
                    if (deliveryItems.any { it.deliveryModes.size > 1 }) {
                        for (item in deliveryItems) {
                            for (mode in item.deliveryModes) {
                                // An item counts as selected only if its own selected mode has the
                                // same code as the cart-level selected mode. The break stops at
                                // the first match, so each item is added and removed once.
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
            manageDeliverySection(deliveryItems, shippingAddress, deliveryModes, selectedDeliveryItems, remainingDeliveryItems, selectedDeliveryMode)
            // Pickup receives the delivery items not grouped above, plus whether any delivery item
            // has several modes and whether any delivery items exist.
            managePickupSection(
                pickupItems,
                pickupUser,
                cartUser,
                deliveryItems?.any { it.deliveryModes.size > 1 }.nullSafe(),
                deliveryModes,
                !deliveryItems.isNullOrEmpty(),
                remainingDeliveryItems
            )
            // Electronic items are picked from the full cart by fulfillment type, not from the
            // delivery or pickup lists.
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
        // When no validated activity is available, the summary is left unchanged.
        getValidatedActivity()?.let { activity ->
            val loginUser = UserDB.getDefaultInstance().user()
            binding.includeCoreOrderSummary.apply {
                tvProductSubTotalValue.text = cartResponse.subTotal?.formattedValue
                tvProductTaxValue.text = cartResponse.totalTax?.formattedValue
                tvProductTotalValue.text = cartResponse.totalBalanceWithTax?.formattedValue

                //Delivery charges
                if (isDelivery) {
                    tvProductShippingHandling.visibility = View.VISIBLE
                    tvProductShippingHandlingValue.visibility = View.VISIBLE
                    // Free FLX shipping is shown for a loyalty member on a loyalty activity, or
                    // for a zero cost in an FLX country. toInt() truncates, so a cost of 0.40
                    // counts as zero here.
                    if ((activity.isLoyalty() && loginUser?.loyaltyStatus.nullSafe()) || (cartResponse.deliveryCost?.value !=null && cartResponse.deliveryCost?.value?.toInt() == 0 && activity.isFLXCountry())) {
                        tvProductShippingHandlingValue.text = SpannableStringBuilder()
                            .append(getString(R.string.ccore_checkout_flow_free_shipping))
                            .bold { color(ContextCompat.getColor(activity, R.color.flx_accent)) { append(getString(R.string.ccore_checkout_flow_flx)) } }
                    } else {
                        if (cartResponse.deliveryCost?.value != null && cartResponse.deliveryCost?.value?.toInt() == 0) {
                            tvProductShippingHandlingValue.text = getString(R.string.ccore_checkout_flow_free)
                        } else {
                            tvProductShippingHandlingValue.text = cartResponse.deliveryCost?.formattedValue
                        }
                        // The join prompt is offered only to non-members in FLX countries, and
                        // only when the FLX free-shipping text was not shown.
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

                // Without a shipping address the shipping value is hidden and the total is
                // labelled as an estimate. The shipping label itself stays visible.
                if (isDelivery && cartResponse.shippingAddress == null) {
                    tvProductShippingHandlingValue.visibility = View.GONE
                    tvProductTotal.text = getString(R.string.ccore_cart_estimated_total)
                } else {
                    tvProductTotal.text = getString(R.string.checkout_order_summary_total)
                }

                //Selected delivery mode charges
                if (!deliveryModes.isNullOrEmpty()) {
                    // This block runs after the ones above and does not check isDelivery. A
                    // selected mode with a cost above zero re-shows both shipping views and
                    // overwrites the text set earlier, including a value hidden for a missing
                    // address.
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

                // The numItems placeholder is replaced with the cart's total unit count, e.g. 3
                // units gives the string with "3" in it.
                tvProductItems.text = getString(R.string.ccore_checkout_flow_number_of_items).formatWithMap(mapOf("numItems" to "${cartResponse.totalUnitCount}"))

                tvRetailDeliveryChargeInfo.apply {
                    val deliveryChargeInfo = getString(R.string.checkout_order_summary_retail_delivery_charge_info)
                    val spannableDeliveryChargeInfo = SpannableStringBuilder(deliveryChargeInfo).apply {
                        // indexOf of a string within itself is 0, so both spans cover the whole
                        // text, e.g. 0 to 40 for a 40-character string.
                        setSpan(retailDeliveryFeeInfoClickableSpan, deliveryChargeInfo.indexOf(deliveryChargeInfo), deliveryChargeInfo.indexOf(deliveryChargeInfo) + deliveryChargeInfo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_blue)), deliveryChargeInfo.indexOf(deliveryChargeInfo), deliveryChargeInfo.indexOf(deliveryChargeInfo) + deliveryChargeInfo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // Without LinkMovementMethod the clickable span would not receive taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    text = spannableDeliveryChargeInfo
                }

                //Retail Delivery charge
                if (isDelivery) {
                    // The retail delivery fee views are only updated for delivery carts.
                    handleRetailDeliveryFeeInfoView(cartResponse.shippingAddress, tvIncludesRetailDeliveryFee, tvRetailDeliveryChargeInfo)
                }

                //Gift Cards
                if (cartResponse.cartPayments?.gfPaymentInfo?.totalAmountToBeDeducted?.value?.toInt().checkForNull() > 0) {
                    tvProductGiftCardsValue.visibility = View.VISIBLE
                    tvProductGiftCards.visibility = View.VISIBLE
                    tvProductGiftCardsValue.text = cartResponse.cartPayments?.gfPaymentInfo?.totalAmountToBeDeducted?.formattedValue.toMinus()
                } else {
                    tvProductGiftCardsValue.visibility = View.GONE
                    tvProductGiftCards.visibility = View.GONE
                }

                //Discounts
                if (cartResponse.totalDiscounts?.value?.toInt().checkForNull() > 0) {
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

}
