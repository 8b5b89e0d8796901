/*
 * Hosts one checkout edit screen, chosen by the ARGUMENT_EDIT_REQUEST extra: either a payment
 * editor or a shipping editor in the frame_layout_content container. onCreate reads the intent
 * extras, reuses a fragment already in the container after recreation or builds a new one, and
 * adds it only when it is not yet attached. The toolbar is set up last. The up button is then
 * routed to whichever editor is showing so that editor can return to the cart.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymenteditform.PaymentEditFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingeditform.ShippingEditFragment
import kotlinx.android.synthetic.main.activity_review.*

class ReviewActivity : BaseActivity() {

    // The key strings equal their names, and ARGUMENT_EDIT_REQUEST carries one of the two method
    // constants as its value to select the screen.
    companion object {
        const val ARGUMENT_EDIT_REQUEST = "ARGUMENT_EDIT_REQUEST"
        const val ARGUMENT_EDIT_PAYMENT_ID = "ARGUMENT_EDIT_PAYMENT_ID"
        const val ARGUMENT_EDIT_SHIPPING_ADDRESS_ID = "ARGUMENT_EDIT_SHIPPING_ADDRESS_ID"
        const val ARGUMENT_EDIT_SHIPPING_FROM_REVIEW = "ARGUMENT_EDIT_SHIPPING_FROM_REVIEW"
        const val ARGUMENT_EDIT_PAYMENT_METHOD = "ARGUMENT_EDIT_PAYMENT_METHOD"
        const val ARGUMENT_EDIT_SHIPPING_METHOD = "ARGUMENT_EDIT_SHIPPING_METHOD"
        const val ARGUMENT_EDIT_PAYMENT_CSC = "ARGUMENT_EDIT_PAYMENT_CSC"
        const val REQUEST_PAYMENT_METHOD = 1
        const val REQUEST_SHIPPING_METHOD = 2
    }

    override fun mustBeAuthenticated(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review)

        // Each extra falls back to an empty string, false or an empty list when the intent or its
        // extras are null, so a missing extra never throws here.
        val fragment: Fragment?
        val request = intent?.extras?.getString(ARGUMENT_EDIT_REQUEST) ?: ""
        val paymentId = intent?.extras?.getString(ARGUMENT_EDIT_PAYMENT_ID) ?: ""
        val shippingMode = intent?.extras?.getString(ARGUMENT_EDIT_SHIPPING_ADDRESS_ID) ?: ""
        // These two keys are literal strings with no constant in the companion, so callers must
        // use exactly the same text.
        val hasBossProduct = intent?.extras?.getBoolean("HAS_BOSS_PRODUCT") ?: false
        val entries = intent?.extras?.getParcelableArrayList<Entry>("ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS") ?: arrayListOf()

        // The comparison ignores case, so a request of "argument_edit_payment_method" also selects
        // the payment editor.
        if (request.equals(ARGUMENT_EDIT_PAYMENT_METHOD, true)) {
            toolbar.setTitle(R.string.payment_method_title)
            // A PaymentEditFragment found in the container is reused; any other fragment there
            // leads to a fresh one. In both cases the payment id from the intent is applied after
            // the add, so it is set again on every onCreate.
            fragment = supportFragmentManager.findFragmentById(com.pelvarel.approved.R.id.frame_layout_content)
                ?.let { f -> f as? PaymentEditFragment ?: PaymentEditFragment() } ?: PaymentEditFragment()
            // A restored fragment is already attached to the container
            if (!fragment.isAdded) {
                supportFragmentManager.beginTransaction().apply {
                    add(com.pelvarel.approved.R.id.frame_layout_content, fragment)
                    commit()
                }
            }
            (fragment as PaymentEditFragment).updateSelectedPaymentId(paymentId)
        } else if (request.equals(ARGUMENT_EDIT_SHIPPING_METHOD, true)) {
            toolbar.setTitle(R.string.checkout_shipping_method)
            // A restored ShippingEditFragment is reused as it is, so the address, flag and entries
            // from this intent reach only a newly built instance.
            fragment = supportFragmentManager.findFragmentById(com.pelvarel.approved.R.id.frame_layout_content)
                ?.let { f -> f as? ShippingEditFragment }
                ?: ShippingEditFragment.newInstance(
                    shippingMode,
                    hasBossProduct,
                    entries,
                    intent?.getBooleanExtra(ARGUMENT_EDIT_SHIPPING_FROM_REVIEW, false).nullSafe()
                )
            if (!fragment.isAdded) {
                supportFragmentManager.beginTransaction().apply {
                    add(com.pelvarel.approved.R.id.frame_layout_content, fragment)
                    commit()
                }
            }
        } else {
            // Any other request value leaves the container empty and skips the toolbar setup.
            return
        }

        initToolBar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when {
            // Up-button taps are always consumed by returning true, even when the container is
            // empty or holds some other fragment.
            item.itemId == android.R.id.home -> {
                supportFragmentManager
                    .findFragmentById(com.pelvarel.approved.R.id.frame_layout_content)
                    ?.apply {
                        // Both editor types get the same returnToCart call; any other fragment
                        // type is ignored.
                        when (this) {
                            is ShippingEditFragment -> returnToCart()
                            is PaymentEditFragment -> returnToCart()
                        }
                    }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun initToolBar() {
        // The navigation button shows a close icon with a matching accessibility label for screen
        // readers.
        toolbar.setNavigationIcon(R.drawable.ic_close_primary_24dp)
        toolbar.setNavigationContentDescription(getString(R.string.generic_close_a11y))
        setupToolbar(toolbar, count_down_timer, true, false, false)
    }

    // Every result is passed straight to the superclass; request codes 1 and 2 get no extra
    // handling in this class.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
