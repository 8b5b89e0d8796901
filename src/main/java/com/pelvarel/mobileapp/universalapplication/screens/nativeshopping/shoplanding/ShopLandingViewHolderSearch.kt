/*
 * Runs one horizontal product carousel row on the shop landing screen, fed by a home navigation
 * entry's search query and sort. configureViewHolder sets the row up once, registers the holder as
 * the presenter's search view and starts a fetch. The presenter answers through showProgressBar,
 * updateSearchList and showErrorCard. Taps, the "more" button and every fetch go through the
 * presenter field stored by setPresenter, not the configureViewHolder argument. Because that field
 * is lateinit, setPresenter must have run before configureViewHolder reaches fetchSearchResults.
 * refresh and a tap on the error card repeat the same fetch.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.OnRecyclerViewItemClickListener
import com.pelvarel.mobileapp.universalapplication.utils.PaddingItemDecoration
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import io.supercharge.shimmerlayout.ShimmerLayout

class ShopLandingViewHolderSearch(view: View) : BaseViewHolder(view), ShopLandingContract.SearchView {
    private var adapter: ShopLandingSearchRecyclerViewAdapter? = null
    private var homeNav: HomeNavWS? = null
    private lateinit var presenter: ShopLandingContract.Presenter
    private val shopSearchTextView: AppCompatTextView = view.findViewById(R.id.tv_item_shop_search)
    private val shopSearchMoreButton: AppCompatButton = view.findViewById(R.id.btn_item_shop_search)
    private val shopSearchRecyclerView: RecyclerView = view.findViewById(R.id.rv_item_shop_search)
    private val shopSearchInfoCard: View = view.findViewById(R.id.item_shop_search_info_card_error)
    private val shopSearchShimmerCardViewRoot: FrameLayout =
        view.findViewById(R.id.item_shop_search_frame_layout_shimmer)
    private val shimmerLayout: ShimmerLayout = view.findViewById(R.id.shimmer_view_container)
    /**
     * Loaded from resources in configureViewHolder and shown by showErrorCard only when useGeneric
     * is true.
     */
    private var genericErrorMessage = ""

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {
        // A non-null adapter marks the holder as already configured. A rebound holder therefore
        // keeps its first homeNav, listeners and single padding decoration, and does not fetch
        // again. Without this guard, each bind would stack another PaddingItemDecoration.
        if (adapter != null) {
            return
        }
        presenter.setSearchView(this)
        this.homeNav = homeNav

        genericErrorMessage = context.getString(R.string.generic_error_message)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        shopSearchRecyclerView.layoutManager = layoutManager
        // Item spacing is 8dp, converted to whole pixels for the current display.
        shopSearchRecyclerView.addItemDecoration(
            PaddingItemDecoration(
                UnitConversionUtil.getPixelsFromDPs(
                    context,
                    8f
                ).toInt()
            )
        )
        shopSearchTextView.text = homeNav.name
        // The search fields are read from the homeNav field at tap time, and null-safe calls pass
        // nulls on when the entry has no search.
        shopSearchMoreButton.setOnClickListener {
            this.presenter.showProductSearchView(
                this.homeNav?.search?.query,
                this.homeNav?.search?.sort,
                this.homeNav?.name
            )
        }

        adapter = ShopLandingSearchRecyclerViewAdapter(context, object : OnRecyclerViewItemClickListener {
            override fun onProductItemClick(productSearchWS: ProductSearchWS) {
                // Uses the non-null homeNav argument captured by this closure. Tracking runs
                // before the sku check, so taps on items without a sku are still tracked.
                ShopLandingAnalyticsHelper.trackItemClick(homeNav)
                val sku = ifNull(productSearchWS.sku)
                // Only items whose sku is non-empty after ifNull open the detail page; for any
                // other item the tap does nothing more.
                if (sku.isNotEmpty()) {
                    var pdpModel =
                        PDPModel.PDPModelBuilder(sku).productName(ifNull(productSearchWS.name)).productCurrentPrice(
                            ifNull(
                                productSearchWS.price?.formattedValue
                            )
                        )
                            .productOriginalPrice(ifNull(productSearchWS.originalPrice?.formattedValue))
                            .isSaleProduct(productSearchWS.isSaleProduct == true)
                    // The image path comes from the first image of a variant whose sku equals the
                    // product's sku. If several variants match, the last one wins; if none match,
                    // no image path is set.
                    productSearchWS.variantOptions?.forEach {
                        if (it.sku != null && it.sku == productSearchWS.sku) {
                            pdpModel = pdpModel.imagePath(ifNull(it.imageSet?.getOrNull(0)))
                        }
                    }
                    this@ShopLandingViewHolderSearch.presenter.showPDPView(pdpModel.build())
                }
            }
        })
        shopSearchRecyclerView.adapter = adapter
        // Clears Glide's in-memory image cache before the row loads new images; Glide requires
        // this call on the main thread.
        Glide.get(context).clearMemory()
        fetchSearchResults()
    }

    override fun refresh() {
        fetchSearchResults()
    }

    /**
     * When show is true, the list and info card are hidden while the title and button keep their
     * visibility. When it is false, the list, title and button are all shown again, including any
     * that showErrorCard hid.
     */
    override fun showProgressBar(show: Boolean) {

        if (show) {
            shopSearchInfoCard.visibility = View.GONE
            shopSearchRecyclerView.visibility = View.GONE
            shimmerLayout.setShimmerAnimationDuration(1200)
            shimmerLayout.setShimmerAngle(0)
            shimmerLayout.startShimmerAnimation()
            shopSearchShimmerCardViewRoot.visibility = View.VISIBLE
        } else {
            shimmerLayout.stopShimmerAnimation()
            shopSearchShimmerCardViewRoot.visibility = View.GONE
            shopSearchRecyclerView.visibility = View.VISIBLE
            shopSearchTextView.visibility = View.VISIBLE
            shopSearchMoreButton.visibility = View.VISIBLE
        }
    }

    /**
     * The fetch happens only when homeNav and its search exist; otherwise the call does nothing
     * and no progress or error state follows.
     */
    private fun fetchSearchResults() {
        val checkedHomeNav = homeNav
        if (null != checkedHomeNav?.search) {
            presenter.getProductSearch(
                this,
                checkedHomeNav.search?.query,
                checkedHomeNav.search?.sort
            )
        }
    }

    /**
     * Does nothing until configureViewHolder has created the adapter. notifyDataSetChanged rebinds
     * every item.
     */
    override fun updateSearchList(context: Context, products: MutableList<ProductSearchWS>) {
        adapter?.let {
            it.updateList(products)
            it.notifyDataSetChanged()
            Glide.get(context).clearMemory()
        }
    }

    /**
     * With useGeneric true, the card shows the generic message plus the retry button and warning
     * image. With it false, it shows the given message without either.
     */
    override fun showErrorCard(errorMessage: String, useGeneric: Boolean) {
        shopSearchRecyclerView.visibility = View.GONE
        shopSearchTextView.visibility = View.GONE
        shopSearchMoreButton.visibility = View.GONE
        shopSearchInfoCard.visibility = View.VISIBLE

        val errorMessageTextView =
            shopSearchInfoCard.findViewById<AppCompatTextView>(R.id.tv_system_error_info)
        errorMessageTextView.text = if (useGeneric) genericErrorMessage else errorMessage
        val errorRetryButton =
            shopSearchInfoCard.findViewById<AppCompatButton>(R.id.btn_system_error)
        errorRetryButton.visibility = if (useGeneric) View.VISIBLE else View.GONE
        val errorImage =
            shopSearchInfoCard.findViewById<AppCompatImageView>(R.id.iv_system_error_warning)
        errorImage.visibility = if (useGeneric) View.VISIBLE else View.GONE
        // The listener is on the whole card, not the retry button, and each call replaces it. A
        // tap restores the row and fetches again.
        shopSearchInfoCard.setOnClickListener {

            shopSearchInfoCard.visibility = View.GONE
            shopSearchRecyclerView.visibility = View.VISIBLE
            shopSearchTextView.visibility = View.VISIBLE
            shopSearchMoreButton.visibility = View.VISIBLE

            fetchSearchResults()
        }
    }
}
