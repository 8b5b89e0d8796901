/*
 * Shows the checkout review step: payment method, billing and shipping addresses, order totals,
 * shipping methods, and forms for gift cards and promo codes, and submits the order. Work is split
 * with a ReviewContract.Presenter: click handlers and lifecycle hooks call presenter methods, and
 * the presenter answers through the ReviewContract.View callbacks, such as getPaymentDataResponse,
 * getShippingDataResponse and getOrderSummaryDataResponse, which fill the layout. Navigation to
 * other checkout steps goes through the host activity, which must implement
 * ReviewFragmentListener. Fields such as hasBOSSProduct, bossProductList,
 * isExpressShippingNotAllowed, guestEmail and the two addresses are filled from cart responses and
 * later read by click handlers, the adapter and loyalty navigation. The presenter must be set
 * through setPresenter before any handler that uses it runs.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.cart.models.ShippingMode
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.isNotNullAndGreaterThanZero
import com.pelvarel.mobileapp.core.utils.CreditCardTypeUtil
import com.pelvarel.mobileapp.core.utils.HashingUtils
import com.pelvarel.mobileapp.core.utils.KeyboardUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.core.utils.currentCurrencyFormat
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.CheckoutFragmentInterface
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.PaymentDetail
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.listeners.OnSpinnerDeliveryModeSelected
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.ordersummary.OrderSummaryActivity
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.LoyaltyMergeActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.DeliveryUtils
import com.pelvarel.mobileapp.universalapplication.utils.isAdyen
import com.pelvarel.mobileapp.universalapplication.utils.ListUtils
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CartGiftCardWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupEnum
import com.pelvarel.mobileapp.webservice.models.DeliveryModeUpdateWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.EntryWS
import com.pelvarel.mobileapp.webservice.models.GiftCardPaymentInfoWS
import com.pelvarel.mobileapp.webservice.models.OrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.PromoCodeWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.validation.GiftCardFormFieldView
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView
import com.pelvarel.mobileapp.widgets.validators.GiftCardCodeValidator
import com.pelvarel.mobileapp.widgets.validators.GiftCardPinValidator
import com.pelvarel.mobileapp.widgets.validators.PromoCodeValidator
import com.google.android.material.snackbar.Snackbar
import com.iovation.mobile.android.FraudForceManager
import io.supercharge.shimmerlayout.ShimmerLayout
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Fragment for the review step of checkout. It acts as the presenter's view and as the listener
 * for delivery-mode spinner picks and join-loyalty taps coming from the shipping method adapter.
 * Most UI writers first check isAttached() or getValidatedActivity(), so a response that arrives
 * after the view is gone does not touch it.
 */
