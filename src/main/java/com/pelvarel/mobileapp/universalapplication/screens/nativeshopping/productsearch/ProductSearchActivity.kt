package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/**
 * Host of product search and the product list. Opened from the toolbar search item, the shop
 * screens and deep links, with an optional query (PRODUCT_SEARCH_QUERY, PRODUCT_SEARCH_QUERY_SORT),
 * category (PRODUCT_SEARCH_CATEGORY) or store (shopStoreInventoryIntent); the extras are the
 * arguments of ProductSearchFragment.newInstance, which fills frame_layout_content.
 */
class ProductSearchActivity : BaseActivity() {

    companion object {
        const val PRODUCT_SEARCH_QUERY = "PRODUCT_SEARCH_QUERY"
        const val PRODUCT_SEARCH_QUERY_SORT = "PRODUCT_SEARCH_QUERY_SORT"
        const val PRODUCT_SEARCH_CATEGORY = "PRODUCT_SEARCH_CATEGORY"
    }

    /** The search arguments this screen was opened with; null opens an empty search. */
    val searchArguments: Bundle?
        get() = intent.extras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            id = R.id.frame_layout_content
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })
        // A recreated activity already has its restored fragment in the container.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(ProductSearchFragment.newInstance(searchArguments), R.id.frame_layout_content)
        }
    }
}
