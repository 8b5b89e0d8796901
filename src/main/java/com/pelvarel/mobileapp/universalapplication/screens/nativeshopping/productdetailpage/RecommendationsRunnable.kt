/*
 * Fills the product page's recommendations section from a recommendations response that has
 * entries. It shows the section group, uses the response criteria as the title and fills a
 * horizontal RecyclerView through a search-results adapter. Tapping a recommended product stores
 * its SKU on the fragment, asks the hosting PDPActivity to fetch that product again and expands
 * the app bar. A null or empty recs list leaves the section untouched.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.OnRecyclerViewItemClickListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding.ShopLandingSearchRecyclerViewAdapter
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.PaddingItemDecoration
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.google.android.material.appbar.AppBarLayout

class RecommendationsRunnable(
    val activity: FragmentActivity,
    val fragment: PDPFragment,
    val response: TargetProductRecommendationsResponse
) : Runnable {
    override fun run() {
        if (!response.recs.isNullOrEmpty()) {

            fragment.requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<Group>(R.id.group_product_recommendation).visibility = View.VISIBLE

            // The title keeps its existing text when key or its criteria is null.
            response.key?.let {
                it.criteria?.let { criteria ->
                    fragment.requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<AppCompatTextView>(R.id.tv_product_recommendations_title).text = criteria
                }
            }

            // recs!! cannot fail here, because the enclosing check has already ruled out null.
            val list =
                PDPUtils.buildProductRecommendations(
                    response.recs!!
                )
            val linearLayoutManager = LinearLayoutManager(fragment.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            fragment.requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<RecyclerView>(R.id.rv_pdp_product_recommendations)
                .apply {
                    layoutManager = linearLayoutManager
                }

            // The spacing is 8 dp converted to pixels and truncated by toInt. Every run adds
            // another decoration, and RecyclerView adds the offsets of all its decorations
            // together.
            fragment.requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<RecyclerView>(R.id.rv_pdp_product_recommendations)
                .addItemDecoration(
                    PaddingItemDecoration(
                        UnitConversionUtil.getPixelsFromDPs(
                            activity,
                            8F
                        ).toInt()
                    )
                )

            val adapter = ShopLandingSearchRecyclerViewAdapter(activity, object : OnRecyclerViewItemClickListener {
                override fun onProductItemClick(productSearchWS: ProductSearchWS) {
                    // Items without a SKU ignore the tap. If the host is not a PDPActivity, the
                    // SKU is still stored and the app bar still expands, but no refetch happens.
                    productSearchWS.sku?.let {
                        fragment.currentProductSku = it
                        (fragment.activity as? PDPActivity)?.reFetchTheProductWithTheCurrentSku(fragment.currentProductSku)
                        fragment.requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
                            .setExpanded(true, true)
                    }
                }
            })

            fragment.requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<RecyclerView>(R.id.rv_pdp_product_recommendations)
                .apply {
                    this.adapter = adapter
                }
            // The list is handed over only after the adapter is attached to the view.
            adapter.updateList(list)
        }
    }
}
