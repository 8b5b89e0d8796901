package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopGridViewBinding
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import androidx.recyclerview.widget.GridLayoutManager

class HomeViewHolderGridView(val binding: RecyclerViewItemShopGridViewBinding) : BaseViewHolder(binding.root) {
    /**
     * A new adapter is created on each configureViewHolder call. Until the first call it is null,
     * and updateGridViewList does nothing.
     */
    private var adapterViewGrid: HomeRecyclerViewGridViewAdapter? = null
    /**
     * Filled in configureViewHolder and read by showErrorCard. A generic error card shown before
     * configuration would therefore display an empty message.
     */
    private var genericErrorMessage = ""

    /**
     * When the adapter exists, a null list skips updateList, but the adapter is still notified and
     * Glide's memory cache is still cleared.
     */
    private fun updateGridViewList(context: Context, listItems: List<HomeNavSectionItemWS>?) {
        adapterViewGrid?.let { adapter ->
            listItems?.let {
                adapter.updateList(it)
            }
            adapter.notifyDataSetChanged()
            /** Clears Glide's memory cache. */
            Glide.get(context).clearMemory()
        }

    }

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {
        genericErrorMessage = context.getString(R.string.generic_error_message)

        /** Grid types 1 and 2 are shown in a 2-column grid view; all other grid types use 3 columns. */
        val numberOfGridViewColumns = if (homeNav.gridType !in 1..2) 3 else 2
        // For example, gridType 1 or 2 gives 2 columns. gridType 0 or 5 gives 3 columns.
        val gridViewManager = GridLayoutManager(context, numberOfGridViewColumns)
        binding.rvItemGridView.layoutManager = gridViewManager

        binding.tvItemGridViewTitle.text = homeNav.name
        val ctaButtonType = homeNav.ctaButtonType
        // The CTA button is shown only for a non-null Int. Type 1 gets the "more" label and any
        // other value gets "shop". A null type hides the button.
        when (ctaButtonType) {
            is Int -> {
                binding.btnGridView.visibility = View.VISIBLE
                binding.btnGridView.text = when (ctaButtonType) {
                    1 -> context.resources.getString(R.string.native_shopping_shop_landing_more)
                    else -> context.resources.getString(R.string.native_shopping_shop_landing_shop)
                }
                /** NOTE: The HomeNavWS object holds the URL for the "View More" or "Shop Now"
                  button located at the bottom of its section. */
                binding.btnGridView.setOnClickListener {
                    // The CTA tap does nothing unless both ctaUrl and name are non-null. It also
                    // sends no analytics event, unlike item taps.
                    homeNav.ctaUrl?.let { url ->
                        homeNav.name?.let { title ->
                            presenter.showDeepLinkView(url, title)
                        }
                    }
                }
            }
            else -> {
                binding.btnGridView.visibility = View.GONE
                // The listener is cleared so that a recycled holder with no CTA type does not keep
                // the previous section's click action.
                binding.btnGridView.setOnClickListener(null)
            }
        }

        // Item taps are ignored for items without a url. The analytics event is sent for the
        // section's homeNav, not for the tapped item.
        adapterViewGrid = HomeRecyclerViewGridViewAdapter(context, object : OnRecyclerViewGridItemClickListener {
            override fun onItemClick(item: HomeNavSectionItemWS) {
                item.url?.let {
                    HomeAnalyticsHelper.trackItemClick(context, homeNav)
                    presenter.showDeepLinkView(it, item.name)
                }
            }
        })

        // The new adapter is attached before its list is filled, and the list is filled further
        // down only when items are non-empty.
        binding.rvItemGridView.adapter = adapterViewGrid
        /** Clears Glide's memory cache. */
        Glide.get(context).clearMemory()

        val items = homeNav.items
        // Non-null items restore the list and title and hide any earlier error card. The CTA
        // button's visibility is left to the branch above. An empty list skips the update, so the
        // new adapter gets no list.
        if (items != null) {
            binding.includeItemShopGridViewInfoCardError.root.visibility = View.GONE
            binding.rvItemGridView.visibility = View.VISIBLE
            binding.tvItemGridViewTitle.visibility = View.VISIBLE
            if (items.isNotEmpty()) {
                updateGridViewList(context, homeNav.items)
            }
        } else {
            // Null items show the generic error card. With isGenericError true, the empty message
            // passed here is ignored in favour of genericErrorMessage.
            showErrorCard("", true)
        }

    }

    /**
     * Hides the grid, title and CTA and shows the error card. In generic mode the card shows
     * genericErrorMessage with the retry button and warning icon. Otherwise it shows errorMessage
     * and hides both.
     */
    override fun showErrorCard(errorMessage: String, isGenericError: Boolean) {

        binding.apply {
            rvItemGridView.visibility = View.GONE
            tvItemGridViewTitle.visibility = View.GONE
            btnGridView.visibility = View.GONE

            includeItemShopGridViewInfoCardError.root.visibility = View.VISIBLE
            includeItemShopGridViewInfoCardError.tvSystemErrorInfo.text =
                if (isGenericError) genericErrorMessage else errorMessage
            includeItemShopGridViewInfoCardError.btnSystemError.visibility =
                if (isGenericError) View.VISIBLE else View.GONE
            includeItemShopGridViewInfoCardError.ivSystemErrorWarning.visibility =
                if (isGenericError) View.VISIBLE else View.GONE
            // Retry only swaps the views back and reloads nothing. It makes the CTA button visible
            // even when ctaButtonType was null and the button had been hidden.
            includeItemShopGridViewInfoCardError.btnSystemError.setOnClickListener {
                includeItemShopGridViewInfoCardError.root.visibility = View.GONE
                rvItemGridView.visibility = View.VISIBLE
                tvItemGridViewTitle.visibility = View.VISIBLE
                binding.btnGridView.visibility = View.VISIBLE
            }
        }

    }
}
