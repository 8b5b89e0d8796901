/*
 * Shows the shopping cart screen and passes user actions to a CartContract presenter, which calls
 * back into the view methods here to draw the cart, promotions, errors and loading states. The
 * presenter field is assigned only in setPresenter, so the CartPresenter built in onCreate must
 * call it before onResume runs subscribe, getCurrentCart and getPromo. Cart data arrives in
 * setupRecyclerView and setupTotalPriceButton, which choose the loyalty callout and the PayPal
 * button from the entries, the delivery modes and the loyaltyStatus field read from Realm. For
 * PayPal checkout this activity goes to PayPalManager and also implements Braintree's nonce and
 * error listeners.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.braintreepayments.api.exceptions.ErrorWithResponse
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce
import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.CheckoutFlowActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.PDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions.PromoBannersInfo
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions.PromoPagerAdapter
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.DeliveryUtils
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isPaypal
import com.pelvarel.mobileapp.universalapplication.utils.ListUtils
import com.pelvarel.mobileapp.universalapplication.utils.PayPalManager
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.CartEditWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupEnum
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.PromotionDialogFragment

import io.realm.Realm

import kotlinx.android.synthetic.main.activity_cart.*

class CartActivity : BaseActivity(), CartContract.View, PaymentMethodNonceCreatedListener, BraintreeErrorListener {

    // Lateinit and filled only by setPresenter; any use before that call throws
    // UninitializedPropertyAccessException.
    private lateinit var presenter: CartContract.Presenter

    // Null until the first setupRecyclerView builds it; later cart updates reuse this instance
    // through updateCartListItems, which is why other callers use ?. on it.
    private var cartRecyclerViewAdapter: CartRecyclerViewAdapter? = null
    // Cached copy of the stored user's loyalty flag. getLoyaltyStatus overwrites it only when a
    // user and a status exist, so otherwise it keeps its earlier value, which starts as false.
    private var loyaltyStatus: Boolean = false

    // Assigned in setupPromotions and handed to the pager adapter built there.
    private lateinit var promoClickListener: View.OnClickListener
    // A new instance is made and set up on every onResume, and onLearnMoreClicked uses it for
    // signed-out users.
    private lateinit var customTabsManager: CustomTabsManager

    // requestCode is not checked, so any cancelled result (such as backing out of the sign-in
    // screen opened with code 0) re-reads the loyalty flag and pushes it into the adapter, if one
    // exists.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED && isLoyalty(this)) {
            getLoyaltyStatus()
            cartRecyclerViewAdapter?.updateLoyaltyStatus(loyaltyStatus)
        }
    }

    // The toolbar's home arrow (shown as a close icon by initToolBar) behaves like the back
    // button.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        // The new presenter is not kept here; it reaches the presenter field only through
        // setPresenter.
        CartPresenter(application, this)
        initToolBar()
        // With loyalty off the callout is hidden at once; with it on, only the cached flag is
        // loaded here, and the callout is drawn later by updateLoyaltyCallout.
        if (isLoyalty(applicationContext)) {
            getLoyaltyStatus()
        } else {
            card_view_flx_call_out.visibility = View.GONE
        }
        // The chevrons only notify the presenter, which moves the pager through
        // getCurrentPromoItem and setCurrentPromoItem.
        promo_chevron_left.setOnClickListener { showPreviousPromo() }
        promo_chevron_right.setOnClickListener { showNextPromo() }
    }

    private fun showPreviousPromo() {
        presenter.showPreviousPromo()
    }

    private fun showNextPromo() {
        presenter.showNextPromo()
    }

    override fun onResume() {
        super.onResume()
        initToolBar()
        // Old items and the checkout bar are hidden and the shimmer card is shown before fetching,
        // so stale cart content is not visible while the new cart loads.
        resetCartItemViews()
        setupShimmerLoadingCard()
        showShimmerLoadingCard()
        // subscribe comes before the fetch calls so the presenter is subscribed before it loads
        // the cart and promotions.
        presenter.subscribe()
        presenter.getCurrentCart()
        presenter.getPromo()
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(this)
    }

    // The presenter's promo timer is removed before the screen leaves the foreground; onDestroy
    // repeats the same call.
    override fun onPause() {
        presenter.removePromoTimer()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.removePromoTimer()
        super.onDestroy()
    }

    // Reached from a product image tap through presenter.verifyCanOpenPDP; sends the model under
    // PDP_MODEL_KEY together with ROUTE_TO_CART set to true.
    override fun openPDP(pdpModel: PDPModel) {
        val intent = Intent(this, PDPActivity::class.java)
        intent.putExtra("PDP_MODEL_KEY", pdpModel)
        intent.putExtra("ROUTE_TO_CART", true)
        startActivity(intent)
    }

    // Applied on every resume, right before showShimmerLoadingCard starts the animation.
    private fun setupShimmerLoadingCard() {
        shimmer_view_container.setShimmerAnimationDuration(1200)
        shimmer_view_container.setShimmerAngle(0)
    }

    // Lets the presenter read the visible promo page so it can work out the previous or next page.
    override fun getCurrentPromoItem(): Int {
        return promotions_pager.currentItem
    }

    override fun setCurrentPromoItem(position: Int) {
        promotions_pager.currentItem = position
    }

    // The synthetic toolbar may be null, and then nothing is set. This sets the plain cart title,
    // which setupRecyclerView later replaces with an item-count title and setupEmptyCartView
    // restores.
    private fun initToolBar() {
        val toolbar = this.toolbar
        if (toolbar != null) {
            toolbar.setTitle(R.string.cart_my_cart_title)
            setupToolbar(toolbar, count_down_timer, true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_primary_24dp)
            supportActionBar?.setHomeActionContentDescription(getString(R.string.generic_close_a11y))
        }
    }

    // Opens the default Realm and closes it in finally, so the instance is released even if
    // reading the user throws. Only the field changes; callers must push the new value to the
    // adapter or callout.
    override fun getLoyaltyStatus() {
        val realm = Realm.getDefaultInstance()
        try {
            val user = UserTransactions.getUserDB(realm)
            if (user != null) {
                val loyaltyStatus = user.loyaltyStatus
                if (loyaltyStatus != null) {
                    this.loyaltyStatus = loyaltyStatus
                }
            }
        } finally {
            realm.close()
        }
    }

    // Hides the item list and the checkout bar; setupRecyclerView and setupTotalPriceButton show
    // them again.
    override fun resetCartItemViews() {
        recycler_view_cart_items.visibility = View.GONE
        cl_checkout.visibility = View.GONE
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as CartContract.Presenter
    }

    override fun setupEmptyCartView() {
        // The count-down timer is hidden only on the empty-cart path.
        count_down_timer.visibility = View.GONE

        Analytics.trackPageView("empty_cart")
        view_empty_cart.visibility = View.VISIBLE

        resetCartItemViews()
        cl_checkout.visibility = View.GONE
        // Restores the plain title, because an earlier non-empty cart may have left an item-count
        // title.
        initToolBar()
        updateLoyaltyCallout(loyaltyStatus)
    }

    /**
     * Setup the adapter for the view pager.
     */
    override fun setupPromotions(promotions: PromoBannersInfo, arePromosPaging: Boolean) {
        // The click listener reads promotions_pager.currentItem when tapped, not when built, so
        // the description always matches the page on screen.
        layout_promo_banner.visibility = View.VISIBLE

        setupArrows(arePromosPaging)

        promoClickListener = View.OnClickListener {
            presenter.getPromotionsDescription(promotions_pager.currentItem)
        }
        val adapter = PromoPagerAdapter(application.applicationContext, promotions, promoClickListener)
        promotions_pager.adapter = adapter
        // Every new set of promotions starts from the first page.
        promotions_pager.currentItem = 0
    }

    override fun showPromotionDialog(promoDescription: String) {
        PromotionDialogFragment.newInstance(promoDescription, R.style.PromoAlertDialogTheme)
            .show(supportFragmentManager, "Promotion_Dialog")
    }

    /**
     * Show or hide promo paging arrows.
     */
    private fun setupArrows(isPaging: Boolean) {
        // Either the chevrons or the padding views flank the pager. addRule replaces the earlier
        // anchor for the same rule, so calling this again switches cleanly between the two
        // layouts.
        val params: RelativeLayout.LayoutParams
        if (isPaging) {
            promo_chevron_left.visibility = View.VISIBLE
            promo_chevron_right.visibility = View.VISIBLE
            promo_padding_left.visibility = View.GONE
            promo_padding_right.visibility = View.GONE

            params = (promotions_pager.layoutParams as RelativeLayout.LayoutParams)
            params.addRule(RelativeLayout.END_OF, promo_chevron_left.id)
            params.addRule(RelativeLayout.START_OF, promo_chevron_right.id)
        } else {
            promo_chevron_left.visibility = View.GONE
            promo_chevron_right.visibility = View.GONE
            promo_padding_left.visibility = View.VISIBLE
            promo_padding_right.visibility = View.VISIBLE

            params = (promotions_pager.layoutParams as RelativeLayout.LayoutParams)
            params.addRule(RelativeLayout.END_OF, promo_padding_left.id)
            params.addRule(RelativeLayout.START_OF, promo_padding_right.id)
        }
        // Setting the params again makes the pager lay itself out with the changed rules.
        promotions_pager.layoutParams = params
    }

    override fun setupRecyclerView(resultData: Cart?) {
        // Analytics and the count title run only when totalUnitCount is present; for example, 3
        // units replaces the CART_ITEMS token with "3".
        if (resultData?.totalUnitCount != null) {
            sendCartEventAndPageViewAnalytic(resultData.entries)
            val toolbar = this.toolbar
            toolbar?.apply {
                this.title = getString(R.string.cart_my_cart_items_title).formatWithMap(
                        mapOf(StringResourceTokenConstants.CART_ITEMS to resultData.totalUnitCount.toString()))
                setupToolbar(this, count_down_timer, true)
            }
        }

        // Both flags start true, so a null cart or null entries leave them true.
        // getProductsAcceptPaypal then still turns PayPal off for a null cart.
        var canPaypalBeAllowed = true
        var displayFxlCallout = true

        // The callout is hidden when loyalty is on, the user has loyalty status and any entry's
        // product gives false from (freeShipping).nullSafe(). For example, a loyal user with one
        // free-shipping entry and one ordinary entry does not see the callout.
        resultData?.entries?.let { entries ->
            displayFxlCallout = entries.none { entry ->
                isLoyalty(this) && loyaltyStatus && !(entry.product?.freeShipping).nullSafe()
            }

            // The two literals always differ, so any entry whose fullfilmentLocation is "STORE"
            // turns PayPal off.
            canPaypalBeAllowed = entries.none { entry ->
                // Paypal can't be allowed with BOPIS products outside the flca banner
                "pelvarel" != "flca" && entry.fullfilmentLocation == "STORE"
            }
        }

        if (displayFxlCallout) {
            updateLoyaltyCallout(loyaltyStatus)
        } else {
            card_view_flx_call_out.visibility = View.GONE
        }

        // Paypal can't be allowed with store delivery modes
        if (canPaypalBeAllowed && "pelvarel" != "flca") {
            // Runs only if no entry was STORE-fulfilled and can still turn PayPal off based on the
            // cart's delivery modes.
            canPaypalBeAllowed = getProductsAcceptPaypal(resultData)
        }

        // The button needs both the app-level PayPal setting and the cart-level check.
        if (isPaypal(applicationContext) && canPaypalBeAllowed) {
            btn_checkout_paypal.setOnClickListener { setupBraintreeAndStartExpressCheckout() }
            btn_checkout_paypal.visibility = View.VISIBLE
        } else {
            btn_checkout_paypal.visibility = View.GONE
        }

        // Checkout goes through presenter.onClickCheckout, which decides which navigation callback
        // to invoke.
        btn_checkout.setOnClickListener { navigateToShippingForm() }

        // The adapter gets loyaltyStatus only when it is built. Later loyalty changes reach it
        // only through updateLoyaltyStatus in onActivityResult.
        if (cartRecyclerViewAdapter == null) {
            cartRecyclerViewAdapter = CartRecyclerViewAdapter(
                resultData?.entries,
                this,
                loyaltyStatus,
                canPaypalBeAllowed,
                object : CartItemClickListener {
                    override fun onDelete(productName: String, entry: Entry) {
                        showAreYouSureYouWantToDeleteDialog(productName, entry)
                    }

                    override fun onCartStoreLocatorForBopis(entryNumber: Long, productId: String, qty: Int, size: String, skuId: String) {
                        navigateToStoreLocator(entryNumber, productId, qty, size, skuId)
                    }

                    override fun onProductImageClick(entry: Entry?) {
                        entry?.let {
                            presenter.verifyCanOpenPDP(it)
                        }
                    }

                    override fun onEdit(entryNumber: Long, productId: String, quantity: Int, size: String, skuId: String) {
                        // The edited entry is sent with a null fourth argument and the chosen size
                        // and sku.
                        presenter.editCartEntry(CartEditWS(entryNumber, productId, quantity, null, size, skuId))
                    }
                })
            recycler_view_cart_items.adapter = cartRecyclerViewAdapter
            recycler_view_cart_items.layoutManager = LinearLayoutManager(this)
            recycler_view_cart_items.visibility = View.VISIBLE
        } else {
            recycler_view_cart_items.visibility = View.VISIBLE
            cartRecyclerViewAdapter?.updateCartListItems(resultData?.entries, canPaypalBeAllowed)
        }
    }

    // Returns false for a null or empty cart, for an empty delivery-mode list, or as soon as a
    // PICKUP_TODAY, SHIP_FROM_STORE or SHIP_TO_STORE mode appears. For example, a list whose
    // second mode is SHIP_TO_STORE returns false on that mode; only a list with none of the three
    // returns true.
    private fun getProductsAcceptPaypal(cart: Cart?): Boolean {
        if (cart == null || cart.entries.isEmpty()) return false
        val buildDeliveryModesList = DeliveryUtils.buildDeliveryModesList(this, cart.deliveryModeGroups, cart.entries)
        if (buildDeliveryModesList.isEmpty()) return false
        for (i in 0 until buildDeliveryModesList.size) {
            when (buildDeliveryModesList[i].type) {
                DeliveryModeGroupEnum.PICKUP_TODAY -> {
                    return false
                }
                DeliveryModeGroupEnum.SHIP_FROM_STORE -> {
                    return false
                }
                DeliveryModeGroupEnum.SHIP_TO_STORE -> {
                    return false
                }
                else -> continue
            }
        }
        return true
    }

    private fun setupBraintreeAndStartExpressCheckout() {
        // Amount and currency come from the presenter's cart. The result comes back through
        // onPaymentMethodNonceCreated or onError.
        PayPalManager.requestOneTimePayment(this, presenter.getSubTotal(), presenter.getCurrencyCode())
    }

    // For ErrorWithResponse only a creditCard expirationMonth message is shown; any other field
    // error shows nothing. All other exception types get the generic unexpected-error alert.
    override fun onError(exception: Exception) {
        if (exception is ErrorWithResponse) {
            val cardError = exception.errorFor("creditCard")
            if (cardError != null) {
                val expirationMonthError = cardError.errorFor("expirationMonth")
                if (expirationMonthError != null) {
                    expirationMonthError.message?.let {
                        val title = getString(R.string.generic_card_error)
                        showAlert(title, it)
                    }
                }
            }
        } else {
            showAlert(getString(R.string.generic_error), getString(R.string.error_unexpected), getString(R.string.generic_ok))
        }
    }

    // If handleNonce returns null nothing happens; otherwise the presenter moves the cart to
    // PayPal.
    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        val paypalResponseWS = PayPalManager.handleNonce(this, paymentMethodNonce)
        paypalResponseWS?.let {
            presenter.updateCartToPaypal(it)
        }
    }

    // Sends the entry's size, sku, quantity, product id and entry number, and marks the store
    // locator as opened from the cart.
    private fun navigateToStoreLocator(entryNumber: Long, productId: String, qty: Int, size: String, skuId: String) {
        val storeLocatorIntent = Intent(this, StoreLocatorActivity::class.java)
        storeLocatorIntent.putExtra("PRODUCT_SIZE_KEY", size)
        storeLocatorIntent.putExtra("PRODUCT_SKU_KEY", skuId)
        storeLocatorIntent.putExtra("PRODUCT_QTY_KEY", qty)
        storeLocatorIntent.putExtra("product_id", productId)
        storeLocatorIntent.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", true)
        storeLocatorIntent.putExtra("STORE_LOCATOR_FROM_CART", true)
        storeLocatorIntent.putExtra("CART_ENTRY_NUMBER", entryNumber)
        startActivity(storeLocatorIntent)
    }

    private fun navigateToShippingForm() {
        presenter.onClickCheckout()
    }

    // Opens the checkout flow with is_coming_from_paypal set, unlike
    // navigateToShippingFormActivity, which sends no extras.
    override fun navigateToReviewForm() {
        val intent = Intent(this, CheckoutFlowActivity::class.java)
        intent.putExtra("is_coming_from_paypal", true)
        startActivity(intent)
    }

    override fun navigateToShippingFormActivity() {
        startActivity(Intent(this, CheckoutFlowActivity::class.java))
    }

    // A null subTotal gives the plain checkout label; otherwise the CART_TOTAL token is replaced
    // with subTotal.formattedValue. In both cases the checkout bar becomes visible.
    override fun setupTotalPriceButton(cartData: Cart?) {
        if (cartData?.subTotal == null) {
            btn_checkout.setText(R.string.generic_checkout)
        } else {
            btn_checkout.text = getString(R.string.cart_checkout_total)
                .formatWithMap(mapOf(StringResourceTokenConstants.CART_TOTAL to cartData?.subTotal?.formattedValue))
        }
        cl_checkout.visibility = View.VISIBLE
    }

    // Only the Yes button deletes, through the presenter; No just cancels the dialog.
    private fun showAreYouSureYouWantToDeleteDialog(productName: String, entry: Entry) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setMessage(getString(R.string.cart_confirm_delete)
                .formatWithMap(mapOf(StringResourceTokenConstants.CART_PRODUCT_NAME to productName)))
                .setPositiveButton(getString(R.string.generic_yes)) { _, _ -> presenter.deleteItemFromCart(entry) }
                .setNegativeButton(getString(R.string.generic_no)) { dialog, _ -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    // Also hides any earlier error card so a retry starts from the loading state;
    // hideShimmerLoadingCard reverses the other three changes.
    override fun showShimmerLoadingCard() {
        info_card_error.visibility = View.GONE
        shimmer_view_container.startShimmerAnimation()
        card_view_shimmer_root_cart_item.visibility = View.VISIBLE
        recycler_view_cart_items.visibility = View.GONE
        btn_checkout.visibility = View.GONE
    }

    override fun hideShimmerLoadingCard() {
        shimmer_view_container.stopShimmerAnimation()
        card_view_shimmer_root_cart_item.visibility = View.GONE
        recycler_view_cart_items.visibility = View.VISIBLE
        btn_checkout.visibility = View.VISIBLE
    }

    override fun hideEmptyCardView() {
        view_empty_cart.visibility = View.GONE
    }

    // Unexpected errors show the generic message with button and image; other errors show the
    // given text alone. Tapping the card hides it, brings back the checkout bar and message
    // container, and loads the cart again.
    override fun showErrorCard(error: String, isUnexpected: Boolean) {
        info_card_error.visibility = View.VISIBLE
        cl_checkout.visibility = View.GONE
        ll_message_container.visibility = View.GONE
        info_card_error.setText(if (isUnexpected) getString(R.string.generic_error_message) else error)
        info_card_error.setButtonVisibility(if (isUnexpected) View.VISIBLE else View.GONE)
        info_card_error.setImageVisibility(if (isUnexpected) View.VISIBLE else View.GONE)
        info_card_error.setOnClickListener {
            info_card_error.visibility = View.GONE
            cl_checkout.visibility = View.VISIBLE
            ll_message_container.visibility = View.VISIBLE
            presenter.getCurrentCart()
        }
    }

    // Started with request code 0 so that backing out lands in onActivityResult, which refreshes
    // loyalty.
    override fun startSignInActivity() {
        val intent = Intent(this, SignInActivity::class.java)
        intent.putExtra("shouldDismissInsteadOfNavigateToContent", false)
        intent.putExtra("shouldDisplayGuestLogin", true)
        startActivityForResult(intent, 0)
    }

    // With loyalty off the callout is always hidden. Members get the loyalty text; non-members get
    // the other text plus a learn-more button.
    override fun updateLoyaltyCallout(loyaltyStatus: Boolean) {
        if (isLoyalty(this)) {
            card_view_flx_call_out.visibility = View.VISIBLE
            if (loyaltyStatus) {
                tv_flx_callout_description.text = getString(R.string.generic_flx_loyalty_callout_description)
                btn_flx_callout_learn_more.visibility = View.GONE
            } else {
                tv_flx_callout_description.text = getString(R.string.generic_flx_non_loyalty_callout_description)
                btn_flx_callout_learn_more.visibility = View.VISIBLE

                btn_flx_callout_learn_more.setOnClickListener {
                    onLearnMoreClicked()
                }
            }
        } else {
            card_view_flx_call_out.visibility = View.GONE
        }
    }

    private fun onLearnMoreClicked() {
        // The URL is the web service base URL followed by the learn-more path resource. Signed-in
        // users get the in-app web view; others get the custom tab.
        val learnMoreUrl = "${WebService.getBaseUrl(this)}${getString(R.string.url_learn_more)}"
        if (WebService.isAuthenticated(this)) {
            showWebView(this, learnMoreUrl, "${getString(R.string.generic_loyalty_welcome_to_flx_title)}", false, true, null)
        } else {
            customTabsManager.showUrl(this, learnMoreUrl, "${getString(R.string.generic_loyalty_welcome_to_flx_title)}", limitedWeb = true)
        }
    }

    private fun sendCartEventAndPageViewAnalytic(entries: List<Entry>) {
        // Always sends the scView event; the products parameter is added only when ListUtils
        // returns a non-null string for the entries.
        val params = hashMapOf("&&events" to "scView")
        ListUtils.getDelimiterStringFromListEntry(entries)?.let {
            params.put("&&products", it)
        }
        Analytics.trackPageView("cart", params)
    }
}
