/*
 * Shows the details of one order, which is passed in the fragment's arguments together with the
 * user's email. After the view is created, initView fills the header and works out a status label,
 * tracking link and address for each line item. It then groups the items by status for a list
 * adapter and fills the payment rows and the price summary. Buttons and tracking links open pages
 * through a custom-tab manager that is rebuilt on each resume and unbound on each pause. When a
 * feature flag is on, the order number is also drawn as a barcode for in-store returns.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myorders

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.isNotNullAndGreaterThanZero
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.toMinus
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.currentCurrencyFormat
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentMyOrderDetailsBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCountry
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureOrderNumberBarcode
import com.pelvarel.mobileapp.webservice.models.LineItemWS
import com.pelvarel.mobileapp.webservice.models.MyOrderDetailsAddress
import com.pelvarel.mobileapp.webservice.models.OrderDetailsWS
import com.pelvarel.mobileapp.webservice.models.PaymentAuthorizationWS
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.util.Locale
import timber.log.Timber

class MyOrdersDetailsFragment : BaseFragment() {

    companion object {

        const val ARGUMENT_MYORDER = "ARGUMENT_MYORDER"
        const val USER_EMAIL = "USER_EMAIL"

        /**
         * Packs the order as a parcelable and the email as a string into the arguments bundle.
         * onCreate reads them back under the same keys, so a fragment the system recreates from
         * its arguments gets the same data. userEmail may be null, and then the start-return
         * button does nothing.
         */
        fun newInstance(orderDetailsWS: OrderDetailsWS, userEmail: String?) = MyOrdersDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARGUMENT_MYORDER, orderDetailsWS)
                putString(USER_EMAIL, userEmail)
            }
        }
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView. onDestroyView clears it
     * so the fragment does not keep the old view tree.
     */
    private var _binding: FragmentMyOrderDetailsBinding? = null
    /**
     * Non-null accessor for the binding. Reading it outside that window throws a
     * NullPointerException, so code that may run after the view is gone must not touch it.
     */
    private val binding get() = _binding!!

    /**
     * The order being shown. If the arguments hold no order, initView leaves the header, list,
     * payment and summary untouched.
     */
    private var myOrderItemWS: OrderDetailsWS? = null
    /**
     * Null until the first onResume. Click handlers use a safe call, so a click before that does
     * nothing.
     */
    private var customTabsManager: CustomTabsManager? = null
    private var userEmail: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values come from the same bundle that newInstance filled. A missing bundle leaves
        // the order and email null.
        arguments?.run {
            myOrderItemWS = arguments?.getParcelable(ARGUMENT_MYORDER)
            userEmail = arguments?.getString(USER_EMAIL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyOrderDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Unbinds the custom-tab service on pause. onResume then builds a fresh manager, so a pause
     * and resume cycle never reuses one whose service was released.
     */
    override fun onPause() {
        customTabsManager?.unbindService(context)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        customTabsManager = CustomTabsManager().apply {
            setupCustomTab(context)
        }
    }

    /**
     * initView writes into the binding, so it must run here, after onCreateView has inflated it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(R.string.my_orders_details)
        initView()
    }

    /**
     * Encodes the text as a Code 93 barcode sized 328 by 55 dp converted to pixels. It turns the
     * bit matrix into a bitmap and shows it with the text printed below. Any exception, such as
     * text the format cannot encode, is logged and leaves the barcode image empty.
     */
    private fun generateBarCode(toString: String) {
        try {
            // With no context nothing is drawn and the previous image stays.
            context?.apply {
                val barcodeFormat = BarcodeFormat.CODE_93
                val codeWidth = UnitConversionUtil.getPixelsFromDPs(this, 328.0f).toInt()
                val codeHeight = UnitConversionUtil.getPixelsFromDPs(this, 55.0f).toInt()
                val bitMatrix = MultiFormatWriter().encode(toString, barcodeFormat, codeWidth, codeHeight)
                val width = bitMatrix.width
                val height = bitMatrix.height
                // Pixels are stored row by row: the pixel at column x of row y sits at y * width +
                // x. For example, row 2 of a 400-pixel-wide matrix starts at index 800.
                val pixels = IntArray(width * height)

                for (y in 0 until height) {
                    val offset = y * width
                    for (x in 0 until width) {
                        pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                    }
                }
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // The stride passed equals the width, so each row of the array lands on one row of
                // the bitmap.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                binding.ivReturnOrderInPersonBarcode.setImageBitmap(bitmap)
                binding.tvOrderNumUnderBarcodeTitle.text = toString
                // These descriptions are what accessibility services read out for the number and
                // the image.
                binding.tvOrderNumUnderBarcodeTitle.contentDescription = "Order Number $toString"
                binding.ivReturnOrderInPersonBarcode.contentDescription = "Barcode"
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            binding.ivReturnOrderInPersonBarcode.setImageBitmap(null)
        }
    }

    /**
     * What the order cost: the authorized amounts without loyalty cash and gift cards, plus the
     * loyalty cash and gift card amounts
     */
    private fun getTotalPrice(orderDetails: OrderDetailsWS?): String {
        // Sums authAmount over every authorization except the loyaltyCash and giftCard types. A
        // missing list or amount counts as 0.0. Those two types are skipped here because their
        // amounts are added below from the order's own fields.
        val paidAmount = orderDetails?.paymentAuth?.authAmounts
            ?.filter { it.paymentType != "loyaltyCash" && it.paymentType != "giftCard" }
            ?.sumOf { it.authAmount?.toDouble() ?: 0.0 } ?: 0.0
        val loyaltyCash = orderDetails?.loyaltyCashAmount?.toDouble() ?: 0.0
        val giftCard = orderDetails?.giftCardAmount?.toDouble() ?: 0.0
        // Example: a credit card auth of 138.99 and giftCardAmount 50 give 188.99, the order's
        // total.
        val total = paidAmount + loyaltyCash + giftCard
        // Formatted in the storefront's currency with two decimals, as the screen's other
        // amounts: 48.6 becomes "$48.60".
        return total.currentCurrencyFormat(activity)
    }

    private fun initView() {

        // Everything in this block needs a validated activity. The barcode block at the end runs
        // outside it.
        getValidatedActivity()?.let { context ->

            myOrderItemWS?.run {

                //OrderDetails
                binding.tvOrderDate.text = orderDate
                // The same template is filled twice: once for the visible text, and once for the
                // content description, where the order number first goes through
                // formatSpacingNumbers.
                binding.tvOrderNumberAndTotal.text =
                    getString(R.string.my_orders_order_number_order_total).formatWithMap(mapOf(
                        "myorderNumber" to orderNumber,
                        "myorderTotal" to orderTotalFormatted
                    ))
                binding.tvOrderNumberAndTotal.contentDescription =
                    getString(R.string.my_orders_order_number_order_total).formatWithMap(mapOf(
                        "myorderNumber" to orderNumber.formatSpacingNumbers(),
                        "myorderTotal" to orderTotalFormatted
                    ))

                //List
                if (lineItems != null) {
                    // setGroupStatus writes itemGroupStatus into each item and returns the items
                    // sorted by group rank. groupBy keeps groups in the order their first item
                    // appears, so the groups also come out in rank order. Example: statuses
                    // SHIPPED, CREATED, SUBMITTED give the groups submitted, processing and
                    // package shipped, in that order.
                    val updatedLineItems = setGroupStatus(lineItems!!)
                    val groupedList = updatedLineItems.groupBy { it.itemGroupStatus }

                    // This loop changes the same item objects that groupedList holds, so tracking
                    // links and addresses set here still reach the adapter even though grouping
                    // happened first.
                    lineItems?.forEach { lineItem ->

                        //Update tracking link to lineItem
                        if (!shipments.isNullOrEmpty()) {
                            // Every shipment with the same lineItemIndex copies its tracking link
                            // onto the item. If several match, the last one wins.
                            shipments?.forEach { shipment ->
                                if (lineItem.lineItemIndex == shipment.lineItemIndex) {
                                    lineItem.trackingLink = shipment.trackingLink
                                }
                            }
                        }

                        //Update address to lineItems
                        if (!shipAddresses.isNullOrEmpty()) {
                            // The home shipping address applies only to SHIP or BOSS items that
                            // are not ship-to-store and have no store fulfillment. The address
                            // used is the one whose index equals the item's shipToIndex.
                            shipAddresses?.forEach { shippingAddress ->
                                if ((lineItem.fullfillmentType == "SHIP" || lineItem.fullfillmentType == "BOSS")
                                    && !lineItem.s2s.nullSafe()
                                    && lineItem.storeFulfillment == null
                                    && lineItem.shipToIndex == shippingAddress.index) {
                                    with(shippingAddress) {

                                        lineItem.addressLocation = MyOrderDetailsAddress(
                                                firstName = firstName,
                                                lastName = lastName,
                                                street1 = street1,
                                                street2 = street2,
                                                city = city,
                                                state = state,
                                                zip = zip,
                                                countryName = countryName,
                                                countryCode = countryCode,
                                                phone = phone,
                                                addressTitle = null,
                                                formattedAddress = "${shippingAddress.street1}${shippingAddress.street2}${shippingAddress.city}${shippingAddress.state}${shippingAddress.zip}"
                                        )
                                    }
                                }
                            }
                        }

                        //Store address for ship to store and pick up items
                        if (((lineItem.fullfillmentType == "SHIP") && lineItem.s2s.nullSafe()) || (lineItem.fullfillmentType == "PICK")) {
                            // Ship-to-store SHIP items and PICK items get the store's address
                            // instead. Nothing is set if the item has no store fulfillment or
                            // store address. These conditions never overlap the home-address case
                            // above, so the two blocks never write the same item.
                            lineItem.run {
                                storeFulfillment?.run {
                                    storeAddress?.run {
                                        // The company name is upper-cased with Locale.ROOT so the
                                        // title does not depend on the device language. In this
                                        // file, isSameCompany is set only for these store
                                        // addresses.
                                        lineItem.addressLocation = MyOrderDetailsAddress(
                                            firstName = firstName,
                                            lastName = lastName,
                                            street1 = addressLine1,
                                            street2 = null,
                                            city = city,
                                            state = state,
                                            zip = postalCode,
                                            countryName = null,
                                            countryCode = null,
                                            phone = phoneNumber,
                                            addressTitle = companyName?.uppercase(Locale.ROOT),
                                            formattedAddress = "${companyName?.uppercase(Locale.ROOT)}$addressLine1$city$state$postalCode",
                                            isSameCompany = true
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // A tracking-link tap in the list opens the URL in a custom tab. Nothing
                    // happens if no validated activity is returned or no tab manager exists yet.
                    val listener = object : MyOrdersDetailsGroupAdapter.MyOrderDetailsTrackGroupAdapterListener {
                        override fun onTrackPackageClicked(url: String) {
                            getValidatedActivity()?.let { activity ->
                                customTabsManager?.showUrl(activity, url)
                            }
                        }
                    }

                    binding.rvMyOrdersDetails.run {
                        layoutManager = LinearLayoutManager(this@MyOrdersDetailsFragment.context)
                        adapter = MyOrdersDetailsGroupAdapter(
                            context, groupedList, listener
                        )
                    }
                }

                // Payment rows are filled only when the order has at least one authorization.
                // Otherwise the whole payment card is hidden.
                if (payment.authorizations?.isNotEmpty().nullSafe()) {
                    payment.authorizations?.let { authorizations ->
                        setPaymentInformation(context, authorizations)
                    }
                } else {
                    binding.clOrderDetailsPayment.visibility = View.GONE
                }

                // Runs after the list is set up, with the same order, to fill the price and
                // billing part of the screen.
                setOrderSummaryData(this)
            }

            // Opens the return guidelines page in a custom tab, titled with the returns-guidelines
            // string.
            binding.btnSeeGuidelines.setOnClickListener {
                getValidatedActivity()?.let { activity ->
                    customTabsManager?.showUrl(activity, HelpURL.getReturnGuideLinesUrl(activity), getString(R.string.my_orders_returns_guidelines))
                }
            }

            // Acts only when an email is present, because the returns URL needs it; without one a
            // tap does nothing. When it acts, it logs an analytics event before opening the page.
            binding.btnStartReturnExchange.setOnClickListener {
                getValidatedActivity()?.let { activity ->
                    if (userEmail.isNotNullOrBlank()) {
                        // model to send custom values, as key-value pairs
                        val props = hashMapOf("&&events" to "event213")
                        // send custom analytics event
                        AppAnalytics.getInstance(requireContext()).trackEvent("Order-Start-Return-Click-Event", props)
                        val returnURL = HelpURL.getReturnsUrl(activity)
                        // Fills the returns URL template's orderNumber and emailAddress
                        // placeholders from this order and the stored email.
                        val returnUrl = returnURL.formatWithMap(
                                mapOf("orderNumber" to myOrderItemWS?.orderNumber,
                                        "emailAddress" to userEmail)
                        )
                        customTabsManager?.showUrl(activity, returnUrl, getString(R.string.my_orders_returns))
                    }
                }
            }
        }
        // Runs whether or not the activity check above passed. requireContext throws
        // IllegalStateException if the fragment is not attached. With the flag off, the whole
        // in-store return section is hidden. With it on but no order number, no barcode is drawn.
        if (isFeatureOrderNumberBarcode(requireContext())) {
            myOrderItemWS?.let { it ->
                it.orderNumber?.let {
                    generateBarCode(it)
                }
            }
        } else {
            binding.clInStoreReturn.visibility = View.GONE
        }
    }

    /**
     * This maps the current item status into a text
     */
    private fun setGroupStatus(lineItemList: List<LineItemWS>): ArrayList<LineItemWS> {

        // Each status becomes a localized label, and several statuses share one. SUBMITTED,
        // SUBMIT_FAILED, ASSIGNMENT_FAILED and ACTIVATION_FAILED all become the processing label,
        // so they fall into one group with rank 1. An unknown status keeps its raw text, and a
        // null status becomes an empty string.
        lineItemList.forEach { item ->
            item.itemGroupStatus = when (item.itemStatus) {
                "PICKED" -> getString(R.string.my_orders_item_status_ready_for_pick_up)
                "PICKED_BY_CUST" -> getString(R.string.my_orders_item_status_package_picked_up)
                "CREATED" -> getString(R.string.my_orders_item_status_submitted)
                "SUBMITTED" -> getString(R.string.my_orders_item_status_processing)
                "SUBMIT_FAILED" -> getString(R.string.my_orders_item_status_processing)
                "ASSIGNED" -> getString(R.string.my_orders_item_status_gift_card_processing)
                "ASSIGNMENT_FAILED" -> getString(R.string.my_orders_item_status_processing)
                "FULFILLED" -> getString(R.string.my_orders_item_status_gift_card_issued)
                "ACTIVATED" -> getString(R.string.my_orders_item_status_gift_card_activated)
                "ACTIVATION_FAILED" -> getString(R.string.my_orders_item_status_processing)
                "SHIPPED" -> getString(R.string.my_orders_item_status_package_shipped)
                "CANCEL_INITIATED" -> getString(R.string.my_orders_item_status_cancellation_requested)
                "CANCELLED" -> getString(R.string.my_orders_order_status_cancelled)
                else -> item.itemStatus ?: ""
            }
        }
        // The items have already been changed in place. What comes back is a new list of the same
        // objects in rank order.
        return sortGroupItems(lineItemList)
    }

    /**
     * Maps each group label to its rank. It is rebuilt on every sortGroupItems call, so it follows
     * the string resources in use at that moment.
     */
    private var sortOrder: HashMap<String, Int> = hashMapOf()

    /**
     * Sorts the first group items based on predetermined sort order
     */
    fun sortGroupItems(lineItemList: List<LineItemWS>): ArrayList<LineItemWS> {
        // The keys are the same localized labels that setGroupStatus writes. Because the match is
        // on text, the ranks hold in any language the resources provide.
        sortOrder = hashMapOf(
            getString(R.string.my_orders_item_status_submitted) to 0,
            getString(R.string.my_orders_item_status_processing) to 1,
            getString(R.string.my_orders_item_status_package_shipped) to 2,
            getString(R.string.my_orders_item_status_ready_for_pick_up) to 3,
            getString(R.string.my_orders_item_status_package_picked_up) to 4,
            getString(R.string.my_orders_item_status_cancellation_requested) to 5,
            getString(R.string.my_orders_order_status_cancelled) to 6,
            getString(R.string.my_orders_item_status_gift_card_processing) to 7,
            getString(R.string.my_orders_item_status_gift_card_activated) to 8,
            getString(R.string.my_orders_item_status_gift_card_issued) to 9
        )
        // Group statuses are ordered by rank: "submitted" (0) sorts before "package shipped" (2).
        // Statuses with no rank sort after all ranked ones and keep their relative order.
        return ArrayList(lineItemList.sortedBy { sortOrder[it.itemGroupStatus] ?: Int.MAX_VALUE })
    }

    /**
     * Fills the price summary and billing address, and does nothing unless isAttached() returns
     * true. A row whose value is missing is hidden along with its label, so the summary lists only
     * what the order has.
     */
    private fun setOrderSummaryData(resultOrder: OrderDetailsWS) {
        if (isAttached()) {
            binding.run {

                0.0.currentCurrencyFormat(activity)

                //productSubTotal
                if (resultOrder.netAmountFormatted.isNotNullOrBlank()) {
                    tvProductSubTotalValue.text = resultOrder.netAmountFormatted
                } else {
                    tvProductSubTotalValue.visibility = View.GONE
                    tvProductSubTotal.visibility = View.GONE
                }

                //productBillingAddress
                when {
                    // With a billing contact, the street and city lines are built from its fields.
                    // Without one, the billing card and its heading are hidden.
                    resultOrder.billContact != null -> {
                        resultOrder.billContact?.run {
                            // The street line shows street1 alone, or street1 and street2 joined
                            // through the order_details_street template when street2 is present.
                            // street2 without street1 shows nothing.
                            if (street1.isNotNullOrBlank()) {
                                tvBillingInfoAddressLine.visibility = View.VISIBLE
                                tvBillingInfoAddressLine.text = street1
                                if (street2.isNotNullOrBlank()) {
                                    tvBillingInfoAddressLine.text = getString(R.string.order_details_street).formatWithMap(
                                        mapOf(
                                            "addressLineOne" to street1,
                                            "addressLineTwo" to street2
                                        ))
                                }
                            } else {
                                tvBillingInfoAddressLine.visibility = View.GONE
                            }

                            // The city line uses the city, state and zip template when all three
                            // are present, city and zip when the state is missing, and is hidden
                            // otherwise. The state is upper-cased with Locale.ROOT, so "tx"
                            // becomes "TX". The content description passes the zip through
                            // formatSpacingNumbers.
                            if (city.isNotNullOrBlank() && state.isNotNullOrBlank() && zip.isNotNullOrBlank()) {
                                tvBillingInfoAddressCity.visibility = View.VISIBLE
                                tvBillingInfoAddressCity.text = getString(R.string.generic_city_state_zipcode).formatWithMap(
                                    mapOf(
                                        "city" to city.toTitleCase(),
                                        "state" to state?.uppercase(Locale.ROOT),
                                        "zipCode" to zip.toString()
                                    ))
                                tvBillingInfoAddressCity.contentDescription = getString(R.string.generic_city_state_zipcode).formatWithMap(
                                    mapOf(
                                        "city" to city.toTitleCase(),
                                        "state" to state?.uppercase(Locale.ROOT),
                                        "zipCode" to zip.formatSpacingNumbers()
                                    ))
                            } else if (city.isNotNullOrBlank() && zip.isNotNullOrBlank()) {
                                tvBillingInfoAddressCity.visibility = View.VISIBLE
                                tvBillingInfoAddressCity.text = getString(R.string.generic_city_zip).formatWithMap(
                                    mapOf(
                                        "city" to city.toTitleCase(),
                                        "zipCode" to zip.toString()
                                ))
                                tvBillingInfoAddressCity.contentDescription = getString(R.string.generic_city_zip).formatWithMap(
                                    mapOf(
                                        "city" to city.toTitleCase(),
                                        "zipCode" to zip.formatSpacingNumbers()
                                ))
                            } else {
                                tvBillingInfoAddressCity.visibility = View.GONE
                            }
                        }
                    }
                    else -> {
                        cvBillingAddress.visibility = View.GONE
                        tvBillingAddress.visibility = View.GONE
                    }
                }

                //productDiscounts
                if (resultOrder.discountAmount?.toDouble()?.isNotNullAndGreaterThanZero().nullSafe() && resultOrder.discountAmountFormatted.isNotNullOrBlank()) {
                    // The discount row shows only when the amount is above zero and a formatted
                    // string exists. It is displayed through toMinus.
                    tvProductDiscountsValue.text = resultOrder.discountAmountFormatted.toMinus()
                } else {
                    tvProductDiscountsValue.visibility = View.GONE
                    tvProductDiscounts.visibility = View.GONE
                }

                //productItems
                if (resultOrder.lineItems.isNullOrEmpty().not()) {
                    // Counts entries in the line item list: three entries give "3". With no items,
                    // the view keeps its layout text.
                    tvProductItems.text = context?.getString(R.string.my_orders_items_number)?.formatWithMap(
                        mapOf("items" to resultOrder.lineItems?.size.toString())
                    )
                }

                // The FLX cash row can appear only when isFLXCash or isFLXCountry returns true for
                // the context. A null context counts as false.
                val isFlxCashLayoutVisible = context?.run {
                    isFLXCash(this) || isFLXCountry(this)
                } ?: false

                //productFLXCashApplied
                if (isFlxCashLayoutVisible) {
                    // Even where the row is allowed, it needs a loyalty cash amount above zero.
                    // The formatted amount is shown through toMinus.
                    if (resultOrder.loyaltyCashAmount?.toDouble()?.isNotNullAndGreaterThanZero().nullSafe()) {
                        tvProductFlxCashAppliedValue.text = resultOrder.loyaltyCashAmountFormatted?.toMinus()
                    } else {
                        tvProductFlxCashAppliedValue.visibility = View.GONE
                        tvProductFlxCashApplied.visibility = View.GONE
                    }
                } else {
                    tvProductFlxCashAppliedValue.visibility = View.GONE
                    tvProductFlxCashApplied.visibility = View.GONE
                }

                //productGiftCards
                if (resultOrder.giftCardAmount?.toDouble()?.isNotNullAndGreaterThanZero().nullSafe() && resultOrder.giftCardAmountFormatted.isNotNullOrBlank()) {
                    // Like the discount, the gift card row needs both a positive amount and a
                    // formatted string.
                    tvProductGiftCardsValue.text = resultOrder.giftCardAmountFormatted.toMinus()
                } else {
                    tvProductGiftCardsValue.visibility = View.GONE
                    tvProductGiftCards.visibility = View.GONE
                }

                //productShippingHandling
                if (resultOrder.shipAmountFormatted.isNotNullOrBlank()) {
                    tvProductShippingHandlingValue.text = resultOrder.shipAmountFormatted
                } else {
                    tvProductShippingHandlingValue.visibility = View.GONE
                    // The label has no id of its own; it shares the value's row.
                    (tvProductShippingHandlingValue.parent as View).visibility = View.GONE
                }

                //productTax
                if (resultOrder.taxAmountFormatted.isNotNullOrBlank()) {
                    tvProductTaxValue.text = resultOrder.taxAmountFormatted
                } else {
                    tvProductTaxValue.visibility = View.GONE
                    // The label has no id of its own; it shares the value's row.
                    (tvProductTaxValue.parent as View).visibility = View.GONE
                }

                //productTotal
                if (resultOrder.orderTotalFormatted.isNotNullOrBlank()) {
                    // The value shown is recomputed by getTotalPrice from the authorizations plus
                    // the loyalty and gift card amounts. orderTotalFormatted only decides whether
                    // the row appears.
                    tvProductTotalValue.text = getTotalPrice(resultOrder)

                } else {
                    tvProductTotalValue.visibility = View.GONE
                    // The label has no id of its own; it shares the value's row.
                    (tvProductTotalValue.parent as View).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Goes through every authorization and shows the matching panel. Types compare without regard
     * to case because both sides are lowercased with Locale.ROOT, so "PayPal" matches the PAYPAL
     * branch. All card-like branches write the same card views, so when several exist, the last
     * one in the list is what shows. Unknown types are skipped.
     */
    private fun setPaymentInformation(context: Context, authorizations: List<PaymentAuthorizationWS>) {
        authorizations.forEach { paymentAuthorization ->
            binding.run {

                when (paymentAuthorization.paymentType?.lowercase(Locale.ROOT)) {

                    "CREDITCARD".lowercase(Locale.ROOT) -> {
                        // The label takes the last four digits, so cardLast4 "1234" fills the
                        // cardLastFourDigits placeholder. The card row appears only if the card
                        // type is present, and the icon is chosen by the lowercased card type, not
                        // by the payment type.
                        val cardLastFourDigits = getString(R.string.generic_payment_card_ending_number).formatWithMap(mapOf("cardLastFourDigits" to paymentAuthorization.attributes?.cardLast4))
                        paymentAuthorization.attributes?.apply {
                            cardType?.let {
                                cvCardPayment.visibility = View.VISIBLE
                                setPaymentData(context, it.lowercase(Locale.ROOT), cardLastFourDigits)
                            }
                        }
                    }

                    "PAYPAL".lowercase(Locale.ROOT) -> {
                        cvCardPayment.visibility = View.VISIBLE
                        setPaymentData(context, "PAYPAL".lowercase(Locale.ROOT), getString(R.string.order_details_paypal))
                    }

                    "paywithgoogle".lowercase(Locale.ROOT) -> {
                        cvCardPayment.visibility = View.VISIBLE
                        setPaymentData(context, "paywithgoogle".lowercase(Locale.ROOT), getString(R.string.order_details_gpay))
                    }

                    "klarna_account".lowercase(Locale.ROOT) -> {
                        cvCardPayment.visibility = View.VISIBLE
                        setPaymentData(context, "klarna_account".lowercase(Locale.ROOT), getString(R.string.order_details_klarna))
                    }

                    "APPLEPAY".lowercase(Locale.ROOT) -> {
                        cvCardPayment.visibility = View.VISIBLE
                        setPaymentData(context, "APPLEPAY".lowercase(Locale.ROOT), getString(R.string.order_details_applepay))
                    }

                    "GIFTCARD".lowercase(Locale.ROOT) -> {
                        // A gift card authorization only reveals the gift card panel and does not
                        // touch the shared card views.
                        cvGiftCardPayment.visibility = View.VISIBLE
                    }

                    "clearpay".lowercase(Locale.ROOT) -> {
                        cvCardPayment.visibility = View.VISIBLE
                        setPaymentData(context, "clearpay".lowercase(Locale.ROOT), getString(R.string.order_details_clearpay))
                    }

                    "ideal".lowercase(Locale.ROOT) -> {
                        cvCardPayment.visibility = View.VISIBLE
                        setPaymentData(context, "ideal".lowercase(Locale.ROOT), getString(R.string.order_details_ideal_pay))
                    }

                    "directEbanking".lowercase(Locale.ROOT) -> {
                        cvCardPayment.visibility = View.VISIBLE
                        setPaymentData(context, "directEbanking".lowercase(Locale.ROOT), getString(R.string.order_details_klarna_sofort))
                    }
                }
            }
        }
    }

    /**
     * Sets the icon and its spoken description from PaymentTypeUtil, looked up by the lowercased
     * type, and sets the text line to the given label.
     */
    private fun setPaymentData(context: Context, lowerType: String, paymentCards: String) {
        binding.run {

            lowerType.let { type ->

                //Card
                ivCardTypeIcon.setImageDrawable(PaymentTypeUtil.getCardDrawable(context, type))
                ivCardTypeIcon.contentDescription =
                    PaymentTypeUtil.getPaymentTypeDescription(context, type)
                tvPaymentCardNumberType.text = paymentCards
            }
        }
    }
}
