/*
 * Renders the screen shown after an order is placed, filling delivery, pickup, electronic, totals,
 * payment method and FLX loyalty panels from a CCoreCartOrderSummaryWS and a CCorePaymentMethod
 * read from the fragment arguments. onViewCreated drives the work in a fixed order.
 * updateOrderSummaryScreen draws every section first; the optional Wootric survey then reads back
 * the delivery entries and on-screen totals that step produced, and the help row and guest FLX
 * panel are wired last. Signed-in users cause presenter.getUserInfo to run, and updateFLXBanner,
 * the contract method, redraws the FLX banner from a UserDB; guests get a create-account banner
 * instead.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.toMinus
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.currentCurrencyFormat
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.MainActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCcoreOrderSummaryBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.adapters.CCoreOrderSummaryDeliveryItemsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.adapters.CCoreOrderSummaryEmailGiftCardItemsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.adapters.CCoreOrderSummaryPickupItemsAdapter
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.helpcontact.HelpActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard.DashboardActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.LoyaltyMergeActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.getWebCreateAccountURL
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCashDiscount
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCountry
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isNPSInMomentSurvey
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartFulfillmentGroupingsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderEntryWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.wootric.androidsdk.Wootric
import java.util.Locale

/**
 * Everything shown comes from the arguments bundle, re-read each time the view is created.
 * deliveryEntriesList is the only order data kept between steps; it is collected while the
 * delivery section is drawn, for use by the survey.
 */
class CCoreOrderSummaryFragment : BaseFragment(), CCoreOrderSummaryContract.View {

    /**
     * Set in onAttach only when the host implements MainActivityCallbacks; otherwise it stays
     * null.
     */
    private var mainActivityCallbacks: MainActivityCallbacks? = null
    /**
     * Non-null only between onCreateView and onDestroyView. binding force-unwraps it, so any
     * access outside that window throws a NullPointerException.
     */
    private var _binding: FragmentCcoreOrderSummaryBinding? = null
    private val binding get() = _binding!!
    /**
     * lateinit and filled only through setPresenter; the presenter built in onCreate is not
     * assigned here directly, so reading this field before setPresenter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: CCoreOrderSummaryPresenter
    /**
     * Gathered by manageDeliveryProductSection and read by initWootric to build the sku and
     * shipping lists, so it has to be populated before the survey is set up, which the call order
     * in onViewCreated gives.
     */
    private val deliveryEntriesList: MutableList<CCoreCartOrderEntryWS> = mutableListOf()

