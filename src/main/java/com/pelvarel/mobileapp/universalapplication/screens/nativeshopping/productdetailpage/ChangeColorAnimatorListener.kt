/*
 * Animator listener that restyles the product detail price area once an animation ends. It gives
 * the original-price text the strikeStyle background resource and puts the infoDetailImage
 * drawable on both the in-store-only button and the see-price-in-cart button.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.pelvarel.mobileapp.universalapplication.R

class ChangeColorAnimatorListener(
        val activity: FragmentActivity,
        val fragment: PDPFragment,
        val color: Int,
        val secondColor: Int,
        val strikeStyle: Int,
        val infoDetailImage: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {

        // Skipped unless the fragment reports itself attached, because the animation can end after
        // the fragment is gone and requireView throws when there is no view.
        if (fragment.isAttached()) {
            val priceView = fragment.requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price)
            val savingsIcon = fragment.requireView().findViewById<AppCompatImageButton>(R.id.image_button_in_store_only)
            val priceInCart = fragment.requireView().findViewById<AppCompatImageButton>(R.id.image_button_call_out_see_price_in_cart)
            priceView.setBackgroundResource(strikeStyle)

            savingsIcon.setImageDrawable(ContextCompat.getDrawable(activity, infoDetailImage))

            priceInCart.setImageDrawable(activity.getDrawable(infoDetailImage))
        }
    }
}
