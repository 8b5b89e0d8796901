/*
 * Routes clicks on recommended products back to the product page fragment: a product click that
 * has a sku logs the recommendation analytics and then reloads the page for that sku.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.OnRecyclerViewItemClickListener
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS

class ProductRecommendationItemClickListener(private val pdpFragment: ProductCorePDPFragment) :
    OnRecyclerViewItemClickListener {

    override fun onProductItemClick(
        selectedProduct: ProductSearchWS,
        position: Int
    ) {
        // A product without a sku is ignored, and nothing happens while the fragment is detached.
        selectedProduct.sku?.let { sku ->

            pdpFragment.run {
                if (isAttached()) {
                    presenter.sendAnalyticsProductRecommendationsOnClick(selectedProduct, position)
                    refreshProduct(sku, false)
                }
            }
        }
    }

    override fun onFavoriteItemClick(
        selectedProduct: ProductSearchWS,
        position: Int
    ) {
        pdpFragment.getValidatedActivity()?.supportFragmentManager
    }
}
