/*
 * View holder for the horizontal "continue browsing" strip of recently browsed products. It also
 * acts as the presenter's BrowsedProductView. After the first configureViewHolder it registers
 * itself with the presenter, sets up the list and asks for products. The presenter then drives the
 * shimmer, the error card and list updates through the overridden view methods.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopBrowsingBinding
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductDB
import com.pelvarel.mobileapp.universalapplication.utils.PaddingItemDecoration
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

class HomeViewHolderBrowsing(val binding: RecyclerViewItemShopBrowsingBinding) : BaseViewHolder(binding.root),
        ShopLandingContract.BrowsedProductView {

    /**
     * Also serves as the "already configured" flag: once it is non-null, later binds are ignored.
     */
    private var adapter: HomeBrowsedRecyclerViewAdapter? = null
    private lateinit var presenter: ShopLandingContract.Presenter
    private var genericErrorMessage: String = ""

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNav: HomeNavWS) {
        // Returns early on rebinds, so the homeNav and presenter passed to later calls are never
        // used. The click listener keeps the first homeNav it was given.
        if (adapter != null) {
            return
        }
        // configureViewHolder never assigns this.presenter itself. It must already be set through
        // setPresenter before fetchBrowsedResults reaches the lateinit field, or that access
        // throws.
        presenter.setBrowsedView(this)

        genericErrorMessage = context.getString(R.string.generic_error_message)

        with(binding) {

            LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
                rvItemShopSearch.layoutManager = this
            }
            // Spacing between cards is 8dp, converted to pixels for the current screen density.
            rvItemShopSearch.addItemDecoration(PaddingItemDecoration(
                (UnitConversionUtil.getPixelsFromDPs(context, 8f)).toInt())
            )

            adapter = HomeBrowsedRecyclerViewAdapter(context, object : OnBrowsedProductRecyclerViewItemClickListener{
                override fun onProductItemClick(browsedProduct: BrowsedProductDB, position: Int) {
                    HomeAnalyticsHelper.trackItemClick(context, homeNav, null, browsedProduct)

                        // Products without a SKU are tracked but do not open the product detail
                        // page. Missing name, colorway, gender or category values go through
                        // ifNull before the model is built.
                        if(browsedProduct.sku.ifNull().isNotEmpty()){
                          val pdpModel = PDPModel.PDPModelBuilder(browsedProduct.sku
                                  .ifNull())
                                  .productName(browsedProduct.name.ifNull())
                                  .style(browsedProduct.colorway.ifNull())
                                  .gender(browsedProduct.gender.ifNull())
                                  .categoryName(browsedProduct.category.ifNull())
                                  .build()
                          val pCoreOutOfStock = PCoreOutOfStock().apply {
                              name = browsedProduct.name
                              color = browsedProduct.colorway
                              gender = browsedProduct.gender
                          }
                          this@HomeViewHolderBrowsing.presenter.showPDPView(pdpModel, pCoreOutOfStock)
                      }
                }
            })
            rvItemShopSearch.setAdapter(adapter)
            // Clears Glide's in-memory cache after the adapter is attached and before the first
            // fetch. updateBrowsedList clears it again after each list update.
            Glide.get(context).clearMemory()
            fetchBrowsedResults()
        }

    }

    private fun fetchBrowsedResults(){
        presenter.getBrowsedProducts(this)

    }

    override fun refresh() {
        fetchBrowsedResults()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    /**
     * A system error shows the generic message, a warning icon and a retry button. Any other error
     * shows the given message with no retry. Retry hides the card, shows the list again and
     * refetches.
     */
    override fun showErrorCard(errorMessage: String, isSystemError: Boolean) {
        with(binding) {
            rvItemShopSearch.isGone = true
            itemContinueBrowsingInfoCardError.root.isVisible = true
            itemContinueBrowsingInfoCardError.tvSystemErrorInfo.text = if (isSystemError) genericErrorMessage else errorMessage
            itemContinueBrowsingInfoCardError.btnSystemError.isVisible = isSystemError
            itemContinueBrowsingInfoCardError.ivSystemErrorWarning.isVisible = isSystemError
            itemContinueBrowsingInfoCardError.btnSystemError.setOnClickListener {
                itemContinueBrowsingInfoCardError.root.isGone = true
                rvItemShopSearch.isVisible = true
                fetchBrowsedResults()
            }
        }
    }

    override fun updateBrowsedList(context: Context, products: List<BrowsedProductDB>) {
        adapter?.apply {
            updateList(products)
            notifyDataSetChanged()
            Glide.get(context).clearMemory()
        }
    }

    /**
     * Showing the shimmer hides both the error card and the list. Hiding it shows the list but
     * leaves the error card as it was.
     */
    override fun showShimmerLayout(show: Boolean) {
        with(binding){
            if(show){
                itemContinueBrowsingInfoCardError.root.isGone = true
                rvItemShopSearch.isGone = true
                itemContinueBrowsingFrameLayoutShimmer.isVisible = true
            } else {
                itemContinueBrowsingFrameLayoutShimmer.isGone = true
                rvItemShopSearch.isVisible = true
            }
        }
    }

}
