/*
 * Binds one deep-link tile of the shop landing list from a HomeNavWS. It shows the tile's group,
 * sets the title and picks an image loader from the URL suffix. SVG URLs go through the SVG
 * request builder, and all others load as center-cropped bitmaps. The text protection overlay
 * follows whether the title is blank. A click records analytics and hands the tile's url and title
 * to the presenter's deep-link view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.optionsCenterCrop
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

class ShopLandingViewHolderDeepLink(view: View) : BaseViewHolder(view) {
    private lateinit var presenter: ShopLandingContract.Presenter
    /**
     * Rebuilt from svgRequestBuilder on every bind and used only for the SVG branch.
     */
    lateinit var requestBuilder: RequestBuilder<PictureDrawable>

    val shopDeepLinkImageView: AppCompatImageView = view.findViewById(R.id.item_shop_deeplink_image_view)
    val shopDeepLinkTextView: AppCompatTextView = view.findViewById(R.id.item_shop_deeplink_text_view)
    val shopDeepLinkGradientView: View = view.findViewById(R.id.item_shop_deeplink_view_text_protection)
    val shopDeepLinkConstraintLayout: ConstraintLayout = view.findViewById(R.id.item_shop_deeplink_constraint_layout)
    val shopDeepLinkGroup: Group = view.findViewById(R.id.cl_group_deeplink)

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {
        this.presenter = presenter
        this.requestBuilder = svgRequestBuilder(context)
        // Set visible on every bind, so any hidden state left on this view from earlier does not
        // carry over.
        shopDeepLinkGroup.visibility = View.VISIBLE

        shopDeepLinkTextView.text = homeNav.name

        // The suffix test is case-sensitive and runs on the raw URL. For example, "x.svg" takes
        // the SVG path, while "x.SVG" or "x.svg?v=2" load as bitmaps.
        if (homeNav.image?.url?.endsWith(".svg").nullSafe()) {
            requestBuilder.load(Uri.parse(homeNav.image?.url)).into(shopDeepLinkImageView)
        } else {
            // This local shadows the requestBuilder field, and only this bitmap path applies
            // center-crop options.
            val requestBuilder = Glide
                    .with(context)
                    .asBitmap()

            requestBuilder
                    .load(homeNav.image?.url)
                    .apply(optionsCenterCrop())
                    .into(shopDeepLinkImageView)
        }

        // Blank or empty bound text hides the overlay.
        shopDeepLinkGradientView.visibility =
            if (shopDeepLinkTextView.text.toString().isNotNullOrBlank()) View.VISIBLE else View.GONE

        // When url is null, a click does nothing: no analytics and no navigation.
        shopDeepLinkConstraintLayout.setOnClickListener {
            homeNav.let {
                homeNav.url?.run {
                    ShopLandingAnalyticsHelper.trackItemClick(homeNav)
                    this@ShopLandingViewHolderDeepLink.presenter.showDeepLinkView(this, shopDeepLinkTextView.text.toString())
                }
            }
        }
    }
}
