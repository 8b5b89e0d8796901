package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopDeeplinkBinding
import com.pelvarel.mobileapp.universalapplication.utils.optionsCenterCrop
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

class HomeViewHolderDeepLink(val binding: RecyclerViewItemShopDeeplinkBinding) : BaseViewHolder(binding.root) {

    /**
     * Reassigned on every configureViewHolder call before it is used, so the lateinit is always
     * set when the load below runs.
     */
    private lateinit var requestBuilder: RequestBuilder<PictureDrawable>

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {
        requestBuilder = svgRequestBuilder(context)

        // The check on the ".svg" suffix is case-sensitive. For example, "promo.svg" goes through
        // the SVG request builder into a PictureDrawable, while "promo.SVG" falls to the
        // center-cropped bitmap load.
        if (homeNav.image?.url?.endsWith(".svg").nullSafe()) {
            requestBuilder
                    .load(Uri.parse(homeNav.image?.url))
                    .into(binding.ivItemShopDeeplinkImage)
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(homeNav.image?.url)
                    .apply(optionsCenterCrop())
                    .into(binding.ivItemShopDeeplinkImage)
        }

        // A blank name hides the title and clears its text. The click handler below reads that
        // text, so such an item opens its deep link with an empty title.
        if (homeNav.name.isNotNullOrBlank()) {
            binding.tvItemShopDeeplinkTitle.visibility = View.VISIBLE
            binding.tvItemShopDeeplinkTitle.text = homeNav.name
        } else {
            binding.tvItemShopDeeplinkTitle.visibility = View.GONE
            binding.tvItemShopDeeplinkTitle.text = ""
        }
        // This branch has no else. When the subtitle is blank, the subtitle view keeps whatever
        // visibility and text it already had.
        if (homeNav.subtitle.isNotNullOrBlank()) {
            binding.tvItemShopDeeplinkSubtitle.visibility = View.VISIBLE
            binding.tvItemShopDeeplinkSubtitle.text = homeNav.subtitle
            // This uses isNullOrEmpty, unlike the blank checks around it. A name of "  " hides the
            // title but still stops the subtitle from becoming the image's content description.
            if (homeNav.name.isNullOrEmpty()) {
                binding.ivItemShopDeeplinkImage.contentDescription = homeNav.subtitle
            }
        }
        if (homeNav.name.isNullOrBlank() && homeNav.subtitle.isNullOrBlank()) {
            if ((homeNav.image?.name.toString().length > 0).nullSafe()) {
                binding.ivItemShopDeeplinkImage.contentDescription = homeNav.image?.name

            }
        }

        // The tap acts only when homeNav.url is a non-null String. A null url leaves the tap with
        // no effect and no analytics event.
        binding.clItemShopDeeplink.setOnClickListener{
            val url = homeNav.url
            when (url){
                is String -> {
                    HomeAnalyticsHelper.trackItemClick(context, homeNav)
                    presenter.showDeepLinkView(url, binding.tvItemShopDeeplinkTitle.text.toString())
                }
            }
        }
    }
}
