/*
 * Supplies the three checkout tabs (shipping, payment and review) and their titles to a pager
 * through FragmentPagerAdapter. Each tab's fragment is created once and cached in a field. Later
 * getItem calls, and the isPayPalCheckout and setSatoriCheck setters, push the current PayPal and
 * satori flags into the cached fragments instead of rebuilding them. setSecurityCode forwards a
 * code only to the review fragment, and only after that fragment exists.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymentform.PaymentFormFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform.ReviewFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform.ShippingFormFragment

/**
 * satoriCheck defaults to false and may be null; only the shipping fragment receives it.
 */
class CheckoutFlowViewPagerAdapter(fragmentManager: FragmentManager, private val context: Context?, var isPayPalCheckout: Boolean, var satoriCheck: Boolean? = false): FragmentPagerAdapter(fragmentManager) {
    private var shippingFormFragment: ShippingFormFragment? = null
    private var paymentFormFragment: PaymentFormFragment? = null
    private var reviewFormFragment: ReviewFragment? = null

    companion object {
        const val POSITION_SHIPPING_TAB = 0
        const val POSITION_PAYMENT_TAB = 1
        const val POSITION_REVIEW_TAB = 2
        const val NUMBER_OF_TABS = 3
    }

    override fun getCount(): Int = NUMBER_OF_TABS

    /**
     * Example: the first call for position 1 builds PaymentFormFragment with the current PayPal
     * flag, and a second call returns the same instance after setIsPayPal. The shipping tab gets
     * satoriCheck only when it is reused, not when first created. Positions outside 0 to 2 get a
     * new shipping fragment that is not cached.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            POSITION_SHIPPING_TAB -> {
                if (shippingFormFragment == null) {
                    shippingFormFragment = ShippingFormFragment.newInstance(isPayPalCheckout)
                }
                else {
                    shippingFormFragment?.setIsPayPal(isPayPalCheckout)
                    shippingFormFragment?.setSatoriCheck(satoriCheck.nullSafe())
                }

                return shippingFormFragment!!
            }
            POSITION_PAYMENT_TAB -> {
                if (paymentFormFragment == null) {
                    paymentFormFragment = PaymentFormFragment.newInstance(isPayPalCheckout)
                }
                else {
                    paymentFormFragment?.setIsPayPal(isPayPalCheckout)

                }

                return paymentFormFragment!!
            }
            POSITION_REVIEW_TAB -> {
                if (reviewFormFragment == null) {
                    reviewFormFragment = ReviewFragment.newInstance(isPayPalCheckout)
                }
                else {
                    reviewFormFragment?.setIsPayPal(isPayPalCheckout)
                }
                return reviewFormFragment!!
            }
            else -> {
                // This should never hit but compiler is requiring that we provide some value so we provide shipping.
                return ShippingFormFragment.newInstance(isPayPalCheckout)
            }
        }
    }

    /**
     * Titles come from string resources; with a null context, or a position outside 0 to 2, no
     * title is returned.
     */
    override fun getPageTitle(position: Int): CharSequence? = context?.let {
        when (position) {
            POSITION_SHIPPING_TAB -> {
                it.getString(R.string.checkout_tab_shipping)
            }
            POSITION_PAYMENT_TAB -> {
                it.getString(R.string.checkout_tab_payment)
            }
            POSITION_REVIEW_TAB -> {
                it.getString(R.string.checkout_tab_review)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Stores the flag so that fragments getItem creates later start with it too.
     */
    fun isPayPalCheckout(isPayPalCheckout: Boolean) {
        this@CheckoutFlowViewPagerAdapter.isPayPalCheckout = isPayPalCheckout
        // Every fragment that already exists is updated immediately.
        shippingFormFragment?.setIsPayPal(isPayPalCheckout)
        paymentFormFragment?.setIsPayPal(isPayPalCheckout)
        reviewFormFragment?.setIsPayPal(isPayPalCheckout)
    }

    /**
     * Stored so that getItem can apply it again each time it reuses the shipping fragment.
     */
    fun setSatoriCheck(satoriCheck: Boolean) {
        this@CheckoutFlowViewPagerAdapter.satoriCheck = satoriCheck
        shippingFormFragment?.setSatoriCheck(satoriCheck)
    }

    /**
     * Does nothing until getItem has created the review fragment, so a code set earlier than that
     * is not kept.
     */
    fun setSecurityCode(securityCode: String = "") {
        reviewFormFragment?.setSecurityCode(securityCode)
    }

}
