/*
 * Binds a single shop landing tile from a HomeNavWS: the name over a gradient, a center-cropped
 * image, and a click that records the tap through ShopLandingAnalyticsHelper. Unlike the releases
 * holder, it has no configure-once guard, so every call rebinds the text, image and listener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.optionsCenterCrop
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

class ShopLandingViewHolderReserve(view: View) : BaseViewHolder(view) {

    private var presenter: ShopLandingContract.Presenter? = null

    private val shopReserveImageView = view.findViewById<AppCompatImageView>(R.id.item_shop_reserve_image_view)
    private val shopReserveGradientView = view.findViewById<View>(R.id.item_shop_reserve_view_text_protection)
    private val shopReserveShopTextView = view.findViewById<AppCompatTextView>(R.id.item_shop_reserve_text_view)
    private val shopReserveConstraintLayout = view.findViewById<ConstraintLayout>(R.id.cl_item_shop_reserve)

    /**
     * Each branch below sets both the shown and the hidden state, so values left over from an
     * earlier bind of this holder are overwritten.
     */
    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {

        this.presenter = presenter

        // A null or blank name clears the label and hides the gradient.
        if (homeNav.name.isNotNullOrBlank()) {
            shopReserveShopTextView.text = homeNav.name
            shopReserveGradientView.visibility = View.VISIBLE
        } else {
            shopReserveShopTextView.text = null
            shopReserveGradientView.visibility = View.GONE
        }

        // Whenever the image object is present, its url is loaded. Only a missing image object
        // falls back to the bundled background drawable, and both paths use the same center crop.
        if (homeNav.image != null) {
            Glide.with(context)
                    .asBitmap()
                    .load(homeNav.image?.url)
                    .apply(optionsCenterCrop())
                    .into(shopReserveImageView)
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.launch_locator_background)
                    .apply(optionsCenterCrop())
                    .into(shopReserveImageView)
        }

        // The listener is replaced on each bind, so a tap always tracks the most recently bound
        // HomeNavWS.
        shopReserveConstraintLayout.setOnClickListener {
            ShopLandingAnalyticsHelper.trackItemClick(homeNav)
        }
    }
}
