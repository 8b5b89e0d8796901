/*
 * Binds one browse tile of the shop landing list from a HomeNavWS. It sets the title, loads the
 * image as a center-cropped bitmap with Glide, and shows the text protection overlay according to
 * the title. It also installs a click listener that records analytics and asks the presenter to
 * open the browse view. The presenter is stored on each bind, so a click uses the presenter from
 * the latest bind.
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

class ShopLandingViewHolderBrowse(view: View) : BaseViewHolder(view) {
    /**
     * Assigned at the start of configureViewHolder, before the click listener that reads it is
     * installed, so it is set by the time a click can arrive.
     */
    private lateinit var presenter: ShopLandingContract.Presenter

    val shopBrowseImageView: AppCompatImageView = view.findViewById(R.id.item_shop_browse_image_view)
    val shopBrowseTextView: AppCompatTextView = view.findViewById(R.id.item_shop_browse_text_view)
    val shopBrowseGradientView: View = view.findViewById(R.id.item_shop_browse_view_text_protection)
    val shopBrowseRelativeLayout: ConstraintLayout = view.findViewById(R.id.item_shop_browse_constraint_layout)

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {
        this.presenter = presenter

        shopBrowseTextView.text = homeNav.name

        // The request is built from the passed context, and a null image or image url is passed to
        // load as a null model.
        val requestBuilder = Glide
                .with(context)
                .asBitmap()

        requestBuilder
                .load(homeNav.image?.url)
                .apply(optionsCenterCrop())
                .into(shopBrowseImageView)

        // The text protection overlay is shown only when the bound name has non-blank text; a
        // null name binds as empty text here.
        shopBrowseGradientView.visibility =
            if (shopBrowseTextView.text.toString().isNotNullOrBlank()) View.VISIBLE else View.GONE

        // A click does nothing when sections is null: no analytics and no navigation. The title
        // passed on is the text view's current text, so a null name arrives as an empty string.
        shopBrowseRelativeLayout.setOnClickListener {
            homeNav.let {
                homeNav.sections?.run {
                    ShopLandingAnalyticsHelper.trackItemClick(homeNav)
                    this@ShopLandingViewHolderBrowse.presenter.showBrowseView(this, shopBrowseTextView.text.toString())
                }
            }
        }
    }
}
