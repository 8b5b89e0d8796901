/*
 * Binds one reserve tile of the shop landing list from a HomeNavWS. The section name fills the
 * title and its protection overlay, an image URL or a fallback drawable is loaded center-cropped
 * with Glide, and a tap is reported through HomeAnalyticsHelper. The title and overlay are set on
 * both branches, so a recycled tile never keeps an earlier item's title.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopReserveBinding
import com.pelvarel.mobileapp.universalapplication.utils.optionsCenterCrop
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

class HomeViewHolderReserve(val binding: RecyclerViewItemShopReserveBinding) : BaseViewHolder(binding.root) {
    private var presenter: ShopLandingContract.Presenter? = null

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {
        this.presenter = presenter
        val shopReserveBinding = binding
        // The protection overlay is shown only when there is text to protect; a blank name also
        // clears the text left over from a recycled item.
        if (homeNav.name.isNotNullOrBlank()) {
            shopReserveBinding.tvItemShopReserve.text = homeNav.name
            shopReserveBinding.itemShopReserveViewTextProtection.visibility = View.VISIBLE
        } else {
            shopReserveBinding.tvItemShopReserve.text = null
            shopReserveBinding.itemShopReserveViewTextProtection.visibility = View.GONE
        }

        // A missing image block falls back to the bundled drawable, so the tile never shows the
        // previous item's picture.
        if (homeNav.image != null) {
            Glide.with(context)
                .asBitmap()
                .load(homeNav.image?.url)
                .apply(optionsCenterCrop())
                .into(shopReserveBinding.ivItemShopReserve)
        } else {
            Glide.with(context)
                .asBitmap()
                .load(R.drawable.launch_locator_background)
                .apply(optionsCenterCrop())
                .into(shopReserveBinding.ivItemShopReserve)
        }
        when {
            // The section name wins over the image's own name as the accessibility label; the
            // image name is used only when the section name is null or blank.
            homeNav.name.isNotNullOrBlank() -> shopReserveBinding.ivItemShopReserve.contentDescription = homeNav.name
            homeNav.image?.name.toString().isNotEmpty().nullSafe() -> shopReserveBinding.ivItemShopReserve.contentDescription = homeNav.image?.name
        }
        // The listener is replaced on every bind and captures this call's homeNav, so a recycled
        // tile reports the item it now shows.
        shopReserveBinding.clItemShopReserve.setOnClickListener {
            HomeAnalyticsHelper.trackItemClick(context, homeNav)
        }
    }
}
