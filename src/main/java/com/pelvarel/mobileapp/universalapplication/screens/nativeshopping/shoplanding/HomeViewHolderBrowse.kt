/*
 * View holder for one shop "browse" tile built from a HomeNavWS. It sets the tile's title, image
 * and accessibility text. A tap opens the tile's sections through the presenter passed to
 * configureViewHolder.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopBrowseBinding
import com.pelvarel.mobileapp.universalapplication.utils.optionsCenterCrop
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

class HomeViewHolderBrowse(val binding: RecyclerViewItemShopBrowseBinding)
    : BaseViewHolder(binding.root) {

    /**
     * Reassigned on every bind, so the click listener always uses the presenter from the latest
     * configureViewHolder call.
     */
    private lateinit var presenter: ShopLandingContract.Presenter

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {
        this.presenter = presenter

        with(binding) {
            tvItemShopBrowse.text = homeNav.name
            Glide.with(context)
                .asBitmap()
                .load(homeNav.image?.url)
                .apply(optionsCenterCrop())
                .into(ivItemShopBrowse)

            //WCAG -Tagging Imageview
            if(homeNav.name.isNotNullOrBlank()) {
                ivItemShopBrowse.contentDescription = homeNav.name
            }else if(homeNav.image?.name.toString().isNotEmpty().nullSafe()) {
                ivItemShopBrowse.contentDescription = homeNav.image?.name
            }

            // The text protection is shown only when the title has text.
            vItemShopBrowseTextProtection.isVisible = tvItemShopBrowse.text.toString().isNotNullOrBlank()

            // A tap does nothing when sections is null. Otherwise it tracks the click and opens
            // the browse view, using the tile's current title text.
            itemShopBrowseConstraintLayout.setOnClickListener { view ->
                homeNav.sections?.let {
                    HomeAnalyticsHelper.trackItemClick(context, homeNav)
                    this@HomeViewHolderBrowse.presenter.showBrowseView(it, tvItemShopBrowse.text.toString())
                }

            }
        }
    }
}