    companion object {
        // Arguments are read under "CART_CORE_ORDER_SUMMARY_WS" and "CART_CORE_PAYMENT_METHOD"; a
        // null bundle leaves the sections unfilled because both reads go through ?. calls and as?
        // casts.
        fun newInstance(bundle: Bundle?) = CCoreOrderSummaryFragment().apply {
            arguments = bundle
        }

        // Companion-level, so one value is shared by all instances of the fragment and outlives
        // any one of them. It starts at 0 and is read only as a fallback for the points text when
        // the order summary carries no points.
        var totalPotentialPoints: MutableLiveData<Int?> = MutableLiveData(0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement MainActivityCallbacks is logged instead of crashing the
        // fragment, and mainActivityCallbacks stays null.
        try {
            this.mainActivityCallbacks = context as MainActivityCallbacks
        } catch (e: ClassCastException) {
            Log.e("MainActivity CallBack", "$context must implement MainActivityCallbacks")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The constructed presenter is not assigned here; the presenter field is set only by
        // setPresenter. With a null application no presenter is built at all.
        application?.let {
            CCoreOrderSummaryPresenter(it, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentCcoreOrderSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding lets the view tree be released while the fragment instance itself
        // may live on in the back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the summary is drawn first because initWootric reads tvProductTotalValue,
        // tvProductDiscountsValue and deliveryEntriesList. manageFlxRewards runs last, so its
        // hiding of clFlxOrCreateAccountBanner overrides the visibility set by the payment
        // section.
        updateOrderSummaryScreen()
        if (requireContext().isNPSInMomentSurvey()) {
            initWootric()
        }
        navigateToHelpCenterAssistance()

        if (requireContext().isFLXCash()) {
            manageFlxRewards()
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Hard cast, so passing any other presenter type throws ClassCastException.
        this.presenter = presenter as CCoreOrderSummaryPresenter
    }

    /**
     * Shows the delivery product list built from entries whose fulfillment type is in
     * Constants.DELIVERY_FULFILLMENT_TYPES. With no matching entries the views keep whatever
     * visibility the layout gave them, because nothing is hidden here. Each matching entry is also
     * recorded in deliveryEntriesList for the survey.
     */
    private fun manageDeliveryProductSection(orderEntries: List<CCoreCartOrderEntryWS>?) {
        getValidatedActivity()?.let { activity ->
            val deliveryItems = orderEntries?.filter {
                Constants.DELIVERY_FULFILLMENT_TYPES.contains(it.fulfillment?.fulfillmentType)
            }
            with(binding.includeDeliverySection) {
                if (!deliveryItems.isNullOrEmpty()) {
                    clDeliveryProduct.visibility = View.VISIBLE
                    rvShipDeliveryItems.visibility = View.VISIBLE

                    rvShipDeliveryItems.layoutManager = LinearLayoutManager(activity)
                    // This receives the entries of every SHIP grouping at once, so the list shows
                    // the delivery items of all of them.
                    rvShipDeliveryItems.adapter =
                        CCoreOrderSummaryDeliveryItemsAdapter(activity, deliveryItems)

                    for (item in deliveryItems) {
                        deliveryEntriesList.add(item)
                    }
                }
            }
        }
    }

    /**
     * Fills the shipping address card, then the delivery product list. The card is hidden when
     * shippingAddress is null, but its text fields are still written from the ?. reads.
     */
    private fun manageDeliverySection(
        groupings: List<CCoreCartFulfillmentGroupingsWS>?,
        shippingAddress: CCoreCartAddressWS?
    ) {
        with(binding.includeDeliverySection) {
            //display shipping address; an order with nothing to ship has none
            with(includeShippingAddress) {
                root.visibility = if (shippingAddress == null) View.GONE else View.VISIBLE
                tvShippingAddressUserName.text = formatWithMap(
                    getString(R.string.generic_localized_name),
                    mapOf(
                        "firstName" to toTitleCase(
                            shippingAddress?.firstName
                        ),
                        "lastName" to toTitleCase(shippingAddress?.lastName)
                    )
                )

                // Three outcomes are possible. If city and postal code are both present and a
                // region exists, the city-state-zip template is used with the region upper-cased,
                // so "tx" becomes "TX". If both are present without a region, the city-zip
                // template is used. If either city or postal code is missing, the result is an
                // empty string.
                val cityStateZipCode =
                    if (shippingAddress?.city != null && shippingAddress.postalCode != null) {
                        shippingAddress.regionIsocodeShort?.let { state ->
                            formatWithMap(
                                getString(R.string.generic_city_state_zipcode),
                                mapOf(
                                    "city" to toTitleCase(shippingAddress.city),
                                    "state" to state.uppercase(),
                                    "zipCode" to shippingAddress.postalCode
                                )
                            )
                        } ?: formatWithMap(
                            getString(R.string.generic_city_zip),
                            mapOf(
                                "city" to toTitleCase(shippingAddress.city),
                                "zipCode" to shippingAddress.postalCode
                            )
                        )
                    } else ""

                // A non-blank second address line selects the template with an addressLineTwo
                // slot; otherwise only line one and the city part are used.
                if (shippingAddress?.line2.isNotNullOrBlank()) {
                    tvShippingAddressLine.text =
                        formatWithMap(
                            getString(R.string.ccore_ordersummary_product_store_address_line2),
                            mapOf(
                                "addressLineOne" to toTitleCase(shippingAddress?.line1),
                                "addressLineTwo" to toTitleCase(shippingAddress?.line2),
                                "cityStateZip" to cityStateZipCode
                            )
                        )
                } else {
                    tvShippingAddressLine.text =
                        formatWithMap(
                            getString(R.string.ccore_ordersummary_product_store_address),
                            mapOf(
                                "addressLineOne" to toTitleCase(shippingAddress?.line1),
                                "cityStateZip" to cityStateZipCode
                            )
                        )
                }
            }

            // flatMap merges all SHIP groupings and treats null entries as an empty list, so
            // groupings with 2 and 3 entries pass 5 entries.
            manageDeliveryProductSection(groupings?.flatMap { it.orderEntries.orEmpty() })
        }
    }

    /**
     * Called once per ELECTRONIC grouping, and each call rebinds the same include views. With
     * several groupings the list ends up showing the last grouping's entries, and an empty last
     * grouping hides the section.
     */
    private fun manageElectronicSection(orderEntries: List<CCoreCartOrderEntryWS>?) {
        getValidatedActivity()?.let { activity ->
            with(binding.includeElectronicSection) {
                when {
                    !orderEntries.isNullOrEmpty() -> {
                        root.visibility = View.VISIBLE

                        rvEmailGiftCards.layoutManager = LinearLayoutManager(activity)

                        rvEmailGiftCards.adapter =
                            CCoreOrderSummaryEmailGiftCardItemsAdapter(activity, orderEntries)
                    }
                    else -> {
                        root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Has two independent parts. Under FLX cash, the applied-cash line is shown only when the
     * authorised loyalty cash amount, passed through checkForNull, is above zero. After that, one
     * of two points panels is chosen and filled.
     */
    private fun manageFlxCashApplied(orderSummaryWS: CCoreCartOrderSummaryWS) {
        getValidatedActivity()?.let { activity ->
            with(binding.includeOrderSummary) {
                if (activity.isFLXCash()) {
                    if (orderSummaryWS.payment?.loyaltyCashPaymentResponseInfo?.authAmount.checkForNull() > 0) {
                        tvProductFlxCash.visibility = View.VISIBLE
                        tvProductFlxCashValue.visibility = View.VISIBLE
                        // The amount is converted to a double, formatted in the current currency
                        // and passed through toMinus so it reads as a deduction.
                        tvProductFlxCashValue.text =
                            orderSummaryWS.payment?.loyaltyCashPaymentResponseInfo?.authAmount?.toDouble()
                                .currentCurrencyFormat(activity).toMinus()
                    } else {
                        tvProductFlxCash.visibility = View.GONE
                        tvProductFlxCashValue.visibility = View.GONE
                    }
                }
            }
            // The rebrand panel needs both the FLX cash discount feature and a non-null
            // totalLoyaltyDiscounts. Otherwise the classic panel is used, and it is shown only
            // under FLX cash. Both panels put orderSummaryWS.points into their template and link
            // the button to the FLX dashboard.
            if (activity.isFLXCashDiscount() && orderSummaryWS.totalLoyaltyDiscounts != null) {
                with(binding.includeFlxCashOrderSummaryRebrand) {
                    root.isVisible = if (activity.isFLXCashDiscount()) {
                        tvFlxCashAvailablePoints.text = formatWithMap(
                            getString(R.string.ccore_ordersummary_flx_points_earned_rebrand),
                            mapOf("orderSummaryXPointsEarned" to orderSummaryWS.points)
                        )
                        btnFlxAccount.setOnClickListener { navigateToViewFlxDashBoard() }
                        true
                    } else false
                }
            } else {
                with(binding.includeFlxCashOrderSummary) {
                    root.isVisible = if (activity.isFLXCash()) {
                        tvFlxCashAvailablePoints.text = formatWithMap(
                            getString(R.string.checkout_flx_cash_youll_earn_points_dynamic),
                            mapOf("xpoints" to orderSummaryWS.points)
                        )

                        btnFlxAccount.setOnClickListener { navigateToViewFlxDashBoard() }
                        true
                    } else false
                }
            }
        }
    }

    /**
     * For a user who is either not a loyalty member or not signed in, this hides the
     * FLX-or-create-account banner and shows the guest FLX panel with its members line hidden.
     * Signed-in members see neither change.
     */
    private fun manageFlxRewards() {
        val userDB = UserDB.getDefaultInstance()
        getValidatedActivity()?.let { activity ->
            if (!userDB?.loyaltyStatus.nullSafe() || !WebService.isAuthenticated(activity)) {
                binding.clFlxOrCreateAccountBanner.visibility = View.GONE
                binding.includeOrderSummaryGuestFlx.root.visibility = View.VISIBLE
                binding.includeOrderSummaryGuestFlx.tvFlxRewardsMembersGet.visibility = View.GONE
                // Membership comes from the userDB read when the panel was set up, while sign-in
                // is checked again on each tap. A user who is neither a member nor signed in
                // therefore triggers the join web view and then the create-account web view.
                binding.includeOrderSummaryGuestFlx.btnMyaccountGuestSignIn.setOnClickListener {
                    if (!userDB?.loyaltyStatus.nullSafe()) {
                        activity.showWebView(
                            getJoinFLXURL(activity),
                            activity.getString(R.string.generic_flx_join),
                            false,
                            true,
                            null
                        )
                    }
                    if (!WebService.isAuthenticated(activity)) {
                        activity.showWebView(
                            getWebCreateAccountURL(activity),
                            getString(R.string.create_account_title),
                            false,
                            false,
                            null,
                            false,
                            fromScreen = CCoreOrderSummaryActivity::class.java.name
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws pickup and electronic sections per grouping, in list order, from groupings already
     * split by type in updateOrderSummaryScreen.
     */
    private fun manageFulfillmentSections(
        pick: List<CCoreCartFulfillmentGroupingsWS>?,
        electronic: List<CCoreCartFulfillmentGroupingsWS>?
    ) {
        getValidatedActivity()?.let { activity ->
            if (!pick.isNullOrEmpty()) {
                // Each PICK grouping redraws the same pickup include, so with two groupings the
                // second grouping's entries are what remain visible.
                pick.forEach { grouping ->
                    managePickupSection(grouping.orderEntries)
                }
            }

            if (!electronic.isNullOrEmpty()) {
                electronic.forEach { grouping ->
                    manageElectronicSection(grouping.orderEntries)
                }
            }
        }
    }

    /**
     * Fills the totals card: subtotal, tax, total, shipping line, item count, gift card and
     * discount deductions, then the captured payment method. Amounts are shown as the server's
     * formatted strings; only the show-or-hide decisions look at numeric values.
     */
    private fun managePaymentSummarySection(orderSummaryWS: CCoreCartOrderSummaryWS) {
        getValidatedActivity()?.let { activity ->
            val paymentMethod =
                arguments?.getParcelable<Parcelable>("CART_CORE_PAYMENT_METHOD") as? CCorePaymentMethod
            with(binding.includeOrderSummary) {
                val userDB = UserDB.getDefaultInstance()
                //subtotal
                tvProductSubTotalValue.text = orderSummaryWS.orderPricing?.subTotal?.formattedValue

                //tax
                tvProductTaxValue.text = orderSummaryWS.orderPricing?.totalTax?.formattedValue
                // Tax always appears as its own line here, with the VAT-included note hidden.
                tvVatIncluded.visibility = View.GONE
                tvProductTax.visibility = View.VISIBLE
                tvProductTaxValue.visibility = View.VISIBLE

                //total
                tvProductTotalValue.text =
                    orderSummaryWS.orderPricing?.totalBalanceWithTax?.formattedValue

                //delivery cost

                val hasShipItem =
                    orderSummaryWS.shipItemsQuantity != null && orderSummaryWS.shipItemsQuantity!! > 0L

                // Shipping rows appear only when shipItemsQuantity is above zero; a null or 0
                // quantity hides them.
                if (hasShipItem) {
                    tvProductShippingHandling.visibility = View.VISIBLE
                    tvProductShippingHandlingValue.visibility = View.VISIBLE

                    // A missing delivery cost compares as null, not 0, so it shows the formatted
                    // value instead of "free". Any fraction counts in the comparison.
                    val isFreeShipping =
                        orderSummaryWS.orderPricing?.deliveryCost?.value == 0.0

                    if (isFreeShipping) {
                        // The branded free-shipping text is shown to loyalty members in loyalty
                        // markets or to anyone in an FLX country; everyone else sees the plain
                        // free text.
                        if ((activity.isLoyalty() && userDB?.loyaltyStatus.nullSafe()) || activity.isFLXCountry()) {
                            val spannableBuilder = SpannableStringBuilder()
                                .append(getString(R.string.ccore_checkout_flow_free_shipping))
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            // start and startFlx both equal the length after the free-shipping
                            // text, so the bold and accent-colour spans cover only the appended
                            // FLX text. For a 14-character first part and a 3-character second
                            // part, both spans run from 14 to 17.
                            val start = spannableBuilder.length
                            val foregroundColor = ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.flx_accent
                                )
                            )
                            val startFlx = spannableBuilder.length
                            spannableBuilder.append(getString(R.string.ccore_checkout_flow_flx))
                            spannableBuilder.setSpan(
                                foregroundColor,
                                startFlx,
                                spannableBuilder.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            spannableBuilder.setSpan(
                                boldSpan,
                                start,
                                spannableBuilder.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            tvProductShippingHandlingValue.text = spannableBuilder
                            gpFlxPoints.visibility = View.VISIBLE

                            binding.clFlxOrCreateAccountBanner.visibility = View.VISIBLE

                            // Reached only by a loyalty member outside an FLX country. With FLX
                            // cash on, the points row and banner just made visible are hidden
                            // again; otherwise the points line and info icon are set.
                            if (activity.isFLXCash() && !activity.isFLXCountry()) {
                                gpFlxPoints.visibility = View.GONE
                                binding.clFlxOrCreateAccountBanner.visibility = View.GONE
                            } else {
                                // When the order has no points, the shared totalPotentialPoints is
                                // used, so null points and a stored 120 give "120". When the live
                                // data itself holds null, the text is not touched.
                                totalPotentialPoints.value?.let {
                                    tvFlxEarnPoint.text = formatWithMap(
                                        getString(R.string.ccore_ordersummary_flx_points_earned),
                                        mapOf(
                                            "orderSummaryXPointsEarned" to (orderSummaryWS.points
                                                ?: it.toString())
                                        )
                                    )
                                }

                                ivViewInfoIcon.setOnClickListener {
                                    showAlert(
                                        null,
                                        getString(R.string.ccore_ordersummary_flx_points_earned_info),
                                        getString(R.string.generic_close)
                                    )
                                }
                            }
                        } else {
                            gpFlxPoints.visibility = View.GONE
                            tvProductShippingHandlingValue.text =
                                getString(R.string.generic_free)
                        }
                    } else {
                        tvProductShippingHandlingValue.text =
                            orderSummaryWS.orderPricing?.deliveryCost?.formattedValue
                    }
                } else {
                    tvProductShippingHandling.visibility = View.GONE
                    tvProductShippingHandlingValue.visibility = View.GONE
                }

                // With items to ship but no address, the shipping value is hidden and the total is
                // labelled as estimated. This runs after the shipping block so it can override
                // that block's visibility.
                if (hasShipItem && orderSummaryWS.shippingAddress == null) {
                    tvProductShippingHandlingValue.visibility = View.GONE
                    tvProductTotal.text =
                        getString(R.string.ccore_cart_estimated_total)
                } else {
                    tvProductTotal.text = getString(R.string.checkout_order_summary_total)
                }
                tvProductTotalValue.text =
                    orderSummaryWS.orderPricing?.totalBalanceWithTax?.formattedValue

                //total items
                tvProductItems.text = formatWithMap(
                    getString(R.string.ccore_ordersummary_number_of_items),
                    mapOf("numItems" to "${orderSummaryWS.totalItems}")
                )

                //gift card
                if ((orderSummaryWS.orderPricing?.totalAmountDeductedFromGiftcard?.value
                        ?: 0.0) > 0
                ) {
                    // A null deducted amount counts as 0.0 and hides the row; any positive amount
                    // shows the formatted value as a deduction.
                    tvProductGiftCards.visibility = View.VISIBLE
                    tvProductGiftCardsValue.visibility = View.VISIBLE
                    tvProductGiftCardsValue.text =
                        orderSummaryWS.orderPricing?.totalAmountDeductedFromGiftcard?.formattedValue.toMinus()
                } else {
                    tvProductGiftCards.visibility = View.GONE
                    tvProductGiftCardsValue.visibility = View.GONE
                }

                //discount amount
                if ((orderSummaryWS.orderPricing?.totalDiscounts?.value
                        ?: 0.0) > 0
                ) {
                    // Same rule as the gift card row. initWootric later reads this label's text as
                    // the discount property.
                    tvProductDiscountsValue.visibility = View.VISIBLE
                    tvProductDiscounts.visibility = View.VISIBLE
                    tvProductDiscountsValue.text =
                        orderSummaryWS.orderPricing?.totalDiscounts?.formattedValue.toMinus()
                } else {
                    tvProductDiscountsValue.visibility = View.GONE
                    tvProductDiscounts.visibility = View.GONE
                }

                // Without a capturedPayment, none of the payment method views are changed.
                orderSummaryWS.payment?.capturedPayment?.let { capturedPayment ->
                    //gift card payment
                    if (CartUtils.getCCoreGiftCardPaymentInfoTotal(capturedPayment.gfPaymentInfo) > 0.0) {
                        // When the gift card total is positive but the info list is empty, the
                        // group keeps whatever visibility it already had.
                        if (capturedPayment.gfPaymentInfo?.isNotEmpty().nullSafe()) {
                            groupPaymentGiftCard.visibility = View.VISIBLE
                        }
                    } else {
                        groupPaymentGiftCard.visibility = View.GONE
                    }

                    //payment method
                    if (capturedPayment.cardNumber.isNotNullOrBlank()) {
                        // The icon and accessibility text come from the card type code.
                        // takeLast(4) keeps the last four characters, so a number ending "4242"
                        // shows "4242", and a shorter number is shown whole.
                        capturedPayment.cardNumber?.let { cardNumber ->
                            ivPaymentCreditCard.setImageDrawable(
                                PaymentTypeUtil.getCardDrawable(
                                    activity,
                                    capturedPayment.cardType?.code.ifNull()
                                )
                            )
                            ivPaymentCreditCard.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(
                                activity,
                                capturedPayment.cardType?.code.ifNull()
                            )
                            tvPaymentCreditCardValue.text = formatWithMap(
                                getString(R.string.generic_payment_card_ending_number),
                                mapOf("cardLastFourDigits" to cardNumber.takeLast(4))
                            )
                            groupPaymentCreditCard.visibility = View.VISIBLE
                        }
                    }

                    //payment third party method
                    if (capturedPayment.cardType?.code == "PAYPAL" || capturedPayment.cardType?.code == "PAYPAL".lowercase()) {
                        ivPaymentThirdParty.setImageResource(R.drawable.ic_paypal)
                        ivPaymentThirdParty.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(
                            activity,
                            capturedPayment.cardType?.code.ifNull()
                        )
                        paymentMethod?.paypalEmail?.let {
                            tvPaymentThirdPartyValue.text = it
                        }

                        ivPaymentThirdParty.visibility = View.VISIBLE
                        tvPaymentThirdPartyValue.visibility = View.VISIBLE
                        dividerThirdParty.visibility = View.VISIBLE
                        dividerPayment.visibility = View.GONE
                        groupPaymentCreditCard.visibility = View.GONE
                    } else if (capturedPayment.cardType?.code == "paywithgoogle") {
                        ivPaymentThirdParty.setImageResource(R.drawable.ic_gpay_mark)
                        ivPaymentThirdParty.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(
                            activity,
                            capturedPayment.cardType?.code.ifNull()
                        )
                        paymentMethod?.googlePayPayment?.let {
                            tvPaymentThirdPartyValue.text = it.email
                        }

                        // Google Pay shows its email label only when the payment method argument
                        // carries a googlePayPayment.
                        ivPaymentThirdParty.visibility = View.VISIBLE
                        tvPaymentThirdPartyValue.visibility = View.VISIBLE
                        dividerThirdParty.visibility = View.VISIBLE
                        dividerPayment.visibility = View.GONE
                        groupPaymentCreditCard.visibility = View.GONE
                    } else if (capturedPayment.cardType?.code == "klarna_account") {
                        ivPaymentThirdParty.setImageResource(R.drawable.ic_klarna)
                        ivPaymentThirdParty.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(
                            activity,
                            capturedPayment.cardType?.code.ifNull()
                        )
                        // Klarna, direct banking, iDEAL and Clearpay show only the logo, and the
                        // text value is hidden for each of them.
                        ivPaymentThirdParty.visibility = View.VISIBLE
                        tvPaymentThirdPartyValue.visibility = View.GONE

                        dividerThirdParty.visibility = View.VISIBLE
                        dividerPayment.visibility = View.GONE
                        groupPaymentCreditCard.visibility = View.GONE
                    } else if (capturedPayment.cardType?.code == "directEbanking") {
                        ivPaymentThirdParty.setImageResource(R.drawable.ic_sofort)
                        ivPaymentThirdParty.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(
                            activity,
                            capturedPayment.cardType?.code.ifNull()
                        )
                        ivPaymentThirdParty.visibility = View.VISIBLE
                        tvPaymentThirdPartyValue.visibility = View.GONE

                        dividerThirdParty.visibility = View.VISIBLE
                        dividerPayment.visibility = View.GONE
                        groupPaymentCreditCard.visibility = View.GONE
                    } else if (capturedPayment.cardType?.code == "ideal") {
                        ivPaymentThirdParty.setImageResource(R.drawable.ic_ideal)
                        ivPaymentThirdParty.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(
                            activity,
                            capturedPayment.cardType?.code.ifNull()
                        )
                        ivPaymentThirdParty.visibility = View.VISIBLE
                        tvPaymentThirdPartyValue.visibility = View.GONE

                        dividerThirdParty.visibility = View.VISIBLE
                        dividerPayment.visibility = View.GONE
                        groupPaymentCreditCard.visibility = View.GONE
                    } else if (capturedPayment.cardType?.code == "clearpay") {
                        ivPaymentThirdParty.setImageResource(R.drawable.ic_clearpay)
                        ivPaymentThirdParty.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(
                            activity,
                            capturedPayment.cardType?.code.ifNull()
                        )
                        ivPaymentThirdParty.visibility = View.VISIBLE
                        tvPaymentThirdPartyValue.visibility = View.GONE

                        dividerThirdParty.visibility = View.VISIBLE
                        dividerPayment.visibility = View.GONE
                        groupPaymentCreditCard.visibility = View.GONE
                    } else {
                        // Any other code, including plain cards, keeps the card layout: the
                        // third-party divider is hidden and the payment divider shown.
                        dividerThirdParty.visibility = View.GONE
                        dividerPayment.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Splits one PICK grouping into ship-to-store and pickup-in-store lists by each entry's
     * fulfillment type. Each non-empty list gets its own adapter, and an empty list hides its
     * RecyclerView; a null or empty entry list hides the whole pickup section.
     */
    private fun managePickupSection(orderEntries: List<CCoreCartOrderEntryWS>?) {
        getValidatedActivity()?.let { activity ->
            with(binding.includePickupSection) {
                if (!orderEntries.isNullOrEmpty()) {
                    root.visibility = View.VISIBLE

                    val shipToStoreItems =
                        orderEntries.filter { it.fulfillment?.fulfillmentType == "SHIP_TO_STORE" }
                    val pickupInStoreItems =
                        orderEntries.filter { it.fulfillment?.fulfillmentType == "PICKUP_IN_STORE" }

                    if (shipToStoreItems.isNotEmpty()) {
                        rvPickupS2sStores.visibility = View.VISIBLE
                        rvPickupS2sStores.layoutManager = LinearLayoutManager(activity)
                        // the entry whose delivery mode is selected provides the pickup speed
                        val selectedEntry =
                            orderEntries.firstOrNull { it.deliveryMode?.selected.nullSafe() }
                        // The search covers every entry of the grouping, so the selected entry may
                        // belong to either list; when none is selected the adapter receives null.
                        rvPickupS2sStores.adapter = CCoreOrderSummaryPickupItemsAdapter(
                            activity,
                            shipToStoreItems,
                            "SHIP_TO_STORE",
                            selectedEntry
                        )
                    } else {
                        rvPickupS2sStores.visibility = View.GONE
                        // clPickupSpeed is only ever hidden in this class; nothing here makes it
                        // visible.
                        clPickupSpeed.visibility = View.GONE
                    }

                    if (pickupInStoreItems.isNotEmpty()) {
                        rvPickupBopisStores.visibility = View.VISIBLE
                        rvPickupBopisStores.layoutManager = LinearLayoutManager(activity)
                        // The pickup-in-store adapter is built without a selected entry.
                        rvPickupBopisStores.adapter = CCoreOrderSummaryPickupItemsAdapter(
                            activity,
                            pickupInStoreItems,
                            "PICKUP_IN_STORE"
                        )
                    } else {
                        rvPickupBopisStores.visibility = View.GONE
                    }
                } else {
                    root.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reached from both FLX points panels and from the member branch of updateFLXBanner.
     */
    private fun navigateToViewFlxDashBoard() {
        getValidatedActivity()?.let {
            startActivity(
                Intent(
                    it,
                    DashboardActivity::class.java
                ).apply {
                    this.putExtra("refering_activity", "order_summary_activity")
                }
            )
        }
    }

    /**
     * With web enrollment the join page opens in a web view. Otherwise JoinLoyaltyActivity starts
     * with postal code, phone and gender from UserDB, each null when userDB is null.
     */
    private fun navigateToJoinFLXNowActivity(userDB: UserDB?) {
        getValidatedActivity()?.let { activity ->
            if (activity.isWebEnrollment()) {
                activity.showWebView(
                    getJoinFLXURL(activity),
                    getString(R.string.generic_flx_join),
                    false,
                    true,
                    null
                )
            } else {
                val intentJoinLoyalty = Intent(context, JoinLoyaltyActivity::class.java)
                val bundle = Bundle()
                bundle.putString("ORDER_SUMMARY_POSTAL_CODE", userDB?.postalCode)
                bundle.putString("ORDER_SUMMARY_PHONE_NUMBER", userDB?.phoneNumber)
                bundle.putString("ORDER_SUMMARY_GENDER", userDB?.gender)
                intentJoinLoyalty.putExtras(bundle)
                startActivity(intentJoinLoyalty)
            }
        }
    }

    /**
     * Only wires the listener; the activity is looked up again when the help row is tapped, so a
     * tap with no valid activity does nothing.
     */
    private fun navigateToHelpCenterAssistance() {
        if (isAttached()) {
            binding.clHelp.setOnClickListener {
                getValidatedActivity()?.let { activity ->
                    startActivity(Intent(activity, HelpActivity::class.java))
                }
            }
        }
    }

    /**
     * Prefills the merge screen with the user's profile fields; with a null userDB the activity
     * still starts, just without extras.
     */
    private fun navigateToMergeLoyalty(userDB: UserDB?) {
        getValidatedActivity()?.let {
            val mergeLoyaltyIntent = Intent(context, LoyaltyMergeActivity::class.java)
            userDB?.let {
                mergeLoyaltyIntent.putExtra("SSO_FIRST_NAME", it.firstName)
                mergeLoyaltyIntent.putExtra("SSO_LAST_NAME", it.lastName)
                mergeLoyaltyIntent.putExtra("SSO_DATE_OF_BIRTH", it.birthday)
                mergeLoyaltyIntent.putExtra("SSO_EMAIL", it.emailAddress)
                mergeLoyaltyIntent.putExtra("SSO_PHONE_NUMBER", it.phoneNumber)
                mergeLoyaltyIntent.putExtra("SSO_POSTAL_CODE", it.postalCode)
            }
            startActivity(mergeLoyaltyIntent)
        }
    }

    /**
     * Reads the order summary from arguments, picks the banner path by sign-in state, writes the
     * header lines, then draws the sections. A missing summary skips every section, but the banner
     * step still runs.
     */
    private fun updateOrderSummaryScreen() {
        if (isAttached()) {
            getValidatedActivity()?.let { activity ->
                val orderSummaryWS =
                    arguments?.getParcelable<Parcelable>("CART_CORE_ORDER_SUMMARY_WS") as? CCoreCartOrderSummaryWS
                // Calls the lateinit presenter, so setPresenter must have run before the view is
                // created.
                if (WebService.isAuthenticated(activity)) {
                    presenter.getUserInfo()
                } else {
                    showCreateAccountBanner(orderSummaryWS?.user)
                }
                orderSummaryWS?.let { orderSummary ->
                    binding.tvOrderDetails.text =
                        formatWithMap(
                            getString(R.string.ccore_ordersummary_details_date),
                            mapOf(
                                "orderedCreationDate" to TimeUtils.getMMDDYYYYDateFormatOrderSummary(
                                    context, "${orderSummary.orderCreationDate}"
                                )
                            )
                        )

                    binding.tvOrderNumber.text =
                        formatWithMap(
                            getString(R.string.ccore_ordersummary_order_number),
                            mapOf("orderNumber" to orderSummary.orderNumber)
                        )

                    binding.tvCheckYourInboxDesc.text =
                        formatWithMap(
                            getString(R.string.ccore_ordersummary_confirmation_email),
                            mapOf("emailAddress" to orderSummary.user?.email)
                        )

                    // Groupings are split by their own fulfillmentType, and the section methods
                    // then filter the entries inside by the entries' own types.
                    val fPick =
                        orderSummary.fulfillmentGroupings?.filter { it.fulfillmentType == "PICK" }
                    val fElectronic =
                        orderSummary.fulfillmentGroupings?.filter { it.fulfillmentType == "ELECTRONIC" }
                    val fDelivery =
                        orderSummary.fulfillmentGroupings?.filter { it.fulfillmentType == "SHIP" }

                    // An empty grouping list skips the delivery and fulfillment sections, but the
                    // payment and FLX panels are drawn in every case.
                    if (!orderSummary.fulfillmentGroupings.isNullOrEmpty()) {
                        manageDeliverySection(fDelivery, orderSummary.shippingAddress)
                        manageFulfillmentSections(fPick, fElectronic)
                    }
                    managePaymentSummarySection(orderSummary)
                    manageFlxCashApplied(orderSummary)
                }
            }
        }
    }

    /**
     * Guest path: shows the create-account group in place of the FLX group and turns the shared
     * button into a sign-up button.
     */
    private fun showCreateAccountBanner(user: CCoreCartUserWS?) {
        getValidatedActivity()?.let { activity ->
            binding.clgCreateAccount.visibility = View.VISIBLE
            binding.clgFlx.visibility = View.GONE
            binding.btnFlxDashboardJoinUpgradeCreate.text =
                getString(R.string.ccore_ordersummary_sign_up)
            binding.btnFlxDashboardJoinUpgradeCreate.setOnClickListener {
                if (activity.isWebEnrollment()) {
                    activity.showWebView(
                        getWebCreateAccountURL(activity),
                        getString(R.string.create_account_title),
                        false,
                        false,
                        null,
                        false
                    )
                } else {
                    // The native screen is prefilled with email and names from the order user,
                    // each passed through ifNull; with no user the activity starts without extras.
                    val detailsIntent = Intent(activity, CreateAccountActivity::class.java)
                    user?.let {
                        val bundle = Bundle()
                        bundle.putString("ORDER_SUMMARY_EMAIL", it.email.ifNull())
                        bundle.putString("ORDER_SUMMARY_FIRST_NAME", user.firstName.ifNull())
                        bundle.putString("ORDER_SUMMARY_LAST_NAME", user.lastName.ifNull())
                        detailsIntent.putExtras(bundle)
                    }
                    startActivity(detailsIntent)
                }
            }
        }
    }

    /**
     * Redraws the FLX group from a UserDB. userDB, isVipUser and loyaltyStatus must all be
     * non-null, or the group and button are hidden. The order of checks picks the label: a VIP
     * non-member gets upgrade (merge), any member gets the dashboard with prize and event icons,
     * and a non-VIP non-member gets join. A VIP who is already a member therefore lands on the
     * dashboard branch.
     */
    override fun updateFLXBanner(userDB: UserDB?) {
        getValidatedActivity()?.let { activity ->
            val isFLXCountry = activity.isFLXCountry()
            val isVipUser = userDB?.isVipUser
            val isLoyaltyUser = userDB?.loyaltyStatus
            when {
                userDB != null && isVipUser != null && isLoyaltyUser != null -> {
                    binding.clgFlx.visibility = View.VISIBLE
                    when {
                        isVipUser && !isLoyaltyUser -> {
                            binding.btnFlxDashboardJoinUpgradeCreate.text =
                                getString(R.string.ccore_ordersummary_upgrade_to_flx)
                            binding.btnFlxDashboardJoinUpgradeCreate.setOnClickListener {
                                navigateToMergeLoyalty(userDB)
                            }
                        }

                        isLoyaltyUser -> {
                            binding.btnFlxDashboardJoinUpgradeCreate.text =
                                getString(R.string.ccore_ordersummary_see_flx_dashboard)
                            // Only the start drawable is set; a 0 id means no drawable for top,
                            // end and bottom.
                            binding.tvFlxShipping.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_flx_exclusive_prizes,
                                0,
                                0,
                                0
                            )
                            binding.tvFlxShipping.text =
                                getString(R.string.ccore_ordersummary_exclusive_prizes)
                            binding.tvFlxPoints.text =
                                getString(R.string.ccore_ordersummary_special_events)
                            binding.tvFlxPoints.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_flx_events,
                                0,
                                0,
                                0
                            )

                            binding.btnFlxDashboardJoinUpgradeCreate.setOnClickListener {
                                navigateToViewFlxDashBoard()
                            }
                        }

                        else -> {
                            binding.btnFlxDashboardJoinUpgradeCreate.text =
                                getString(R.string.ccore_ordersummary_join_flx_for_free)
                            binding.btnFlxDashboardJoinUpgradeCreate.setOnClickListener {
                                navigateToJoinFLXNowActivity(userDB)
                            }
                        }
                    }
                }
                else -> {
                    binding.clgFlx.visibility = View.GONE
                    binding.btnFlxDashboardJoinUpgradeCreate.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sets up and starts the Wootric survey with user, order and payment properties. It reads the
     * on-screen total and discount labels and deliveryEntriesList, so it has to run after
     * updateOrderSummaryScreen has filled them.
     */
    fun initWootric() {
        val wootric = Wootric.init(
            getValidatedActivity(),
            "YOUR_WOOTRIC_CLIENT_ID",
            "YOUR_WOOTRIC_ACCOUNT_TOKEN"
        )
        val userDB = UserDB.getDefaultInstance()
        val orderSummaryWS =
            arguments?.getParcelable<Parcelable>("CART_CORE_ORDER_SUMMARY_WS") as? CCoreCartOrderSummaryWS

        val properties: MutableMap<String, String> = HashMap()
        properties["Survey Channel"] = "mobile:android"

        if (userDB != null) {
            // String templates turn null fields into the text "null", so a user without a first
            // name sends "null" in place of an empty value.
            properties["firstname"] = "${userDB.firstName}"
            properties["flxID"] = "${userDB.flxNumber}"
            properties["email"] = "${userDB.emailAddress}"

            wootric.setEndUserEmail("${userDB.emailAddress}")
        }

        //Banner
        val adobeAnalytics = context?.getString(R.string.adobe_banner_attr)
        // Only the part before the first dot of the banner attribute becomes the product name. A
        // string without a dot is used whole, and split always returns at least one element, so
        // get(0) does not throw.
        val tempBannerData = adobeAnalytics?.split(".")
        properties["bannerID"] =
            ManifestUtils.getSiteId(context).uppercase()

        wootric.setProductName(tempBannerData?.get(0).orEmpty())
        wootric.setProperties(properties)

        //PaymentMethod
        val paymentMethod =
            arguments?.getParcelable<Parcelable>("CART_CORE_PAYMENT_METHOD") as? CCorePaymentMethod
        properties["paymentMethod"] = "${paymentMethod?.paymentMethod}"
        // Each delivery entry adds "sku:deliveryModeCode" and "fulfillmentType|description". With
        // two or more entries, every one of them, the last included, is followed by a comma, as in
        // "A:STD,B:EXP,"; a single entry gets no comma.
        val skuList: StringBuffer = StringBuffer()
        val shippingList: StringBuffer = StringBuffer()
        deliveryEntriesList.forEach { item ->
            skuList.append(item.productDetails?.sku)
            skuList.append(":")
            skuList.append(item.deliveryMode?.deliveryModeCode)
            shippingList.append(item.fulfillment?.fulfillmentType)
            shippingList.append("|")
            shippingList.append(item.deliveryMode?.description)
            if (deliveryEntriesList.size > 1) {
                skuList.append(",")
                shippingList.append(",")
            }
        }

        properties["skuList"] = skuList.toString()
        properties["shippingList"] = shippingList.toString()
        properties["flxMember"] = "${userDB?.loyaltyStatus}"
        properties["Created At Date"] = "${orderSummaryWS?.orderCreationDate}"
        properties["CustomerID"] = "${orderSummaryWS?.user?.id}"
        // Copied from the label set in managePaymentSummarySection, so the value is the formatted
        // string rather than a number.
        properties["orderTotal"] = binding.includeOrderSummary.tvProductTotalValue.text.toString()
        properties["invoiceId"] = "${orderSummaryWS?.orderNumber}"

        wootric.setEndUserExternalId("${orderSummaryWS?.user?.id}")
        val discount = binding.includeOrderSummary.tvProductDiscountsValue.text.toString()
        // The discount label is filled only when discounts are positive; an empty label falls back
        // to the fixed text "$0.00" whatever the currency.
        if (!discount.isEmpty()) {
            properties["discounts"] = discount
        } else {
            properties["discounts"] = "$0.00"
        }
        val countryCode = ManifestUtils.getSiteId(context)
        // The language code comes from the site id through LocaleUtils and is upper-cased.
        wootric.setLanguageCode(LocaleUtils.getLocaleCode(countryCode).uppercase())
        wootric.survey()
    }
}