class ReviewFragment : BaseFragment(), ReviewContract.View,
        CheckoutFragmentInterface, OnSpinnerDeliveryModeSelected, ReviewShippingMethodAdapter.JoinLoyaltyNavigationListener {

    /**
     * Set from the cart's payment address in getShippingDataResponse. navigateToJoinLoyalty uses
     * it to prefill account creation only when shippingAddress is null.
     */
    private var billingAddress: AddressWS? = null
    /**
     * Built once in setupGiftCardList. setGiftCardsData replaces its items with the cart's gift
     * card payments.
     */
    private var giftCardAdapter: GiftCardAdapter? = null
    /**
     * Validates the gift card code and PIN fields together. The apply button only sends a request
     * when validate() passes.
     */
    private var giftCardValidationForm: RequiredValidationForm? = null
    /**
     * True when the last payment response had a ship-to-home or ship-from-store entry whose
     * fulfilment location is "STORE". It is reset to false on every getPaymentDataResponse.
     */
    private var hasBOSSProduct: Boolean = false
    /**
     * Read from the activity in initForm. It picks which branch of setPaymentMethod fills the card
     * details.
     */
    private var isAdyen: Boolean = false
    /**
     * Worked out in getPaymentDataResponse from the delivery address before the shipping adapter
     * is built. setAdapter passes it into ReviewShippingMethodAdapter, so it must be set first.
     */
    private var isExpressShippingNotAllowed: Boolean = false
    /**
     * Filled from the "is_paypal_checkout" argument in onCreateView and changeable through
     * setIsPayPal. It is sent with both submit calls and switches the payment display to the
     * PayPal layout.
     */
    private var isPayPalCheckout: Boolean = false
    /**
     * Only setPresenter assigns this lateinit field. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ReviewContract.Presenter
    private var promoCodeValidationForm: RequiredValidationForm? = null
    /**
     * Holds the host activity from onAttach until onDetach. While it is null, the navigate calls
     * do nothing.
     */
    private var reviewFormListener: ReviewFragmentListener? = null
    /**
     * Set from the cart's delivery address in setShippingMethods. It is the first choice for
     * prefilling account creation.
     */
    private var shippingAddress: AddressWS? = null
    /**
     * Rebuilt from scratch by setupRecyclerView on every payment response. displayDeliveryModes
     * pushes delivery modes into whichever instance is current.
     */
    private var shippingMethodRecyclerViewAdapter: ReviewShippingMethodAdapter? = null
    /**
     * Supplied by the presenter through updateUserDB. Passed to the shipping adapter and used to
     * prefill JoinLoyaltyActivity.
     */
    private var userDB: UserDB? = null
    /**
     * Supplied from outside through setSecurityCode and sent to the presenter on submit. It is
     * cleared when the non-Adyen PayPal branch of setPaymentMethod runs.
     */
    private var securityCode: String = ""
    /**
     * Loaded from resources in onViewCreated. showErrorCard shows it instead of the given message
     * when isGenericError is true.
     */
    private var genericErrorMessage = ""
    /**
     * Taken from the cart user's uid whenever a cart with a user arrives. Passed as the email
     * extra when a guest is sent to create an account.
     */
    private var guestEmail = ""
    /**
     * Entries that are fulfilled from a store, collected in getPaymentDataResponse. Passed with
     * hasBOSSProduct when the user edits shipping info.
     */
    private var bossProductList = ArrayList<Entry>()

    companion object {
        // Request code for JoinLoyaltyActivity. onActivityResult matches on it to reload the form
        // data.
        const val LOYALTY_COMPLETE_CODE = 1

        // Stores the PayPal flag under "is_paypal_checkout". onCreateView reads it back under the
        // same key, defaulting to false.
        fun newInstance(isPayPalCheckout: Boolean): ReviewFragment {
            val fragment = ReviewFragment()
            val args = Bundle()
            args.putBoolean("is_paypal_checkout", isPayPalCheckout)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sets up validators and click handlers on the inflated view. onViewCreated calls it before
     * setupGiftCardList. When getValidatedActivity() returns null, no validator or listener is set
     * up and isAdyen stays false.
     */
    private fun initForm() {
        getValidatedActivity()?.let{ activity ->
            //init giftCardForm
            val buttonGiftCard = requireView().findViewById<AppCompatButton>(R.id.btn_gift_code_apply)
            // The apply button is handed to the form, and the code and PIN fields are added to it
            // below.
            giftCardValidationForm = RequiredValidationForm(buttonGiftCard)
            // Set here because setPaymentMethod later reads isAdyen to choose its branch.
            isAdyen = activity.isAdyen()
            requireView().findViewById<GiftCardFormFieldView>(R.id.ff_gift_card_code)
                    .addValidator(GiftCardCodeValidator(activity, getString(R.string.checkout_review_gift_card_code_label)))

            requireView().findViewById<GiftCardFormFieldView>(R.id.ff_gift_card_pin)
                    .addValidator(GiftCardPinValidator(activity, getString(R.string.checkout_review_gift_card_pin_label)))

            giftCardValidationForm?.add(requireView().findViewById(R.id.ff_gift_card_code))
            giftCardValidationForm?.add(requireView().findViewById(R.id.ff_gift_card_pin))

            //init promoCodeForm
            val buttonPromoCode = requireView().findViewById<AppCompatButton>(R.id.btn_promo_code_apply)
            promoCodeValidationForm = RequiredValidationForm(buttonPromoCode)
            requireView().findViewById<TextFormFieldView>(R.id.ff_promo_card_code)
                    .addValidator(PromoCodeValidator(activity, getString(R.string.checkout_review_promo_code)))
            promoCodeValidationForm?.add(requireView().findViewById(R.id.ff_promo_card_code))

            requireView().findViewById<AppCompatButton>(R.id.btn_gift_code_apply)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Only a form that exists and validates leads to a request. Compare
                            // the promo handler below, which lets a missing form through.
                            if (giftCardValidationForm?.validate().nullSafe()) {
                                KeyboardUtil.hideKeyboard(this@ReviewFragment.activity)
                                // Hyphens typed or shown in the field are stripped before sending,
                                // so "1234-5678" goes out as "12345678". The PIN is handled the
                                // same way.
                                val giftCardCodeWithoutHyphen = requireView().findViewById<GiftCardFormFieldView>(R.id.ff_gift_card_code)
                                        .getText()?.replace("-","")
                                val spacingPinWithoutHyphen = requireView().findViewById<GiftCardFormFieldView>(R.id.ff_gift_card_pin)
                                        .getText()?.replace("-","")
                                // The result comes back through showGiftCardSuccessMessage or an
                                // error callback, and the list is refreshed by
                                // getOrderSummaryDataResponse.
                                presenter.addGiftCard(CartGiftCardWS(giftCardCodeWithoutHyphen, spacingPinWithoutHyphen))
                            }
                        }
                    })

            requireView().findViewById<AppCompatButton>(R.id.btn_promo_code_apply)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // A missing form does not block the request, only a failed validation does
                            if (promoCodeValidationForm?.validate() != false) {
                                KeyboardUtil.hideKeyboard(this@ReviewFragment.activity)
                                val promoCode = requireView().findViewById<TextFormFieldView>(R.id.ff_promo_card_code).getText()
                                presenter.addPromoCode(PromoCodeWS(promoCode.toString()))
                            }
                        }
                    })

            requireView().findViewById<AppCompatTextView>(R.id.btn_promo_code_remove)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Removes the code shown in tv_promo_card_code, which setPromoCodeData
                            // filled from the cart's first applied coupon. The entry field is then
                            // cleared so the old code is not offered again.
                            presenter.removePromoCode(requireView().findViewById<AppCompatTextView>(R.id.tv_promo_card_code).text.toString())
                            requireView().findViewById<TextFormFieldView>(R.id.ff_promo_card_code).setText("")
                        }
                    })

            requireView().findViewById<AppCompatButton>(R.id.app_compat_button_submit)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Submission is not sent straight away. The presenter first checks the
                            // cart, and if it has changed, showCartChangedDialog asks before
                            // submitCart is called.
                            presenter.checkCartBeforeSubmit(securityCode.ifNull(), isPayPalCheckout)
                        }
                    })

            requireView().findViewById<AppCompatButton>(R.id.text_view_payment_method_edit)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // The analytics event is sent before navigation, so it is recorded
                            // even if the presenter then opens nothing.
                            Analytics.trackEvent("event83")
                            presenter.navigateToShippingEditOrPaymentForm()
                        }
                    })

            requireView().findViewById<AppCompatButton>(R.id.text_view_shipping_info_edit)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            Analytics.trackEvent("event82")
                            // Passes the store-fulfilled entries gathered in
                            // getPaymentDataResponse, so the shipping edit screen sees the last
                            // known BOSS state.
                            presenter.navigateToShippingEditOrShippingForm(hasBOSSProduct, bossProductList)
                        }
                    })
        }
    }

    /**
     * Returns true for an armed-forces address, meaning both the town and region codes match,
     * without checking for a PO box. Otherwise it returns true when either address line matches
     * the PO box regex from resources. getPaymentDataResponse stores the result in the same-named
     * field.
     */
    private fun isExpressShippingNotAllowed(town: String, region: String, line1: String, line2: String): Boolean {
        val isAddressArmedForces: Boolean = RegionManagerUtils.isArmedForcesCode(town)
                && RegionManagerUtils.isAddressArmedForcesRegionCode(region)
        return if (isAddressArmedForces) {
            isAddressArmedForces
        } else {
            val poBoxRegex = getString(R.string.checkout_po_box_regex)
            val isPOBoxAddress = CartUtils.checkForPOBoxAddress(line1, poBoxRegex) ||
                    CartUtils.checkForPOBoxAddress(line2, poBoxRegex)
            isPOBoxAddress
        }
    }

    /**
     * Sends the number of gift cards now on the cart as a string attribute. For example, two
     * applied cards send "2".
     */
    private fun sendHowManyGiftCardsAppliedWhenAppliedGiftCardAnalytic(giftCardListSize: Int) {
        val giftCardAppliedMap: HashMap<String, String> = HashMap()
        giftCardAppliedMap["attr-check-out-gift-card-applied"] = giftCardListSize.toString()
        Analytics.trackEvent("event174", giftCardAppliedMap)
    }

    /**
     * Sends the applied promo code as the event detail value.
     */
    private fun sendPromoCodeWhenAppliedToAnalytic(promoCode: String) {
        val eventDetail = hashMapOf("eVar39" to promoCode)
        Analytics.trackEvent("scCheckout", eventDetail)
    }

    /**
     * Builds the purchase analytics map. The order ID falls back through ifNull, the events string
     * embeds the shipping method, the user ID is sent only as an MD5 hash, and the products string
     * is added only when ListUtils returns one.
     */
    private fun sendShippingMethodOrderIDAttributeToAnalytic(shippingMethod: String?, entries: List<EntryWS>?, orderID: String?, userID: String?) {
        val pageAttributeMap: HashMap<String, String> = HashMap()
        pageAttributeMap["app.purchaseid"] = orderID.ifNull()
        pageAttributeMap["&&events"] =  "purchase,eVar41=$shippingMethod"
        if(userID != null) pageAttributeMap["userid"] = HashingUtils.getMD5HashFromString(userID)
        val delimitedProductOptions = ListUtils.getDelimiterStringFromListEntry(entries)
        if (delimitedProductOptions != null) {
            pageAttributeMap["&&products"] = delimitedProductOptions
        }
        Analytics.trackEvent("purchase", pageAttributeMap)
    }

    /**
     * Always makes a new ReviewShippingMethodAdapter with an empty second list. It passes this
     * fragment twice, since the fragment implements both OnSpinnerDeliveryModeSelected and the
     * adapter's JoinLoyaltyNavigationListener. isExpressShippingNotAllowed must already hold the
     * current address's value.
     */
    private fun setAdapter(shippingModes: List<ShippingMode>) {
        getValidatedActivity()?.let {
            shippingMethodRecyclerViewAdapter = ReviewShippingMethodAdapter(shippingModes, ArrayList(), this, userDB, this,isExpressShippingNotAllowed)
            requireView().findViewById<RecyclerView>(R.id.rv_shipping_home_cart_items).adapter = shippingMethodRecyclerViewAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_shipping_home_cart_items).layoutManager = LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.rv_shipping_home_cart_items).visibility = View.VISIBLE
        }
    }

    /**
     * Clears both gift card inputs after each cart update. When the cart has no gift card payment
     * list, the adapter keeps its old items.
     */
    private fun setGiftCardsData(cart: Cart?) {
        if(isAttached()) {
            requireView().findViewById<GiftCardFormFieldView>(R.id.ff_gift_card_code).setText("")
            requireView().findViewById<GiftCardFormFieldView>(R.id.ff_gift_card_pin).setText("")
            cart?.giftCardPaymentInfo?.let {
                // Copies into a new mutable list so the adapter does not hold the cart's own list.
                giftCardAdapter?.items = it.toMutableList()
            }
        }
    }

    /**
     * Fills each total row from the cart and falls back to a zero amount in the current currency
     * format. Two rows work differently: discounts are left untouched when totalDiscounts is null,
     * and the total and submit label are left untouched when the formatted total is blank.
     */
    private fun setOrderSummaryData(cart: Cart) {
        if(isAttached()) {
            val zeroPrice = currentCurrencyFormat(0.0, activity)

            //Setup Sub Total
            if (cart.subTotal != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_sub_total_value).text = cart.subTotal?.formattedValue
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_sub_total_value).text = zeroPrice
            }

            //Setup Discount
            if (cart.totalDiscounts != null) {
                if (cart.totalDiscounts?.value != null && cart.totalDiscounts?.value.isNotNullAndGreaterThanZero()) {
                    // Forces the discount to show as a negative amount whatever sign the server
                    // sent. A value of 5.0 or -5.0 both become -5.0 before formatting.
                    val discount = with(cart.totalDiscounts?.value) { this?.let { Math.abs(it.toDouble()) * -1 } }
                    requireView().findViewById<AppCompatTextView>(R.id.tv_product_discounts_value).text = currentCurrencyFormat(discount, activity)
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_product_discounts_value).text = zeroPrice
                }
            }

            //Setup Gift Card
            if (CartUtils.getGiftCardPaymentInfoTotal(cart.giftCardPaymentInfo) > 0) {
                val giftCardTotal = CartUtils.getGiftCardPaymentInfoTotal(cart.giftCardPaymentInfo)
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_gift_cards_value).text = currentCurrencyFormat(Math.abs(
                    giftCardTotal.toDouble()) * -1, activity)
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_gift_cards_value).text = zeroPrice
            }

            //Setup Gift Box
            if (cart.giftBoxAdded && cart.giftBoxPrice != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_gift_box_value).text = cart.giftBoxPrice?.formattedValue
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_gift_box_value).text = zeroPrice
            }

            //Setup Shipping & Handling
            if (cart.deliveryMode != null && cart.deliveryMode?.deliveryCost != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_shipping_handling_value).text = cart.deliveryMode?.deliveryCost?.formattedValue
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_shipping_handling_value).text = zeroPrice
            }

            //Setup Tax
            if (cart.totalTax != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_tax_value).text = cart.totalTax?.formattedValue
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_tax_value).text = zeroPrice
            }

            //Setup Total
            if (cart.totalPriceWithTax != null && cart.totalPriceWithTax?.formattedValue.isNotNullOrBlank()) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_product_total_value).text = cart.totalPriceWithTax?.formattedValue
                // The submit button label is the total put into the checkout_review_submit_total
                // string through the CART_TOTAL token.
                requireView().findViewById<AppCompatButton>(R.id.app_compat_button_submit).text =
                        formatWithMap(getString(R.string.checkout_review_submit_total),
                                mapOf(StringResourceTokenConstants.CART_TOTAL to cart.totalPriceWithTax?.formattedValue))
            }
        }
    }

    /**
     * Shows the billing address in the payment card and hides each row whose source value is
     * blank. With no payment address at all, every billing row is hidden.
     */
    private fun setPaymentAddress(cart: Cart?) {
        if(isAttached()) {
            if (cart?.paymentAddress != null) {
                // Each name part keeps a trailing space, so "Ann" and "Lee" give "Ann Lee ". When
                // both parts are blank the result is empty and the row is hidden.
                val fullName = "${if (cart.paymentAddress?.firstName.isNotNullOrBlank()) "${cart.paymentAddress?.firstName} " else ""}" +
                        "${if (cart.paymentAddress?.lastName.isNotNullOrBlank()) "${cart.paymentAddress?.lastName} " else ""}"
                if (fullName.isNotNullOrBlank()) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_full_name).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_full_name).text = fullName
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_full_name).visibility = View.GONE
                }
                if (cart.paymentAddress?.line1.isNotNullOrBlank()) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_line1).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_line1).text = cart.paymentAddress?.line1
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_line1).visibility = View.GONE
                }
                if (cart.paymentAddress?.line2.isNotNullOrBlank()) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_line2).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_line2).text = cart.paymentAddress?.line2
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_line2).visibility = View.GONE
                }
                // Armed-forces towns keep their original text, and other towns are title-cased.
                val city = if (cart.paymentAddress?.town.isNotNullOrBlank()) {
                    if (RegionManagerUtils.isAddressArmedForces(cart.paymentAddress?.region)) {
                        cart.paymentAddress?.town
                    } else {
                        cart.paymentAddress?.town.toTitleCase()
                    }
                } else { "" }
                val addressRegion = RegionManagerUtils.getAddressStringFromAddressRegion(cart.paymentAddress?.town, cart.paymentAddress?.region)
                val postalCode = if (cart.paymentAddress?.postalCode.isNotNullOrBlank()) { cart.paymentAddress?.postalCode } else { "" }
                // The town, region and postal code are put into one resource string by token. The
                // row is hidden only when the formatted result is blank.
                val cityRegionZip = formatWithMap(getString(R.string.generic_town_region_postal_code),
                        mapOf(StringResourceTokenConstants.TOWN to city,
                                StringResourceTokenConstants.REGION to addressRegion,
                                StringResourceTokenConstants.POSTAL_CODE to postalCode))
                if (cityRegionZip.isNotNullOrBlank()) {
                    // The accessibility description uses the separate parts, with the postal code
                    // passed through formatSpacingNumbers, instead of the formatted text shown on
                    // screen.
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_city).contentDescription = "$city $addressRegion ${postalCode.formatSpacingNumbers()}"
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_city).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_city).text = cityRegionZip
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_city).visibility = View.GONE
                }
                if (cart.paymentAddress?.country?.name.isNotNullOrBlank()) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_country).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_country).text = cart.paymentAddress?.country?.name
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_country).visibility = View.GONE
                }
                if (cart.paymentAddress?.phone.isNotNullOrBlank()) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_phone).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_phone).text = cart.paymentAddress?.phone.formatPhoneNumber()
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_phone).visibility = View.GONE
                }
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_full_name).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_line1).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_line2).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_address_city).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_country).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_phone).visibility = View.GONE
            }
        }
    }

    /**
     * Fills the payment card and the submit label, then reveals the submit frame. Here the submit
     * label is set even when the total's formatted value is null or blank, unlike in
     * setOrderSummaryData.
     */
    private fun setPaymentData(cart: Cart) {
        if(isAttached()) {
            //Setup PaymentMethod
            setPaymentMethod(cart)

            requireView().findViewById<AppCompatButton>(R.id.app_compat_button_submit).text =
                    formatWithMap(getString(R.string.checkout_review_submit_total),
                    mapOf(StringResourceTokenConstants.CART_TOTAL to cart.totalPriceWithTax?.formattedValue))

            requireView().findViewById<FrameLayout>(R.id.frame_layout_submit).visibility = View.VISIBLE
        }
    }

    /**
     * There are three cases. Without Adyen and with cart payment info, the card, PayPal or empty
     * layout is shown from the cart. With Adyen, card data comes from PaymentDetail rather than
     * the cart. Otherwise the no-payment layout is hidden. In all three cases the billing address
     * is filled afterwards.
     */
    private fun setPaymentMethod(cart: Cart?) {
        getValidatedActivity()?.let {
            if (!isAdyen && cart?.paymentInfo != null) {
                // A stored card number wins over the PayPal checks, so a PayPal checkout whose
                // cart still has a card number shows the card.
                if (cart.paymentInfo?.cardNumber.isNotNullOrBlank()) {
                    requireView().findViewById<AppCompatImageView>(R.id.image_view_card_type_icon)
                            .setImageDrawable(cart.paymentInfo?.cardType?.code?.let { cardTypeCode -> CreditCardTypeUtil.getCardDrawable(it, cardTypeCode) })
                    val cardNumber = cart.paymentInfo?.cardNumber
                    requireView().findViewById<Group>(R.id.group_card_details).visibility = View.VISIBLE
                    requireView().findViewById<Group>(R.id.group_card_holder_details).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tv_payment_method_card_number_or_email).visibility = View.VISIBLE
                    // Every asterisk is removed with a literal regex, so "************1234" is
                    // shown as "1234".
                    requireView().findViewById<AppCompatTextView>(R.id.tv_payment_method_card_number_or_email).text = cardNumber?.let {
                            Pattern.compile("\\*").matcher(it).replaceAll("") }
                } else if (cart.paymentInfo?.cardType?.code == StringResourceTokenConstants.PAYPAL || isPayPalCheckout) {
                    requireView().findViewById<Group>(R.id.group_card_details).visibility = View.GONE
                    requireView().findViewById<Group>(R.id.group_card_holder_details).visibility = View.GONE
                    // No card security code applies to PayPal, so the stored one is cleared and
                    // submit sends an empty value.
                    securityCode = ""
                    requireView().findViewById<AppCompatImageView>(R.id.image_view_card_type_icon).setImageDrawable(CreditCardTypeUtil.getCardDrawable(it, "paypal"))
                    TextViewCompat.setTextAppearance(requireView().findViewById<AppCompatTextView>(R.id.tv_payment_method_card_number_or_email), R.style.Body12OrderSummary)
                    requireView().findViewById<AppCompatTextView>(R.id.tv_payment_method_card_number_or_email).text = cart.user?.uid
                } else {
                    requireView().findViewById<Group>(R.id.group_card_details).visibility = View.GONE
                    requireView().findViewById<Group>(R.id.group_card_holder_details).visibility = View.GONE
                    requireView().findViewById<AppCompatImageView>(R.id.image_view_card_type_icon).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.tv_payment_method_card_number_or_email).visibility = View.GONE
                }
                // Blank month or year parts become empty strings. The expiry row hides only when
                // both are empty, so month "07" with no year still shows.
                val month = if (cart.paymentInfo?.expiryMonth.isNotNullOrBlank()) { cart.paymentInfo?.expiryMonth } else { "" }
                val year = if (cart.paymentInfo?.expiryYear.isNotNullOrBlank()) { cart.paymentInfo?.expiryYear } else { "" }
                if ("$month$year".isNotNullOrBlank()) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_card_expire_date).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_card_expire_date).text =
                            formatWithMap(getString(R.string.checkout_cart_expires),
                                    mapOf(StringResourceTokenConstants.CARD_EXPIRY_MONTH to month,
                                            StringResourceTokenConstants.CARD_EXPIRY_YEAR to year))
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_card_expire_date).visibility = View.GONE
                }
            } else if(isAdyen) {
                // With Adyen, the PayPal flag alone picks the PayPal layout, with no check of the
                // cart's payment info.
                if (isPayPalCheckout) {
                    requireView().findViewById<Group>(R.id.group_card_details).visibility = View.GONE
                    requireView().findViewById<Group>(R.id.group_card_holder_details).visibility = View.GONE
                    requireView().findViewById<AppCompatImageView>(R.id.image_view_card_type_icon).setImageDrawable(CreditCardTypeUtil.getCardDrawable(it, "paypal"))
                    TextViewCompat.setTextAppearance(requireView().findViewById<AppCompatTextView>(R.id.tv_payment_method_card_number_or_email), R.style.Body12OrderSummary)
                    requireView().findViewById<AppCompatTextView>(R.id.tv_payment_method_card_number_or_email).text = cart?.user?.uid
                } else {
                    // Card icon, masked number and expiry all come from PaymentDetail's accessors.
                    // Visibility of the expiry row is left as it was.
                    requireView().findViewById<AppCompatImageView>(R.id.image_view_card_type_icon)
                        .setImageDrawable(CreditCardTypeUtil.getCardDrawable(it, PaymentDetail.cardTypeCode()))
                    requireView().findViewById<Group>(R.id.group_card_details).visibility = View.VISIBLE
                    requireView().findViewById<Group>(R.id.group_card_holder_details).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tv_payment_method_card_number_or_email).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tv_payment_method_card_number_or_email).text = PaymentDetail.maskedCCNumber()
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_payment_method_card_expire_date).text =
                        formatWithMap(getString(R.string.checkout_cart_expires), mapOf(StringResourceTokenConstants.CARD_EXPIRY_MONTH to PaymentDetail.getExpiryMonth(),
                            StringResourceTokenConstants.CARD_EXPIRY_YEAR to PaymentDetail.getExpiryYear()))
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_no_payment).visibility = View.GONE
            }
            setPaymentAddress(cart)
        }
    }

    /**
     * Shows the applied-code container with the first applied coupon, or the entry container when
     * no coupon is applied. Only one coupon is shown even if the cart carries more.
     */
    private fun setPromoCodeData(cart: Cart?) {
        if (isAttached()) {
            if (!cart?.appliedCoupons.isNullOrEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_promo_card_code).text = cart?.appliedCoupons?.get(0)?.voucherCode
                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_promo_code_container).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_promo_code_applied_container).visibility = View.VISIBLE
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_promo_card_code).text = ""
                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_promo_code_container).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_promo_code_applied_container).visibility = View.GONE
            }
        }
    }

    /**
     * Defaults to an empty string. The value is read when the user taps submit and when the
     * cart-changed dialog confirms.
     */
    fun setSecurityCode(securityCode: String = "") {
        this.securityCode = securityCode
    }

    /**
     * Sets the same flag that onCreateView reads from the arguments. A later onCreateView
     * overwrites any value set here.
     */
    fun setIsPayPal(isPayPalCheckout: Boolean) {
        this.isPayPalCheckout = isPayPalCheckout
    }

    /**
     * Fills the shipping info card from the cart's delivery address and records it in
     * shippingAddress. Unlike the billing version, the city, country and phone rows are only
     * updated when their source values are non-null, and otherwise keep their earlier state.
     */
    private fun setShippingMethods(cart: Cart?) {
        if (isAttached()) {
            if (cart?.deliveryAddress != null) {
                this.shippingAddress = cart.deliveryAddress

                if (cart.user != null && cart.user?.uid.toString().isNotNullOrBlank()) {
                    guestEmail = cart.user?.uid.toString()
                }

                // Built the same way as the billing name: each part keeps a trailing space, and an
                // empty result hides the row.
                val fullName = "${if (cart.deliveryAddress?.firstName.isNotNullOrBlank()) "${cart.deliveryAddress?.firstName} " else ""}" +
                        "${if (cart.deliveryAddress?.lastName.isNotNullOrBlank()) "${cart.deliveryAddress?.lastName} " else ""}"

                if (fullName.isNotNullOrBlank()) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_full_name).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_full_name).text = fullName
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_full_name).visibility = View.GONE
                }

                if (cart.deliveryAddress?.line1.isNotNullOrBlank()) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_line1).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_line1).text = cart.deliveryAddress?.line1
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_line1).visibility = View.GONE
                }

                if (cart.deliveryAddress?.line2.isNotNullOrBlank()) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_line2).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_line2).text = cart.deliveryAddress?.line2
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_line2).visibility = View.GONE
                }

                // The city line is recomputed only when town, region and postal code are all
                // non-null.
                if (cart.deliveryAddress?.town != null && cart.deliveryAddress?.region != null && cart.deliveryAddress?.postalCode != null) {
                    val city = if (cart.deliveryAddress?.town.isNotNullOrBlank()) {
                        if (RegionManagerUtils.isAddressArmedForces(cart.deliveryAddress?.region)) {
                            cart.deliveryAddress?.town
                        } else {
                            cart.deliveryAddress?.town.toTitleCase()
                        }
                    } else { "" }
                    val addressRegion = RegionManagerUtils.getAddressStringFromAddressRegion(cart.deliveryAddress?.town, cart.deliveryAddress?.region)
                    val postalCode = if (cart.deliveryAddress?.postalCode.isNotNullOrBlank()) { cart.deliveryAddress?.postalCode } else { "" }
                    val cityRegionZip = formatWithMap(getString(R.string.generic_town_region_postal_code),
                        mapOf(StringResourceTokenConstants.TOWN to city,
                                    StringResourceTokenConstants.REGION to addressRegion,
                                    StringResourceTokenConstants.POSTAL_CODE to postalCode))
                    if (cityRegionZip.isNotNullOrBlank()) {
                        requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_city).contentDescription =
                                "$city $addressRegion ${postalCode.formatSpacingNumbers()}"
                        requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_city).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_city).text = cityRegionZip
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_city).visibility = View.GONE
                    }
                }

                if (cart.deliveryAddress?.country?.name != null) {
                    if (cart.deliveryAddress?.country?.name.isNotNullOrBlank()) {
                        requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_country).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_country).text = cart.deliveryAddress?.country?.name
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_country).visibility = View.GONE
                    }
                }

                if (cart.deliveryAddress?.phone != null) {
                    if (cart.deliveryAddress?.phone.isNotNullOrBlank()) {
                        requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_phone).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_phone).text = cart.deliveryAddress?.phone.formatPhoneNumber()
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_phone).visibility = View.GONE
                    }
                }
            } else {
                // Without a delivery address, the name, first line, city, country and phone rows
                // are hidden. shippingAddress keeps its previous value.
                requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_full_name).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_line1).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_address_city).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_country).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.text_view_shipping_info_phone).visibility = View.GONE
            }
        }
    }

    /**
     * Shows the empty-cart card and hides the shipping method list through resetCartItemViews.
     */
    private fun setupEmptyCartView() {
        if(isAttached()){
            requireView().findViewById<View>(R.id.cv_empty_cart).visibility = View.VISIBLE
            resetCartItemViews()
        }
    }

    /**
     * Sets up the gift card list once with a non-scrolling linear layout. Tapping remove on a card
     * asks the presenter to remove it by its svcNumber with no PIN.
     */
    private fun setupGiftCardList() {
        getValidatedActivity()?.let {
            val layoutManager = LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.rv_giftcard).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rv_giftcard).itemAnimator = DefaultItemAnimator()
            // Fixed size and no nested scrolling let the list sit inside the form's
            // NestedScrollView.
            requireView().findViewById<RecyclerView>(R.id.rv_giftcard).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rv_giftcard).isNestedScrollingEnabled = false
            giftCardAdapter = GiftCardAdapter(ArrayList(),it,
                    object : GiftCardAdapter.GiftCardAdapterListener {
                        override fun onRemoveSelected(giftCardWS: GiftCardPaymentInfoWS) {
                            presenter.removeGiftCard(CartGiftCardWS(giftCardWS.svcNumber, null))
                        }
                    })
            requireView().findViewById<RecyclerView>(R.id.rv_giftcard).adapter = giftCardAdapter
        }
    }

    /**
     * Each payment response gets a fresh adapter. When one already exists, the list's child views
     * are removed and the old adapter is dropped before setAdapter builds the new one.
     */
    private fun setupRecyclerView(shippingModes: List<ShippingMode>) {
        if (isAttached()) {
            if (shippingMethodRecyclerViewAdapter == null) {
                setAdapter(shippingModes)
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_shipping_home_cart_items).removeAllViews()
                shippingMethodRecyclerViewAdapter = null
                setAdapter(shippingModes)
            }
        }
    }

    private fun updatePaymentShippingInfo() {
        if (isAttached()) {
            presenter.getFormData()
        }
    }

    /**
     * Does nothing when no shipping adapter exists yet. notifyDataSetChanged redraws every row
     * with the new modes.
     */
    override fun displayDeliveryModes(result: DeliveryModesWS) {
        shippingMethodRecyclerViewAdapter?.setDeliveryModeWSList(result.deliveryModes)
        shippingMethodRecyclerViewAdapter?.notifyDataSetChanged()
    }

    /**
     * Runs when the review page becomes visible. It clears any error card, shows the list and form
     * again, then asks the presenter for form data and the current cart. Each view is checked for
     * null before it is changed.
     */
    override fun fragmentBecameVisible() {
        if(isAttached()) {
            Analytics.trackPageView("check_out_flow_review")
            if (requireView().findViewById<View>(R.id.info_card_error_review) != null) {
                requireView().findViewById<View>(R.id.info_card_error_review).visibility = View.GONE
            }
            if (requireView().findViewById<RecyclerView>(R.id.rv_shipping_home_cart_items) != null) {
                requireView().findViewById<RecyclerView>(R.id.rv_shipping_home_cart_items).visibility = View.VISIBLE
            }
            if (requireView().findViewById<NestedScrollView>(R.id.scroll_view_form) != null) {
                requireView().findViewById<NestedScrollView>(R.id.scroll_view_form).visibility = View.VISIBLE
            }
            updatePaymentShippingInfo()

            presenter.getCurrentCart()
        }
    }

    /**
     * Gift cards first clear their inputs, then the promo state and totals are drawn from the same
     * cart.
     */
    override fun getOrderSummaryDataResponse(cart: Cart) {
        setGiftCardsData(cart)
        setPromoCodeData(cart)
        setOrderSummaryData(cart)
    }

    /**
     * Shows the payment card, then rebuilds the shipping methods. The BOSS flag and list are reset
     * first so entries from an earlier response do not carry over. Empty entries, no delivery mode
     * groups or no valid activity all lead to the empty-cart view.
     */
    override fun getPaymentDataResponse(result: Cart) {
        getValidatedActivity()?.let {
            requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_no_payment).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_payment_method).visibility = View.VISIBLE

            setPaymentData(result)

            hasBOSSProduct = false
            bossProductList = ArrayList<Entry>()
            if (result.entries.isNotEmpty()) {
                val shippingModesList = DeliveryUtils.buildDeliveryModesList(it, result.deliveryModeGroups, result.entries)
                if (shippingModesList.isNotEmpty()) {
                    // Worked out before setupRecyclerView because setAdapter hands this flag to
                    // the new adapter. Null address parts become empty strings through ifNull.
                    isExpressShippingNotAllowed = isExpressShippingNotAllowed(result.deliveryAddress?.town.ifNull(),
                            result.deliveryAddress?.region?.isocodeShort.ifNull(),
                            result.deliveryAddress?.line1.ifNull(), result.deliveryAddress?.line2.ifNull())
                    for (i in 0 until shippingModesList.size) {
                        if (shippingModesList[i].type == DeliveryModeGroupEnum.SHIP_TO_HOME
                                || shippingModesList[i].type == DeliveryModeGroupEnum.SHIP_FROM_STORE) {
                            if (shippingModesList[i].entries != null) {
                                for (entry: Entry in shippingModesList[i].entries!!) {
                                    // Store fulfilment inside a ship-to-home or ship-from-store
                                    // group marks a BOSS entry. Entries in other group types are
                                    // not checked.
                                    if (entry.fullfilmentLocation == "STORE") {
                                        hasBOSSProduct = true
                                        bossProductList.add(entry)
                                    }
                                }
                            }
                        }
                    }
                    setupRecyclerView(shippingModesList)
                } else {
                    setupEmptyCartView()
                }
            } else {
                setupEmptyCartView()
            }
        } ?: setupEmptyCartView()
    }

    /**
     * Records the guest email and billing address for later loyalty navigation. It shows the
     * shipping card only when a delivery address exists. The gift card payment section is hidden
     * when the cart reports that it contains a gift card.
     */
    override fun getShippingDataResponse(result: Cart) {
        if(isAttached()) {
            if (result.user != null && result.user?.uid.toString().isNotNullOrBlank()) {
                guestEmail = result.user?.uid.toString()
            }

            if (result.paymentAddress != null) {
                this.billingAddress = result.paymentAddress
            }

            if (result.deliveryAddress != null) {
                setShippingMethods(result)
                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_shipping_info_item).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_shipping_info_item).visibility = View.GONE
            }

            if (result.isCartContainGiftCard) {
                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_gift_card_item).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_gift_card_item).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only stops the animation. Card visibility is left as showShimmerLoadingCard set it.
     */
    override fun hideShimmerLoadingCard() {
        if(isAttached()) {
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_view_payment_container).stopShimmerAnimation()
        }
    }

    /**
     * Signed-in users go to JoinLoyaltyActivity for a result, prefilled from userDB. Guests go to
     * CreateAccountActivity, prefilled from the shipping address or, failing that, the billing
     * address. With neither address, no extras are sent.
     */
    override fun navigateToJoinLoyalty() {
        getValidatedActivity()?.let {
            if (WebService.isAuthenticated(it)) {
                val intent = Intent(requireContext(), JoinLoyaltyActivity::class.java)
                val bundle = Bundle()
                bundle.putString("ORDER_SUMMARY_POSTAL_CODE", userDB?.postalCode)
                bundle.putString("ORDER_SUMMARY_PHONE_NUMBER", userDB?.phoneNumber)
                intent.putExtras(bundle)
                // The result comes back in onActivityResult under LOYALTY_COMPLETE_CODE, which
                // reloads the form data.
                startActivityForResult(intent, LOYALTY_COMPLETE_CODE)
            } else {
                val intent = Intent(activity, CreateAccountActivity::class.java)

                if (shippingAddress != null) {
                    val bundle = Bundle()
                    bundle.putString("ORDER_SUMMARY_EMAIL", guestEmail)
                    bundle.putString("ORDER_SUMMARY_FIRST_NAME", shippingAddress?.firstName)
                    bundle.putString("ORDER_SUMMARY_LAST_NAME", shippingAddress?.lastName)
                    bundle.putString("ORDER_SUMMARY_PHONE_NUMBER", shippingAddress?.phone)
                    bundle.putString("ORDER_SUMMARY_POSTAL_CODE", shippingAddress?.postalCode)
                    intent.putExtras(bundle)
                } else if (billingAddress != null) {
                    val bundle = Bundle()
                    bundle.putString("ORDER_SUMMARY_EMAIL", guestEmail)
                    bundle.putString("ORDER_SUMMARY_FIRST_NAME", billingAddress?.firstName)
                    bundle.putString("ORDER_SUMMARY_LAST_NAME", billingAddress?.lastName)
                    bundle.putString("ORDER_SUMMARY_PHONE_NUMBER", billingAddress?.phone)
                    bundle.putString("ORDER_SUMMARY_POSTAL_CODE", billingAddress?.postalCode)
                    intent.putExtras(bundle)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * The extras come from the userDB parameter, not the field of the same name. With a null
     * userDB the activity opens with no extras.
     */
    override fun navigateToMergeLoyalty(userDB: UserDB?) {
        getValidatedActivity()?.let {
            val intent = Intent(requireContext(), LoyaltyMergeActivity::class.java)
            userDB?.let { data ->
                intent.putExtra("SSO_FIRST_NAME", data.firstName)
                intent.putExtra("SSO_LAST_NAME", data.lastName)
                intent.putExtra("SSO_DATE_OF_BIRTH", data.birthday)
                intent.putExtra("SSO_EMAIL", data.emailAddress)
                intent.putExtra("SSO_PHONE_NUMBER", data.phoneNumber)
                intent.putExtra("SSO_POSTAL_CODE", data.postalCode)
            }
            startActivity(intent)
        }
    }

    /**
     * Sends purchase analytics from the order summary before opening OrderSummaryActivity.
     * putExtra takes the whole OrderSummaryWS, so it must be Parcelable or Serializable.
     */
    override fun navigateToOrderSummary(orderSummaryWS: OrderSummaryWS) {
        val shippingMethod = DeliveryUtils.getShippingMethodString(orderSummaryWS)
        sendShippingMethodOrderIDAttributeToAnalytic(shippingMethod, orderSummaryWS.entries,
            orderSummaryWS.code, orderSummaryWS.user?.uid)
        val intent = Intent(requireContext(), OrderSummaryActivity::class.java)
        intent.putExtra("order_summary", orderSummaryWS)
        startActivity(intent)
    }

    override fun navigateToPaymentEdit(paymentId: String) {
        reviewFormListener?.navigateToPaymentEditFragment(paymentId)
    }

    override fun navigateToPaymentForm() {
        reviewFormListener?.navigateToPayment()
    }

    /**
     * The trailing true is the listener's isReviewLocation argument.
     */
    override fun navigateToShippingEdit(addressId: String, hasBossProduct: Boolean, entryList: ArrayList<Entry>) {
        reviewFormListener?.navigateToShippingEditFragment(addressId, hasBossProduct, entryList, true)
    }

    override fun navigateToShippingForm() {
        reviewFormListener?.navigateToShipping()
    }

    /**
     * Any result for the loyalty request reloads the form data, whether the user finished the flow
     * or cancelled it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOYALTY_COMPLETE_CODE) {
            updatePaymentShippingInfo()
        }
    }

    /**
     * The host must implement ReviewFragmentListener. Otherwise attaching throws a
     * RuntimeException whose message is the context string plus a resource message.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ReviewFragmentListener) {
            this.reviewFormListener = context
        } else {
            throw RuntimeException(context.toString() +
                    getString(R.string.error_must_implement_fragment_listener))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter is not stored here. The presenter field is filled only when
        // setPresenter is called.
        application?.let { ReviewPresenter(it,this) }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read on every view creation, so recreating the view restores the flag from the
        // arguments.
        isPayPalCheckout = arguments?.getBoolean("is_paypal_checkout",false).nullSafe()
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_review, container, false)
    }

    /**
     * Clearing the listener makes later navigate calls do nothing instead of reaching a detached
     * activity.
     */
    override fun onDetach() {
        super.onDetach()
        this.reviewFormListener = null
    }

    /**
     * Shows the failure alert when there is a message, then always sends the user back to the
     * payment step.
     */
    override fun onPaymentProcessingSubmitFailure(message: String?) {
        if(isAttached()) {
            onSubmitFailure(message)
            reviewFormListener?.navigateToPayment()
        }
    }

    /**
     * The progress dialog stays up until the presenter calls updateCartResponseUI, which dismisses
     * it after asking for fresh form data.
     */
    override fun onSpinnerDeliveryModeSelected(deliveryModeUpdateWS: DeliveryModeUpdateWS) {
        if(isAttached()) {
            super.showProgressDialogWithMessage(getString(R.string.generic_updating_cart))
            presenter.updateCartWhenDeliveryModeSelected(deliveryModeUpdateWS)
        }
    }

    /**
     * A null message shows nothing. The alert's only button just dismisses it.
     */
    override fun onSubmitFailure(message: String?) {
        if(isAttached() && message != null) {
            showAlert(getString(R.string.generic_error), message, getString(R.string.generic_ok),
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        }
    }

    /**
     * The fraud-detection manager is refreshed when the view is created. The form and gift card
     * list are then wired up, and both need the inflated view through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FraudForceManager.getInstance().refresh(application)
        genericErrorMessage = getString(R.string.generic_error_message)
        initForm()
        setupGiftCardList()
    }

    /**
     * Hides only the shipping method list. The other sections keep their state.
     */
    override fun resetCartItemViews() {
        if(isAttached()) {
            requireView().findViewById<RecyclerView>(R.id.rv_shipping_home_cart_items).visibility = View.GONE
        }
    }

    /**
     * The cast throws ClassCastException if the presenter is not a ReviewContract.Presenter.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ReviewContract.Presenter
    }

    /**
     * Sets the animation duration and a zero angle. The animation itself starts in
     * showShimmerLoadingCard.
     */
    override fun setupShimmerLoadingCard() {
        if(isAttached()) {
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_view_payment_container).setShimmerAnimationDuration(1200)
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_view_payment_container).setShimmerAngle(0)
        }
    }

    /**
     * Warns that the cart changed before submit. Confirming submits with the stored security code
     * and PayPal flag; the other button finishes the host activity.
     */
    override fun showCartChangedDialog() {
        getValidatedActivity()?.let {
            showAlert(getString(R.string.checkout_review_cart_updated_title),
                    getString(R.string.checkout_review_cart_updated_msg),
                    getString(R.string.generic_checkout),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface?, i: Int) {
                            presenter.submitCart(securityCode.ifNull(), true, isPayPalCheckout)
                        }
                    },
                    getString(R.string.checkout_review_cart),
                    DialogInterface.OnClickListener { _, _ -> it.finish() })
        }
    }

    /**
     * Shows the error card with either the generic message or the given one. Tapping the card
     * hides it, shows the shipping list again and asks the presenter for shipping data. Each call
     * sets a new click listener on the card, replacing the one before.
     */
    override fun showErrorCard(errorMessage: String, isGenericError: Boolean) {
        if (!isAttached()) return

        requireView().findViewById<View>(R.id.info_card_error_review).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.info_card_error_review)
                .findViewById<AppCompatTextView>(R.id.tv_system_error_info).text = if(isGenericError) genericErrorMessage else errorMessage

        requireView().findViewById<View>(R.id.info_card_error_review)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                    requireView().findViewById<View>(R.id.info_card_error_review).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_shipping_home_cart_items).visibility = View.VISIBLE
                    presenter.getShippingData()
                        }
                    }
            )
    }

    /**
     * Runs only while the view exists and the cart has a gift card payment list. The analytics
     * count is the size of that list after the card was added.
     */
    override fun showGiftCardSuccessMessage(cart: Cart?) {
        view?.let { viewResult ->
            if (cart != null && cart.giftCardPaymentInfo != null) {
                val giftCardsListSize = cart.giftCardPaymentInfo?.size
                if (giftCardsListSize != null) {
                    sendHowManyGiftCardsAppliedWhenAppliedGiftCardAnalytic(giftCardsListSize)
                }
                Snackbar.make(viewResult, R.string.checkout_review_gift_card_applied_successfully, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Swaps the payment card for the no-payment layout. getPaymentDataResponse swaps them back.
     */
    override fun showNoPaymentCards() {
        if(isAttached()) {
            requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_no_payment).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_payment_method).visibility = View.GONE
        }
    }

    /**
     * Sends the analytics event and shows the snackbar only while the view exists.
     */
    override fun showPromoCodeSuccessMessage(promoCode : String) {
        view?.let { viewResult ->
            sendPromoCodeWhenAppliedToAnalytic(promoCode)
            Snackbar.make(viewResult, R.string.checkout_review_promo_code_applied_successfully, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Also reveals the payment card so the shimmer placeholder can be seen.
     */
    override fun showShimmerLoadingCard() {
        if(isAttached()) {
            requireView().findViewById<ShimmerLayout>(R.id.shimmer_view_payment_container).startShimmerAnimation()
            requireView().findViewById<CardView>(R.id.card_view_payment_method).visibility = View.VISIBLE
        }
    }

    /**
     * Called after a delivery mode update. It reloads form data and dismisses the dialog shown in
     * onSpinnerDeliveryModeSelected.
     */
    override fun updateCartResponseUI() {
        if(isAttached()) {
            updatePaymentShippingInfo()
            super.dismissProgressDialog()
        }
    }

    override fun updateUserDB(userDB: UserDB?) {
        this.userDB = userDB
    }

    /**
     * Left empty on purpose: this screen does nothing with a cart given through this callback.
     */
    override fun provideCurrentCart(cart: Cart) {}

    /**
     * Implemented by the host activity, as onAttach requires. The fragment uses it for every move
     * to the payment and shipping steps.
     */
    interface ReviewFragmentListener {
        fun navigateToPayment()
        fun navigateToPaymentEditFragment(cardLocalId: String)
        fun navigateToShipping()
        fun navigateToShippingEditFragment(addressCode: String, hasBossProduct: Boolean, bossProductList: ArrayList<Entry>, isReviewLocation: Boolean)
    }
}
