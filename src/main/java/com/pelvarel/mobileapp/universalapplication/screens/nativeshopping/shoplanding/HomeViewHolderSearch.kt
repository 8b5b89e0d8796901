/*
 * Shows one horizontal product carousel of the shop landing screen and serves as the presenter's
 * search view for that section. configureViewHolder registers the holder with the presenter, sets
 * up the list, title, see-all button and adapter, and then requests the section's search. The
 * presenter answers through showProgressBar, updateSearchList and showErrorCard, and refresh or
 * the error card's retry button repeat the request. The presenter field is assigned only through
 * setPresenter, and fetchSearchResults reads it, so setPresenter must have run before
 * configureViewHolder reaches its last line.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopSearchBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.OnRecyclerViewItemClickListener
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.utils.PaddingItemDecoration
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS

class HomeViewHolderSearch(val binding: RecyclerViewItemShopSearchBinding) : BaseViewHolder(binding.root),
    ShopLandingContract.SearchView {
    /**
     * Stays null until the first configure; updateSearchList drops results while it is null.
     */
    private var adapter: HomeSearchRecyclerViewAdapter? = null
    /**
     * Kept so a repeat bind of the same section can be detected, and read later by the click
     * handlers and fetches.
     */
    private var homeNav: HomeNavWS? = null
    private lateinit var presenter: ShopLandingContract.Presenter
    /**
     * Resolved while a Context is at hand, because showErrorCard receives none.
     */
    private var genericErrorMessage: String = ""

    private fun fetchSearchResults() {
        // Sections without a search block issue no request, and the list stays empty.
        homeNav?.search?.let {
            presenter.getProductSearch(this, homeNav?.search?.query, homeNav?.search?.sort)
        }
    }

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {
        // A holder is configured again only when bound to a different section. Later binds of the
        // same section return here, and the item decoration is added only on the first bind, so
        // padding does not stack.
        if (adapter != null && this.homeNav == homeNav) return
        // Registration comes before the fetch at the end of this method, so the presenter's
        // callbacks can reach this holder.
        presenter.setSearchView(this)
        this.homeNav = homeNav
        this.genericErrorMessage = context.getString(R.string.generic_error_message)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val shopSearchBinding = binding
        shopSearchBinding.rvItemShopSearch.layoutManager = layoutManager
        // The 8 dp padding is converted to pixels and added only on the first configure, because
        // each call to addItemDecoration adds another decoration.
        if (adapter == null) shopSearchBinding.rvItemShopSearch.addItemDecoration(
            PaddingItemDecoration(
                UnitConversionUtil.getPixelsFromDPs(context, 8F).toInt()
            )
        )
        shopSearchBinding.tvItemShopSearch.text = this.homeNav?.name
        // The section title is substituted into the "title" placeholder of the localized template
        // to form the accessibility label.
        shopSearchBinding.tvItemShopSearch.contentDescription =
            context.getString(R.string.native_shopping_section_a11y).formatWithMap(mapOf("title" to homeNav.name))
        // Opens the full search with this section's query and sort, and passes the section name
        // along.
        shopSearchBinding.btnItemShopSearch.setOnClickListener {
            this.presenter.showProductSearchView(
                this.homeNav?.search?.query,
                this.homeNav?.search?.sort,
                this.homeNav?.name
            )
        }

        // A new adapter is created on each configure that gets past the guard, so items from a
        // previous section are not reused.
        this.adapter = HomeSearchRecyclerViewAdapter(
            context,
            object : OnRecyclerViewItemClickListener {
                override fun onProductItemClick(productSearchWS: ProductSearchWS, adapterPosition: Int) {
                    HomeAnalyticsHelper.trackItemClick(context, homeNav, productSearchWS)
                    // When the SKU comes back empty, the click is tracked but no product page
                    // opens.
                    val sku = productSearchWS.sku.ifNull()
                    if (sku.isNotEmpty()) {
                        PDPModel.PDPModelBuilder(sku).apply {
                            productName(productSearchWS.name.ifNull())
                            productCurrentPrice(productSearchWS.price?.formattedValue.ifNull())
                            productCurrentPriceValue(productSearchWS.price?.value)
                            productOriginalPrice(productSearchWS.originalPrice?.formattedValue.ifNull())
                            isSaleProduct(productSearchWS.isSaleProduct == true)

                            // The image comes from the variant whose SKU equals the product's SKU.
                            // If several variants match, the last one wins; if none match, no
                            // image path is set.
                            productSearchWS.variantOptions?.let {
                                (0 until it.size).forEach { itemIndex ->
                                    val variantOptionsWS = it[itemIndex]
                                    if (variantOptionsWS.sku != null && variantOptionsWS.sku == productSearchWS.sku) {
                                        imagePath(variantOptionsWS.imageSet?.firstOrNull().ifNull())
                                    }
                                }
                            }
                        }.build().let {
                            this@HomeViewHolderSearch.presenter.showPDPView(
                                it,
                                PCoreOutOfStock().apply {
                                    name = productSearchWS.name.separateNameAndCategory().first
                                    gender = productSearchWS.description
                                    formattedSalePrice = productSearchWS.price?.formattedValue
                                    formattedListPrice = productSearchWS.originalPrice?.formattedValue
                                }
                            )
                        }
                    }
                }

                override fun onFavoriteItemClick(productSearchWS: ProductSearchWS, adapterPosition: Int) {
                }
            }
        )

        binding.rvItemShopSearch.adapter = adapter

        // Clears Glide's in-memory cache here and after each list update; Glide requires this call
        // on the main thread.
        Glide.get(context).clearMemory()
        fetchSearchResults()
    }

    override fun refresh() {
        fetchSearchResults()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if given any presenter that is not a
        // ShopLandingContract.Presenter.
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    /**
     * The error card replaces the title, button and list. A generic error shows the cached message
     * with a warning icon and a retry button; any other error shows the given text with neither.
     */
    override fun showErrorCard(errorMessage: String, isGenericError: Boolean) {
        val shopSearchBinding = binding

        shopSearchBinding.rvItemShopSearch.visibility = View.GONE
        shopSearchBinding.tvItemShopSearch.visibility = View.GONE
        shopSearchBinding.btnItemShopSearch.visibility = View.GONE
        shopSearchBinding.includeItemShopSearchInfoCardError.root.visibility = View.VISIBLE

        shopSearchBinding.includeItemShopSearchInfoCardError.tvSystemErrorInfo.text =
            if (isGenericError) genericErrorMessage else errorMessage

        shopSearchBinding.includeItemShopSearchInfoCardError.btnSystemError.visibility =
            if (isGenericError) View.VISIBLE else View.GONE

        shopSearchBinding.includeItemShopSearchInfoCardError.ivSystemErrorWarning.visibility =
            if (isGenericError) View.VISIBLE else View.GONE

        // Retry restores the hidden views before fetching again, so the shimmer and the list can
        // show during the new request.
        shopSearchBinding.includeItemShopSearchInfoCardError.btnSystemError.setOnClickListener {
            shopSearchBinding.includeItemShopSearchInfoCardError.root.visibility = View.GONE
            shopSearchBinding.rvItemShopSearch.visibility = View.VISIBLE
            shopSearchBinding.tvItemShopSearch.visibility = View.VISIBLE
            shopSearchBinding.btnItemShopSearch.visibility = View.VISIBLE
            fetchSearchResults()
        }
    }

    override fun showProgressBar(show: Boolean) {
        val shopSearchBinding = binding

        // While loading, the shimmer takes the list's place. The title and button stay as they
        // are until loading ends, which brings back what an error card hid.
        if (show) {
            shopSearchBinding.includeItemShopSearchInfoCardError.root.visibility = View.GONE
            shopSearchBinding.rvItemShopSearch.visibility = View.GONE
            shopSearchBinding.itemShopSearchFrameLayoutShimmer.visibility = View.VISIBLE
        } else {
            shopSearchBinding.itemShopSearchFrameLayoutShimmer.visibility = View.GONE
            shopSearchBinding.rvItemShopSearch.visibility = View.VISIBLE
            shopSearchBinding.tvItemShopSearch.visibility = View.VISIBLE
            shopSearchBinding.btnItemShopSearch.visibility = View.VISIBLE
        }
    }

    override fun updateSearchList(context: Context, products: List<ProductSearchWS>) {
        // The adapter's list is replaced wholesale, and notifyDataSetChanged redraws every item.
        adapter?.let {
            it.updateList(products)
            it.notifyDataSetChanged()
            Glide.get(context).clearMemory()
        }
    }
}
