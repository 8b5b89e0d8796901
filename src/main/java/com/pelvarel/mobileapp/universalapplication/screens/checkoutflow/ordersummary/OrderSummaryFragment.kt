/*
 * Shows the order confirmation screen from an OrderSummaryWS that arrives as a fragment argument.
 * onCreate unpacks that summary and builds an OrderSummaryPresenter with this view, and
 * onViewCreated prepares the toolbar and the product list. Every onResume then calls
 * updateOrderSummaryScreen, which sends the same summary to the account and loyalty banners,
 * product list, order date and number, shipping, payment, price and store pickup sections, and
 * hides the loading shimmer last. The fragment holds the summary, its adapters, three
 * delivery-mode entry lists and a Realm opened on first need. The Realm is closed in onDestroy,
 * and a custom tab connection is created in onResume and unbound in onPause.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.ordersummary

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.isNotNullAndGreaterThanZero
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.toNegativeValue
import com.pelvarel.mobileapp.core.utils.CreditCardTypeUtil
import com.pelvarel.mobileapp.core.utils.currentCurrencyFormat
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.productentries.ProductEntriesAdapter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform.ShippingFormBopisItemRecyclerViewAdapter
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.joinloyalty.JoinLoyaltyActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard.DashboardActivity
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.LoyaltyMergeActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.DeliveryUtils
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CartUserWS
import com.pelvarel.mobileapp.webservice.models.EntryWS
import com.pelvarel.mobileapp.webservice.models.OrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.PaymentInfoWS
import com.pelvarel.mobileapp.webservice.services.WebService
import io.realm.Realm
import kotlinx.android.synthetic.main.fragment_order_summary.*
import kotlin.math.abs

class OrderSummaryFragment : BaseFragment(), OrderSummaryContract.View {

    /**
     * Assigned only through setPresenter. It is read when gift card numbers are shown and when the
     * dashboard button is tapped, so setPresenter must have run by then or the lateinit access
     * throws.
     */
    private lateinit var presenter: OrderSummaryContract.Presenter
    /**
     * Read once from the arguments in onCreate. If the argument is missing it stays null, and
     * updateOrderSummaryScreen then fills only the pickup section and hides the shimmer.
     */
    private var orderSummaryWS: OrderSummaryWS? = null
    /**
     * Created by the first updateProductEntryRV call made while the fragment is added. Later calls
     * give it a new list instead of building another adapter.
     */
    private var productEntriesAdapter: ProductEntriesAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * A new instance is made on every resume and unbound on every pause. onLearnMoreClicked relies
     * on it for logged-out users, so tapping outside the resumed state opens nothing.
     */
    private var customTabsManager: CustomTabsManager? = null
    private var currentUser: UserDB? = null
    /**
     * Opened by updateLoginRecommendation the first time a registered loyalty user must be read.
     * It is reused on later resumes rather than reopened, and closed in onDestroy.
     */
    private var realm: Realm? = null
    /**
     * These three lists are filled by getProductStoresInformation, sorted by delivery mode code
     * into ship-to-home, pickup-today and ship-to-store groups. They are cleared only when a
     * summary with entries arrives, so an empty summary leaves the previous contents in place.
     */
    private var productS2hList = arrayListOf<Entry>()
    private var pickupTodayList = arrayListOf<Entry>()
    private var s2sList = arrayListOf<Entry>()
    /**
     * Rebuilt each time the pickup-today list is non-empty, and bound to rv_pickup_today.
     */
    private var pickupTodayBopisRecyclerViewAdapter: ShippingFormBopisItemRecyclerViewAdapter? =
        null
    /**
     * Rebuilt each time the ship-to-store list is non-empty, and bound to rv_ship_to_store.
     */
    private var s2sBopisRecyclerViewAdapter: ShippingFormBopisItemRecyclerViewAdapter? = null

    companion object {
        const val ORDER_SUMMARY = "order_summary"

        /**
         * Puts the summary into the arguments bundle under ORDER_SUMMARY so onCreate can read it
         * back. A null summary is accepted and gives a screen with no order details.
         */
        fun newInstance(ws: OrderSummaryWS?): OrderSummaryFragment {
            val fragment = OrderSummaryFragment()
            val bundle = Bundle()
            bundle.putParcelable(ORDER_SUMMARY, ws)
            fragment.arguments = bundle
            return fragment

        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws ClassCastException if any presenter other than an
        // OrderSummaryContract.Presenter is passed in.
        this.presenter = presenter as OrderSummaryContract.Presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments survive fragment recreation, so the summary is restored here without using
        // savedInstanceState.
        arguments?.let {
            orderSummaryWS = it.getParcelable(ORDER_SUMMARY)
        }

        // When application is null no presenter is built. The presenter is given this view, but
        // the presenter field itself is set only through setPresenter.
        application?.let {
            OrderSummaryPresenter(it, this)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_order_summary, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the Realm that updateLoginRecommendation may have opened. Clearing the field
        // leaves no closed instance reachable.
        realm?.close()
        realm = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the setup in onResume, so the custom tab connection is held only while the
        // fragment is resumed.
        customTabsManager?.unbindService(context)
    }

    override fun onResume() {
        super.onResume()
        customTabsManager = CustomTabsManager()
        customTabsManager?.setupCustomTab(context)
        // The whole screen is rebuilt from the stored summary on each resume, so it is redrawn
        // after the user comes back from the account, loyalty or dashboard screens it can launch.
        updateOrderSummaryScreen(orderSummaryWS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        // onViewCreated runs before onResume, so the list already has its layout manager and
        // divider when updateProductEntryRV attaches the adapter.
        setUpProductEntriesRV()
        // Passing false means the fragment adds no options menu items to the toolbar.
        setHasOptionsMenu(false)
    }

    private fun initToolbar() {
        // Makes the layout's toolbar the activity's action bar before the icon and title are set
        // on it.
        baseActivity?.setSupportActionBar(toolbar)

        // set up navigation close button
        toolbar?.setNavigationIcon(R.drawable.ic_close_primary_24dp)
        toolbar?.navigationContentDescription = getString(R.string.generic_close_a11y)

        // set up title
        toolbarEnableTitle(R.string.generic_thank_you)
    }

    /**
     * Builds the link by appending the url_learn_more string to the web service base URL.
     * Authenticated users get the in-app web view. Everyone else gets a custom tab, which does
     * nothing when customTabsManager is null.
     */
    private fun onLearnMoreClicked() {
        validatedActivity?.let { activity ->
            // Get url
            val url = "${WebService.getBaseUrl(activity)}${getString(R.string.url_learn_more)}"
            if (WebService.isAuthenticated(activity)) {
                // User is logged in, open in web view
                showWebView(
                    activity,
                    url,
                    getString(R.string.generic_loyalty_welcome_to_flx_title),
                    false,
                    true,
                    null
                )
            } else {
                // User is logged out, open in custom tab
                customTabsManager?.showUrl(
                    activity,
                    url,
                    getString(R.string.generic_loyalty_welcome_to_flx_title),
                    false,
                    false,
                    true
                )
            }

        }

    }

    private fun setUpProductEntriesRV() {
        // Does nothing unless the fragment is attached, because the activity and resources used
        // below need a host.
        if (isAttached()) {
            linearLayoutManager = LinearLayoutManager(activity)
            recycler_view_product_entries.layoutManager = linearLayoutManager
            recycler_view_product_entries.itemAnimator = DefaultItemAnimator()
            recycler_view_product_entries.setHasFixedSize(true)
            recycler_view_product_entries.isNestedScrollingEnabled = false
            val dividerItemDecoration =
                linearLayoutManager?.let { DividerItemDecoration(activity, it.orientation) }
            // Replaces the divider's default drawable with divider_list when the resource resolves
            // to a drawable.
            val drawable = resources.getDrawable(R.drawable.divider_list)
            drawable?.apply {
                dividerItemDecoration?.setDrawable(drawable)
            }
            dividerItemDecoration?.apply {
                recycler_view_product_entries.addItemDecoration(dividerItemDecoration)
            }
        }
    }


    /**
     * With true, it hides the summary and the error card and starts a 1200 ms shimmer at angle 0.
     * With false, it stops the shimmer and shows the summary. Nothing changes unless all three
     * container views exist. In this class it is only called with false.
     */
    private fun showLoadingShimmer(showLoading: Boolean) {
        if (isAttached()) {
            if (showLoading) {
                if (shimmer_view_container != null && frame_layout_shimmer != null && scroll_view_order_summary != null) {
                    scroll_view_order_summary.visibility = View.GONE
                    info_card_error.visibility = View.GONE
                    shimmer_view_container.setShimmerAnimationDuration(1200)
                    shimmer_view_container.setShimmerAngle(0)
                    shimmer_view_container.startShimmerAnimation()
                    frame_layout_shimmer.visibility = View.VISIBLE
                }
            } else {
                if (shimmer_view_container != null && frame_layout_shimmer != null && scroll_view_order_summary != null) {
                    shimmer_view_container.stopShimmerAnimation()
                    frame_layout_shimmer.visibility = View.GONE
                    scroll_view_order_summary.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Picks which account prompt to show. Guests are offered account creation, pre-filled from the
     * given address. Registered users in a loyalty app get either the join or upgrade banner or
     * the member banner, based on the stored user's loyaltyStatus. Registered users outside a
     * loyalty app get neither banner. The click listeners close over addressWS, so the address
     * from the last call is the one sent to the next screen.
     */
    private fun updateLoginRecommendation(isGuestCheckOutValue: Boolean, addressWS: AddressWS?) {

        validatedActivity?.let { activity ->

            if (isGuestCheckOutValue) {
                // The intent is built before the branch so both the loyalty join button and the
                // plain create-account button launch the same pre-filled screen.
                val createAccountIntent = Intent(activity, CreateAccountActivity::class.java)
                val bundle = Bundle()
                bundle.putString("ORDER_SUMMARY_EMAIL", addressWS?.email)
                bundle.putString("ORDER_SUMMARY_FIRST_NAME", addressWS?.firstName)
                bundle.putString("ORDER_SUMMARY_LAST_NAME", addressWS?.lastName)
                bundle.putString("ORDER_SUMMARY_PHONE_NUMBER", addressWS?.phone)
                bundle.putString("ORDER_SUMMARY_POSTAL_CODE", addressWS?.postalCode)
                createAccountIntent.putExtras(bundle)
                // In a loyalty app, guests see the loyalty join banner instead of the
                // create-account form. Both buttons on that banner lead to account creation or the
                // learn-more page.
                if (activity.isLoyalty()) {
                    layout_non_loyalty_banner.visibility = View.VISIBLE
                    tv_recommend_guest.visibility = View.GONE
                    ll_create_account.visibility = View.GONE
                    button_join_loyalty.setOnClickListener {
                        startActivity(createAccountIntent)
                    }

                    btn_vip_learn_more.setOnClickListener {
                        onLearnMoreClicked()
                    }
                } else {

                    layout_non_loyalty_banner.visibility = View.GONE
                    tv_recommend_guest.visibility = View.VISIBLE
                    ll_create_account.visibility = View.VISIBLE
                    // Shows the guest's order email in the create-account form so the account can
                    // be made for the address used at checkout.
                    ffv_email.setText(addressWS?.email)

                    btn_create_account.setOnClickListener {
                        startActivity(createAccountIntent)
                    }
                }

                // A guest is never shown the member banner, whichever app variant is running.
                layout_loyalty_member_banner.visibility = View.GONE


            } else {
                tv_recommend_guest.visibility = View.GONE
                ll_create_account.visibility = View.GONE
                if (activity.isLoyalty()) {
                    // Reuses the open Realm if there is one, and otherwise opens the default
                    // instance and stores it so onDestroy can close it.
                    currentUser = (realm ?: Realm.getDefaultInstance().also { realm = it }).loyaltyUser()

                    // When loyaltyStatus is null neither branch runs, and the banners keep the
                    // visibility they already had.
                    currentUser?.loyaltyStatus?.let { loyaltyStatus ->
                        if (!loyaltyStatus) {

                            layout_loyalty_member_banner.visibility = View.GONE
                            layout_non_loyalty_banner.visibility = View.VISIBLE

                            val isVipUser = currentUser?.isVipUser
                            if (isVipUser.nullSafe()) {
                                button_join_loyalty.text =
                                    getString(R.string.generic_flx_upgrade_now_uppercased)
                                button_join_loyalty.setOnClickListener {
                                    val intent = Intent(context, LoyaltyMergeActivity::class.java)
                                    // This reads the field when the button is tapped, not when the
                                    // listener is set, so the newest stored user is sent to the
                                    // merge screen.
                                    val currentUser = currentUser
                                    currentUser?.let {
                                        // Pre-fills the merge screen from the stored user profile.
                                        // Phone and postal code are not stored there, so they come
                                        // from the order address.
                                        intent.putExtra("SSO_FIRST_NAME", it.firstName)
                                        intent.putExtra("SSO_LAST_NAME", it.lastName)
                                        intent.putExtra("SSO_DATE_OF_BIRTH", it.birthday)
                                        intent.putExtra("SSO_EMAIL", it.emailAddress)
                                        intent.putExtra("SSO_PHONE_NUMBER", addressWS?.phone)
                                        intent.putExtra("SSO_POSTAL_CODE", addressWS?.postalCode)
                                    }
                                    startActivity(intent)
                                }
                            } else {
                                button_join_loyalty.text =
                                    getString(R.string.generic_flx_join_now_uppercased)
                                // Users who are not VIP get the join label, which opens
                                // JoinLoyaltyActivity with only the order phone and postal code.
                                button_join_loyalty.setOnClickListener {
                                    val intent = Intent(
                                        this@OrderSummaryFragment.activity,
                                        JoinLoyaltyActivity::class.java
                                    )
                                    val bundle = Bundle()
                                    bundle.putString("ORDER_SUMMARY_PHONE_NUMBER", addressWS?.phone)
                                    bundle.putString("ORDER_SUMMARY_POSTAL_CODE", addressWS?.postalCode)
                                    intent.putExtras(bundle)
                                    startActivity(intent)
                                }
                            }

                            btn_vip_learn_more.setOnClickListener {
                                onLearnMoreClicked()
                            }
                        } else {
                            layout_non_loyalty_banner.visibility = View.GONE
                            layout_loyalty_member_banner.visibility = View.VISIBLE

                            // Points text and the dashboard listener are set only when the summary
                            // has non-blank points. Otherwise the member banner keeps its layout
                            // defaults and the button has no listener.
                            if (orderSummaryWS?.points.isNotNullOrBlank()) {
                                tv_flx_banner_points_earned.text =
                                    getString(R.string.checkout_order_summary_flx_points_earned).formatWithMap(
                                        mapOf(
                                            StringResourceTokenConstants.ORDER_SUMMARY_FLX_POINTS_EARNED to orderSummaryWS?.points
                                        )
                                    )
                                btn_flx_dashboard?.setOnClickListener {
                                    // The presenter handles this tap. The view's
                                    // navigateToViewFlxDashBoard override is the method that opens
                                    // DashboardActivity.
                                    presenter.getInfoForFLXDashBoard()
                                }
                            }
                        }
                    }

                } else {
                    layout_non_loyalty_banner.visibility = View.GONE
                    layout_loyalty_member_banner.visibility = View.GONE
                }
            }

        }
    }

    private fun updateOrderSummaryScreen(orderSummary: OrderSummaryWS?) {
        // A null summary skips every order section. Only the pickup section and the shimmer below
        // are updated.
        orderSummary?.let { orderSummaryWS ->
            val isGuestCheckout: Boolean? = orderSummaryWS.guestCustomer
            val paymentInfo: PaymentInfoWS? = orderSummaryWS.paymentInfo
            val billingAddress: AddressWS? = paymentInfo?.billingAddress
            // Needs the guest flag, payment info and billing address all present. When a delivery
            // address also exists the banner is set up a second time below, and that later call
            // decides which address the buttons use.
            if (isGuestCheckout != null && paymentInfo != null && billingAddress != null) {
                updateLoginRecommendation(isGuestCheckout, billingAddress)
            }
            isGuestCheckout?.let { isGuestCheckoutValue ->
                val deliveryAddress: AddressWS? =
                    orderSummaryWS.deliveryAddress
                deliveryAddress?.let {
                    updateLoginRecommendation(isGuestCheckoutValue, it)
                }
            }
            // The product list is updated only when entries exist. A summary without entries
            // leaves any earlier list on screen.
            orderSummary.entries?.let { entries ->
                updateProductEntryRV(entries)
            }

            // The outer let already skips a null date. The blank check also keeps an empty date
            // from being written into the template.
            orderSummary.orderCreationDate?.let {
                if (it.isNotNullOrBlank()) {
                    tv_order_details.text =
                        getString(R.string.checkout_order_summary_details_date).formatWithMap(
                            mapOf(StringResourceTokenConstants.ORDERED_CREATION_DATE to orderSummary.orderCreationDate)
                        )

                }
            }
            orderSummary.code?.let {
                if (it.isNotNullOrBlank()) {
                    tv_order_number.text =
                        getString(R.string.checkout_order_summary_order_number).formatWithMap(
                            mapOf(StringResourceTokenConstants.ORDER_NUMBER to orderSummary.code)
                        )
                    // Accessibility gets its own label: the order number label plus the code
                    // passed through formatSpacingNumbers, separate from the visible text.
                    tv_order_number.contentDescription =
                        "${getString(R.string.checkout_order_number_a11y)} : ${orderSummary.code.formatSpacingNumbers()}"
                }
            }
            orderSummary.deliveryAddress?.let {
                updateShippingInformation(it)
            }
            orderSummary.paymentInfo?.let {
                updatePaymentInformation(it)
            }
            // Prices run last among the order sections. updatePriceInformation also checks for
            // null, but here the summary is never null.
            updatePriceInformation(orderSummary)
        }
        // Runs even when the summary is null, so the pickup section is drawn from whatever the
        // three lists still hold.
        getProductStoresInformation(orderSummary)
        // Hidden only after every section has been filled, so the summary does not appear half
        // drawn.
        showLoadingShimmer(false)
    }

    /**
     * Used only in apps where isBopis is true. Entries are sorted by delivery mode code, each
     * group's quantities are summed, and the ship-to-home heading, pickup-today list,
     * ship-to-store list and item count labels are set from the results.
     */
    private fun getProductStoresInformation(orderSummaryWS: OrderSummaryWS?) {
        validatedActivity?.let { activity ->
            if (activity.isBopis()) {
                if (orderSummaryWS != null && orderSummaryWS.entries?.isNotEmpty().nullSafe()) {
                    productS2hList.clear()
                    s2sList.clear()
                    pickupTodayList.clear()
                    // The order of checks matters. A code containing "-today" goes to pickup today
                    // first, then a code ending in "-s2s" goes to ship to store, then a code
                    // containing "-standard" goes to ship to home. For example "store-today",
                    // "store-s2s", "ship-standard" and "express" give one entry to each of the
                    // three groups and drop "express".
                    Entry.parseList(orderSummaryWS.entries)
                        .forEach { entry ->
                            if (entry.deliveryMode?.code?.contains("-today").nullSafe()) {
                                pickupTodayList.add(entry)
                            } else if (entry.deliveryMode?.code?.endsWith("-s2s")
                                    .nullSafe()
                            ) {
                                s2sList.add(entry)
                            } else if (entry.deliveryMode?.code?.contains("-standard")
                                    .nullSafe()
                            ) {
                                productS2hList.add(entry)
                            }
                        }
                }

                // Adds up unit quantities rather than counting entries. For example, two entries
                // with quantities 2 and 3 give 5, which DeliveryUtils.numberofItems turns into the
                // item count text.
                var productS2hQuantity = 0
                if (productS2hList.isNotEmpty()) {
                    productS2hList.forEach { entry ->
                        productS2hQuantity += entry.quantity
                    }
                }

                // ShipTo
                if (productS2hList.isNotEmpty() && productS2hQuantity != 0) {
                    tv_shipping_information.text =
                        context?.getString(R.string.delivery_ship_to_home)
                    tv_ship_to_home_items.text =
                        DeliveryUtils.numberofItems(activity, productS2hQuantity)
                    clg_pickup_in_store_title.isVisible = true
                } else {
                    if (orderSummaryWS?.deliveryAddress != null) {
                        tv_shipping_information.text =
                            context?.getString(R.string.generic_shipping_info)
                        clg_pickup_in_store_title.isVisible = true
                    } else {
                        clg_pickup_in_store_title.isGone = true
                    }
                }

                // Pickup Today Entries
                var pickupTodayQuantity = 0
                pickupTodayList.forEach { entry ->
                    pickupTodayQuantity += entry.quantity
                }

                var s2sQuantity = 0
                s2sList.forEach { entry ->
                    s2sQuantity += entry.quantity
                }

                // When both pickup groups are empty, none of the pickup views below are touched
                // and they keep their layout state.
                if (s2sList.isNotEmpty() || pickupTodayList.isNotEmpty()) {
                    tv_pickup_store_information.isVisible = true
                    if (pickupTodayList.isNotEmpty()) {
                        // The delivery mode is only checked for null here. The timeframe shown is
                        // always the fixed 24-hour text.
                        pickupTodayList.first().deliveryMode?.let { deliveryMode ->
                            tv_available_today_timeframe.text =
                                context?.getString(R.string.generic_bopis_available_24_hours)
                        }
                        //  Pickup In Store Today Entries
                        pickupTodayBopisRecyclerViewAdapter =
                            ShippingFormBopisItemRecyclerViewAdapter(pickupTodayList, activity)
                        rv_pickup_today.apply {
                            adapter = pickupTodayBopisRecyclerViewAdapter
                            layoutManager = LinearLayoutManager(activity)
                        }
                        tv_pickup_today_items.text =
                            DeliveryUtils.numberofItems(activity, pickupTodayQuantity)
                        clg_pickup_in_store_today.isVisible = true
                    } else {
                        clg_pickup_in_store_today.isGone = true
                    }
                    if (s2sList.isNotEmpty()) {
                        // The first ship-to-store entry's mode name is used as the timeframe for
                        // the whole group.
                        s2sList.first().deliveryMode?.let { deliveryMode ->
                            tv_available_timeframe.text =
                                context?.getString(R.string.cart_available_for_pickup_in)
                                    ?.formatWithMap(
                                        mapOf(
                                            StringResourceTokenConstants.CART_EXPECTED_TO_SHIP_IN to deliveryMode.name
                                        )
                                    )
                        }
                        //  Ship to Store Entries
                        s2sBopisRecyclerViewAdapter =
                            ShippingFormBopisItemRecyclerViewAdapter(s2sList, activity)
                        rv_ship_to_store.apply {
                            adapter = s2sBopisRecyclerViewAdapter
                            layoutManager = LinearLayoutManager(activity)
                        }
                        // Despite the view's name, this shows the ship-to-store count worked out
                        // above.
                        tv_store_to_home_items.text =
                            DeliveryUtils.numberofItems(activity, s2sQuantity)

                        clg_s2s_items.isVisible = true
                    } else {
                        clg_s2s_items.isGone = true
                    }

                    // The second package note appears only when the order splits into both
                    // pickup-today and ship-to-store packages.
                    if (s2sList.isNotEmpty() && pickupTodayList.isNotEmpty()) {
                        clg_pickup_in_store_package.isVisible = true
                        tv_available_package_two.text = context?.getString(
                            R.string.checkout_order_summary_bopis_pickup_package_two
                        )
                    } else {
                        clg_pickup_in_store_package.isGone = true
                    }

                    // Each pair of non-empty groups makes both of its count labels visible.
                    // Nothing here hides these labels, so when only one group exists their
                    // visibility comes from the layout or an earlier pass.
                    if (productS2hList.isNotEmpty() && s2sList.isNotEmpty()) {
                        tv_ship_to_home_items.isVisible = true
                        tv_store_to_home_items.isVisible = true
                    }
                    if (productS2hList.isNotEmpty() && pickupTodayList.isNotEmpty()) {
                        tv_ship_to_home_items.isVisible = true
                        tv_pickup_today_items.isVisible = true
                    }
                    if (s2sList.isNotEmpty() && pickupTodayList.isNotEmpty()) {
                        tv_store_to_home_items.isVisible = true
                        tv_pickup_today_items.isVisible = true
                    }
                }

            }
        }
    }

    private fun updateProductEntryRV(productEntries: MutableList<EntryWS>) {
        // The parameter type cannot be null, so this check always passes.
        if (productEntries != null) {
            // The adapter is created only once, and only while the fragment is added. When the
            // fragment is not added and there is no adapter yet, the else branch does nothing
            // because its calls go through a null adapter.
            if (isAdded && productEntriesAdapter == null) {
                productEntriesAdapter = ProductEntriesAdapter(productEntries)
                recycler_view_product_entries.adapter = productEntriesAdapter
            } else {
                productEntriesAdapter?.productEntries = productEntries
                // Refreshes the whole list, because the list is replaced as a whole rather than
                // changed item by item.
                productEntriesAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Fills the shipping card from the delivery address. Names and street lines are title-cased
     * and fed into localized templates.
     */
    private fun updateShippingInformation(deliveryAddress: AddressWS) {
        deliveryAddress.let {
            tv_shipping_information_name.text =
                getString(R.string.generic_localized_name).formatWithMap(
                    mapOf(
                        StringResourceTokenConstants.FIRST_NAME to deliveryAddress.firstName.toTitleCase(),
                        StringResourceTokenConstants.LAST_NAME to deliveryAddress.lastName.toTitleCase()
                    )
                )

            tv_shipping_information_address_line_1.text =
                getString(R.string.checkout_order_summary_shipping_address_line_1).formatWithMap(
                    mapOf(
                        StringResourceTokenConstants.ADDRESS_LINE_ONE to deliveryAddress.line1.toTitleCase(),
                        StringResourceTokenConstants.ADDRESS_LINE_TWO to deliveryAddress.line2.toTitleCase()
                    )
                )
            // A town in an armed forces region is kept as entered, other towns are title-cased,
            // and a blank town becomes an empty string so the template has no gap filler.
            val town = if (deliveryAddress.town.isNotNullOrBlank()) {
                if (RegionManagerUtils.isAddressArmedForces(
                        deliveryAddress.region
                    )
                ) deliveryAddress.town else deliveryAddress.town.toTitleCase()
            } else {
                ""
            }
            // The region text comes from RegionManagerUtils using the raw town and region, not the
            // title-cased town.
            val addressString = RegionManagerUtils.getAddressStringFromAddressRegion(
                deliveryAddress.town,
                deliveryAddress.region
            )
            // A blank or null postal code becomes an empty string before it goes into the template
            // and the content description.
            val postalCode =
                if (deliveryAddress.postalCode.isNotNullOrBlank()) deliveryAddress.postalCode else ""

            val addressLine2 = getString(R.string.generic_town_region_postal_code).formatWithMap(
                mapOf(
                    StringResourceTokenConstants.TOWN to town,
                    StringResourceTokenConstants.REGION to addressString,
                    StringResourceTokenConstants.POSTAL_CODE to postalCode
                )
            )
            // Screen readers get the space-joined town, region and spaced postal code instead of
            // the templated visible line.
            tv_shipping_information_address_line_2.contentDescription =
                "$town $addressString ${postalCode.formatSpacingNumbers()}"
            tv_shipping_information_address_line_2.text = addressLine2

            tv_shipping_information_country.text = deliveryAddress.country?.name.toTitleCase()

            tv_shipping_information_phone_number.text =
                deliveryAddress.phone.formatPhoneNumber()
        }

    }

    /**
     * Fills the payment card. For cards it shows the last digits and a card icon. For PayPal with
     * no card number it shows the customer's uid in place of the number. The billing address is
     * laid out the same way as the shipping address.
     */
    private fun updatePaymentInformation(orderSummaryPaymentInfo: PaymentInfoWS?) {
        validatedActivity?.let {
            orderSummaryPaymentInfo?.let { paymentInfo ->
                orderSummaryPaymentInfo.cardNumber?.let {
                    if (paymentInfo.cardNumber.isNotNullOrBlank()) {
                        linear_layout_payment_method.visibility = View.VISIBLE
                        ll_payment_address.visibility = View.VISIBLE
                        tv_payment_information_card_number_or_email.text =
                            paymentInfo.cardNumber?.substring(it.length - 4)
                    }
                }
                val cardType: String? = paymentInfo.cardType?.code
                cardType?.let {
                    context?.let { validatedContext ->
                        if (it == StringResourceTokenConstants.PAYPAL) {
                            image_view_visa_type.setImageDrawable(
                                CreditCardTypeUtil.getCardDrawable(
                                    validatedContext,
                                    it
                                )
                            )
                            // A PayPal payment without a card number hides the billing address
                            // block and shows the account uid in the number field with the
                            // Body12OrderSummary style.
                            if (orderSummaryPaymentInfo.cardNumber.isNullOrBlank()) {
                                linear_layout_payment_method.visibility = View.VISIBLE
                                ll_payment_address.visibility = View.GONE
                                TextViewCompat.setTextAppearance(
                                    tv_payment_information_card_number_or_email,
                                    R.style.Body12OrderSummary
                                )
                                // The uid is read from the fragment's stored summary, not from the
                                // paymentInfo parameter. It is the same summary when this method
                                // is called from updateOrderSummaryScreen.
                                orderSummaryWS?.let { orderSummaryWS: OrderSummaryWS ->
                                    orderSummaryWS.user?.let { customerWS: CartUserWS ->
                                        customerWS.uid?.let { email ->
                                            tv_payment_information_card_number_or_email.text =
                                                email
                                        }
                                    }
                                }
                            }
                        } else {
                            image_view_visa_type.setImageDrawable(
                                CreditCardTypeUtil.getCardDrawable(
                                    validatedContext,
                                    it
                                )
                            )
                        }
                    }
                }

                // Uses the same name, street, town, region, postal code, country and phone
                // formatting as updateShippingInformation, applied to the payment card's views.
                paymentInfo.billingAddress?.let { billingAddressWS: AddressWS ->

                    tv_payment_information_name.text =
                        getString(R.string.generic_localized_name).formatWithMap(
                            mapOf(
                                StringResourceTokenConstants.FIRST_NAME to billingAddressWS.firstName.toTitleCase(),
                                StringResourceTokenConstants.LAST_NAME to billingAddressWS.lastName.toTitleCase()
                            )
                        )

                    tv_payment_information_address_line_1.text =
                        getString(R.string.checkout_order_summary_shipping_address_line_1).formatWithMap(
                            mapOf(
                                StringResourceTokenConstants.ADDRESS_LINE_ONE to billingAddressWS.line1.toTitleCase(),
                                StringResourceTokenConstants.ADDRESS_LINE_TWO to billingAddressWS.line2.toTitleCase()
                            )
                        )

                    // An armed forces region keeps the town as entered, other towns are
                    // title-cased, and a blank town becomes empty.
                    val town =
                        if (billingAddressWS.town.isNotNullOrBlank()) {
                            if (RegionManagerUtils.isAddressArmedForces(
                                    billingAddressWS.region
                                )
                            ) billingAddressWS.town else billingAddressWS.town.toTitleCase()
                        } else {
                            ""
                        }
                    val addressString = RegionManagerUtils.getAddressStringFromAddressRegion(
                        billingAddressWS.town,
                        billingAddressWS.region
                    )

                    val postalCode =
                        if (billingAddressWS.postalCode.isNotNullOrBlank()) billingAddressWS.postalCode else ""

                    val addressLine2 = getString(R.string.generic_town_region_postal_code).formatWithMap(
                        mapOf(
                            StringResourceTokenConstants.TOWN to town,
                            StringResourceTokenConstants.REGION to addressString,
                            StringResourceTokenConstants.POSTAL_CODE to postalCode
                        )
                    )
                    // As with shipping, the accessible text is built on its own, with postal code
                    // digits spaced, apart from the visible templated line.
                    tv_payment_information_address_line_2.contentDescription =
                        "$town $addressString ${postalCode.formatSpacingNumbers()}"
                    tv_payment_information_address_line_2.text = addressLine2

                    tv_payment_information_country.text =
                        billingAddressWS.country?.name.toTitleCase()

                    tv_payment_information_phone_number.text =
                        billingAddressWS.phone.formatPhoneNumber()
                }
            }
        }
    }

    /**
     * Fills the price breakdown only while attached. Any missing amount shows a zero formatted in
     * the current currency, and discounts and gift cards are shown as deductions.
     */
    private fun updatePriceInformation(orderSummaryWS: OrderSummaryWS?) {
        if (isAttached() && orderSummaryWS != null) {
            val defaultPrice = currentCurrencyFormat(0.0, activity)

            tv_product_sub_total_value.text =
                if (orderSummaryWS.subTotal != null) orderSummaryWS.subTotal?.formattedValue else defaultPrice

            tv_product_discounts_value.text =
                currentCurrencyFormat(orderSummaryWS.totalDiscounts?.value?.toNegativeValue(), activity)

            // The gift card row is used only when the gift card total is positive. Otherwise it
            // shows the zero default and ll_gift_card_info keeps its layout visibility.
            if (orderSummaryWS.gfPaymentInfo != null && CartUtils.getGiftCardPaymentInfoTotal(
                    orderSummaryWS.gfPaymentInfo
                ) > 0
            ) {
                // abs then times -1 always gives a negative amount. For example, a total of 25.0
                // is shown as -25.0.
                val giftCardPaymentInfoTotal =
                    abs(CartUtils.getGiftCardPaymentInfoTotal(orderSummaryWS.gfPaymentInfo)) * -1
                tv_product_gift_cards_value.text =
                    currentCurrencyFormat(giftCardPaymentInfoTotal, activity)
                ll_gift_card_info.visibility = View.VISIBLE
                if (orderSummaryWS.gfPaymentInfo?.size?.toDouble().isNotNullAndGreaterThanZero()) {
                    // The masked card number text comes from the presenter, so this line needs
                    // setPresenter to have run first.
                    tv_gift_card_number.text = presenter.getGiftCardNumbersString(orderSummaryWS)
                }

            } else {
                tv_product_gift_cards_value.text = defaultPrice
            }

            // The gift box price is shown only when a gift box was added and a price exists.
            // Otherwise the zero default is shown.
            tv_product_gift_box_value.text =
                if (orderSummaryWS.giftBoxAdded.nullSafe() && orderSummaryWS.giftBoxPrice != null)
                    orderSummaryWS.giftBoxPrice?.formattedValue else defaultPrice

            // Shipping cost is shown only when both a delivery mode and a delivery cost exist.
            tv_product_shipping_handling_value.text =
                if (orderSummaryWS.deliveryMode != null && orderSummaryWS.deliveryCost != null) orderSummaryWS.deliveryCost?.formattedValue else defaultPrice

            tv_product_tax_value.text =
                if (orderSummaryWS.totalTax != null) orderSummaryWS.totalTax?.formattedValue else defaultPrice

            // The total is written only when a non-blank formatted value exists. Otherwise the
            // view keeps its previous text, with no zero fallback like the other rows.
            if (orderSummaryWS.totalPriceWithTax != null && orderSummaryWS.totalPriceWithTax?.formattedValue.isNotNullOrBlank()) {
                tv_product_total_value.text =
                    orderSummaryWS.totalPriceWithTax?.formattedValue
            }

        }

    }

    /**
     * The user and loyalty info arguments are not used. It only opens DashboardActivity, marking
     * the order summary as the screen it was opened from.
     */
    override fun navigateToViewFlxDashBoard(
        userDB: UserDB,
        loyaltyInfoDB: LoyaltyInfoDB
    ) {
        validatedActivity?.let { activity ->
            val intent = Intent(activity, DashboardActivity::class.java).apply {
                putExtra("refering_activity", "order_summary_activity")
            }
            startActivity(intent)
        }
    }
}
