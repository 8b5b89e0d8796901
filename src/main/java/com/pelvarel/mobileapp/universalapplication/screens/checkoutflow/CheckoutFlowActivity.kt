/*
 * Runs the older cart's checkout as three pager tabs and moves between them. onCreate reads the
 * PayPal flag, builds the pager, creates the presenter, subscribes to cart data and asks for the
 * cart; the presenter's answer reaches updateCheckOutFlowNavigation, which picks the tab. Pages
 * call back through the listener interfaces this class implements. Most jumps only move the pager,
 * while payment and shipping edits and the shipping notice start other activities for a result. A
 * successful result from those reloads the cart, a card scan result fills the payment page
 * instead, and the cart subscription lasts from onCreate until onDestroy.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymentform.PaymentFormCallback
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymentform.PaymentFormFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform.ReviewActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform.ReviewFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform.ShippingFormFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingnotice.ShippingNoticeActivity
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

/**
 * Host of the older cart's checkout: shipping, payment and review tabs in a pager. Started from
 * the cart; with "is_coming_from_paypal" set it is the PayPal checkout, which opens at review.
 * The pages reach it through their listener interfaces; the review and shipping-notice edits open
 * in their own screens.
 */
class CheckoutFlowActivity : BaseActivity(), CheckoutFlowContract.View, CheckoutCallback,
    ShippingFormFragment.ShippingFormFragmentListener, PaymentFormFragment.PaymentFormFragmentListener,
    ReviewFragment.ReviewFragmentListener {

    companion object {
        const val IS_COMING_FROM_PAYPAL_KEY = "is_coming_from_paypal"
        /**
         * Request code matched in onActivityResult to tell a card scan result from the edit
         * screens' results.
         */
        const val REQUEST_CARD_SCAN = 2222
    }

    private lateinit var presenter: CheckoutFlowContract.Presenter
    private lateinit var pager: ViewPager
    private lateinit var pagerAdapter: CheckoutFlowViewPagerAdapter

    /**
     * Readable by the pages, but written only in onCreate from the launching intent.
     */
    var isComingFromPaypal: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_flow_pager)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), true)
        isComingFromPaypal = intent.getBooleanExtra(IS_COMING_FROM_PAYPAL_KEY, false)
        // The adapter receives the PayPal flag at construction, so it is read from the intent
        // before this line.
        pagerAdapter = CheckoutFlowViewPagerAdapter(supportFragmentManager, this, isComingFromPaypal)
        pager = findViewById(R.id.view_pager_checkout_flow)
        pager.adapter = pagerAdapter
        findViewById<TabLayout>(R.id.tab_layout_checkout_flow).setupWithViewPager(pager)
        // The presenter is not kept from this expression; the next line reads the lateinit field,
        // which only setPresenter fills.
        CheckoutFlowPresenter(application, this, this)
        // Subscribing before the request means the cart answer is already observed when it
        // arrives.
        presenter.subscribeToCartData()
        presenter.getCartResponse()
        // Registered after the first page is set, so later page changes refresh the page shown;
        // the first page is refreshed from onResume.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pageBecameVisible(position)
            }
        })
    }

    /** The page shown on arrival (and on coming back) loads its form too, once the pager has attached it. */
    override fun onResume() {
        super.onResume()
        pager.post { pageBecameVisible(pager.currentItem) }
    }

    /**
     * Pages that do not implement CheckoutFragmentInterface are skipped by the safe cast.
     */
    private fun pageBecameVisible(position: Int) {
        (pagerAdapter.getItem(position) as? CheckoutFragmentInterface)?.fragmentBecameVisible()
    }

    override fun onDestroy() {
        // Stops cart updates before the activity is torn down; it pairs with the subscribe in
        // onCreate.
        presenter.unSubscribeCart()
        super.onDestroy()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as CheckoutFlowContract.Presenter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the whole checkout rather than stepping back one tab.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Opens the first step the cart still needs: shipping, then payment, then review. */
    override fun updateCheckOutFlowNavigation(cart: Cart?) {
        // Examples: a PayPal checkout always opens at review; a cart with an address but no
        // payment opens at payment; a null cart falls through the safe calls to shipping.
        pager.currentItem = when {
            isComingFromPaypal || (cart?.deliveryAddress != null && cart.paymentInfo != null) -> CheckoutFlowViewPagerAdapter.POSITION_REVIEW_TAB
            cart?.deliveryAddress != null -> CheckoutFlowViewPagerAdapter.POSITION_PAYMENT_TAB
            else -> CheckoutFlowViewPagerAdapter.POSITION_SHIPPING_TAB
        }
    }

    override fun navigateToShipping() {
        pager.currentItem = CheckoutFlowViewPagerAdapter.POSITION_SHIPPING_TAB
    }

    override fun navigateToPayment() {
        pager.currentItem = CheckoutFlowViewPagerAdapter.POSITION_PAYMENT_TAB
    }

    override fun navigateToReview(securityCode: String, shouldNavigate: Boolean?, cart: Cart) {
        // The code is handed to the adapter before the switch, so the review page can use it when
        // the page change refreshes it.
        pagerAdapter.setSecurityCode(securityCode)
        pager.currentItem = CheckoutFlowViewPagerAdapter.POSITION_REVIEW_TAB
    }

    override fun navigateToShippingNoticeFragment(bossProductList: ArrayList<Entry>, addressVerificationFlag: Boolean?, shippingExceptionMessage: String?) {
        // A null verification flag is sent as false.
        startActivityForResult(Intent(this, ShippingNoticeActivity::class.java)
            .putParcelableArrayListExtra(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS, bossProductList)
            .putExtra(ShippingNoticeActivity.ARGUMENT_SHIPPING_NOTICE_CHECK_ADDRESS, addressVerificationFlag == true),
            ShippingNoticeActivity.REQUEST_SHIPPING_NOTICE)
    }

    override fun navigateToPaymentEditFragment(cardLocalId: String) {
        startActivityForResult(Intent(this, ReviewActivity::class.java)
            .putExtra(ReviewActivity.ARGUMENT_EDIT_REQUEST, ReviewActivity.ARGUMENT_EDIT_PAYMENT_METHOD)
            .putExtra(ReviewActivity.ARGUMENT_EDIT_PAYMENT_ID, cardLocalId),
            ReviewActivity.REQUEST_PAYMENT_METHOD)
    }

    /**
     * The review page asks with its last flag set: the presenter looks the saved addresses up and
     * answers here with the flag cleared, then the address is picked in the review's edit screen
     * (with no saved addresses the shipping tab opens).
     */
    override fun navigateToShippingEditFragment(addressId: String, hasBOSSProduct: Boolean, bossProductList: ArrayList<Entry>, isPayPalCheckout: Boolean) {
        // This branch returns without opening any screen; the presenter takes over from here.
        if (isPayPalCheckout) {
            presenter.getAddresses(addressId, hasBOSSProduct, bossProductList)
            return
        }
        // The two literal keys must match the ones ReviewActivity reads, since they are not shared
        // constants here.
        startActivityForResult(Intent(this, ReviewActivity::class.java)
            .putExtra(ReviewActivity.ARGUMENT_EDIT_REQUEST, ReviewActivity.ARGUMENT_EDIT_SHIPPING_METHOD)
            .putExtra(ReviewActivity.ARGUMENT_EDIT_SHIPPING_ADDRESS_ID, addressId)
            .putExtra(ReviewActivity.ARGUMENT_EDIT_SHIPPING_FROM_REVIEW, true)
            .putExtra("HAS_BOSS_PRODUCT", hasBOSSProduct)
            .putParcelableArrayListExtra("ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS", bossProductList),
            ReviewActivity.REQUEST_SHIPPING_METHOD)
    }

    override fun showEmptyCardAlert() {
        // With nothing in the cart the checkout simply closes; no alert is shown from here.
        finish()
    }

    override fun deletePaypalFromCart() {
        presenter.deletePaypalFromCart()
    }

    /** PayPal's express checkout is an outside service: its stand-in declines, so the card stays the way to pay. */
    override fun setupPayPalAndStartExpressCheckout(url: String, redirectUri: String) {
        // The dismiss action does nothing, so the user stays on the current page.
        showErrorDialog(getString(R.string.generic_error_message), null) {}
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example of the expiry format: month 3 and year 2027 become "03/27", because the year is
        // reduced modulo 100.
        if (requestCode == REQUEST_CARD_SCAN && resultCode == RESULT_OK) {
            data?.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)?.let { card ->
                (pagerAdapter.getItem(CheckoutFlowViewPagerAdapter.POSITION_PAYMENT_TAB) as? PaymentFormCallback)
                    ?.populateCreditCardData(card.cardNumber, "%02d/%02d".format(card.expiryMonth, card.expiryYear % 100))
            }
        } else if (resultCode == RESULT_OK) {
            // Any other successful result, e.g. from the review edit or shipping notice screens,
            // reloads the cart; cancelled results change nothing.
            presenter.getCartResponse()
        }
    }
}
