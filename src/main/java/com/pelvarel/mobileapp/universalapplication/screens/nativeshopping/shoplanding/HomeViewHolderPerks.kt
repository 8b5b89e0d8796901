/*
 * Binds one perks section of the shop landing list: it fills the title and optional subtitle,
 * wires the more button to a deep link, and attaches a new HomeRecyclerViewPerksAdapter to the
 * nested list before loading the section items into it. configureViewHolder must run first,
 * because updateGridViewList does nothing while adapterViewGrid is still null.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemHomePerksBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.DividerItemDecorationExcludeLastElement
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

class HomeViewHolderPerks(
    val binding: RecyclerViewItemHomePerksBinding
) : BaseViewHolder(binding.root) {

    /**
     * A new adapter replaces this one on every configureViewHolder call, so items never carry over
     * from an earlier bind.
     */
    private var adapterViewGrid: HomeRecyclerViewPerksAdapter? = null

    private fun updateGridViewList(
        context: Context,
        items: List<HomeNavSectionItemWS>?
    ) {
        // Null items skip the list update, but a non-null adapter is still notified and Glide's
        // memory cache still cleared.
        adapterViewGrid?.let { adapterGrid ->
            items?.let { itemsNav ->
                adapterGrid.updateList(itemsNav)
            }
            adapterGrid.notifyDataSetChanged()

            Glide.get(context).clearMemory()
        }
    }

    fun configureViewHolder(
        context: Context,
        presenter: ShopLandingContract.Presenter,
        homeNav: HomeNavWS
    ) {
        with(binding) {
            tvPerksTitle.text = homeNav.name
            if (homeNav.subtitle.isNotNullOrBlank()) {
                tvPerksSubtitle.visibility = VISIBLE
                tvPerksSubtitle.text = homeNav.subtitle
            } else {
                tvPerksSubtitle.visibility = GONE
            }

            // CTA button type 2 opens a deep link
            if (homeNav.ctaButtonType?.toInt() == 2) {
                btnMore.visibility = VISIBLE
                btnMore.text = context.resources.getString(R.string.native_shopping_shop_landing_more)
                // The click does nothing unless both ctaUrl and name are non-null, and tracking
                // runs before the presenter navigates.
                btnMore.setOnClickListener {
                    homeNav.ctaUrl?.let { ctaUrl ->
                        homeNav.name?.let { navTitle ->
                            HomeAnalyticsHelper.trackItemClick(context, homeNav)
                            presenter.showDeepLinkView(ctaUrl, navTitle)
                        }
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                btnMore.visibility = INVISIBLE
            }

            adapterViewGrid = HomeRecyclerViewPerksAdapter(context)
            rvItemPerks.adapter = adapterViewGrid
            // Holders are rebound, so without this check each bind would add one more divider
            // decoration.
            if (rvItemPerks.itemDecorationCount == 0) {
                rvItemPerks.addItemDecoration(DividerItemDecorationExcludeLastElement(context))
            }
            Glide.get(context).clearMemory()

            // The error card shows only when items is null: for an empty list the if yields Unit,
            // which is non-null, so the elvis branch is skipped and the list stays empty.
            homeNav.items?.let {
                if (it.isNotEmpty()) {
                    updateGridViewList(context, homeNav.items)
                }
            } ?: showErrorCard("", true)
        }
    }
}
