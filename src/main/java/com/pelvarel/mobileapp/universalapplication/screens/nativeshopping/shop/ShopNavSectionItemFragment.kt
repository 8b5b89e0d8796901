/*
 * Shows the items of one shop navigation section, either as a five-column grid or as a divided
 * vertical list, and routes each tapped item to a browser tab or to product search. The section
 * arrives as a Parcelable argument set by newInstance and is read back in onViewCreated, after
 * which initViews picks the layout and attaches the adapter. The adapter reports taps back through
 * onNavSectionItemClick. A CustomTabsManager is created and set up in onResume and unbound in
 * onPause, so clicks rely on the fragment having been resumed.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentShopNavSectionItemBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS
import com.pelvarel.mobileapp.webservice.services.WebService

/**
 * Shows the items of one shop navigation section. Tapping an item either opens its web page or
 * starts product search.
 */
class ShopNavSectionItemFragment : BaseFragment(), ShopNavSectionItemListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws if it is read outside that window.
     */
    private var _binding: FragmentShopNavSectionItemBinding? = null
    private val binding get() = _binding!!

    private lateinit var customTabsManager: CustomTabsManager
    private var shopNavSection: HomeNavSectionWS? = null
    private var shopNavAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    companion object {
        /**
         * The key used here must match the one read in onViewCreated, or the section comes back
         * null and the list stays empty.
         */
        fun newInstance(shopNavSection: HomeNavSectionWS): ShopNavSectionItemFragment {
            return ShopNavSectionItemFragment().apply {
                val args = Bundle()
                args.putParcelable(
                    "shop_nav_section_key",
                    shopNavSection
                )
                arguments = args
            }
        }
    }

    private fun initViews() {
        getValidatedActivity()?.let { context ->
            with(binding) {
                // A listType that resolves to 1 gives a five-column grid; any other value gives a
                // vertical list with dividers.
                if (shopNavSection?.listType.checkForNull() == 1) {
                    rvShopNavSectionItemItems.layoutManager = GridLayoutManager(context, 5)
                } else {
                    rvShopNavSectionItemItems.layoutManager = LinearLayoutManager(context)
                    val divider = ContextCompat.getDrawable(context, R.drawable.divider_list)
                    if (divider != null) {
                        val dividerItemDecoration = DividerItemDecoration(
                            context,
                            LinearLayoutManager(context).orientation
                        )
                        dividerItemDecoration.setDrawable(divider)
                        rvShopNavSectionItemItems.addItemDecoration(dividerItemDecoration)
                    }
                }
                // When the section or its items are null, no adapter is built and the RecyclerView
                // is given null, which shows no rows.
                shopNavSection?.items?.let {
                    shopNavAdapter = ShopNavSectionItemAdapter(
                        it,
                        this@ShopNavSectionItemFragment,
                        shopNavSection?.listType,
                        context
                    )
                }
                rvShopNavSectionItemItems.adapter = shopNavAdapter
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentShopNavSectionItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onNavSectionItemClick(item: HomeNavSectionItemWS) {
        getValidatedActivity()?.let { context ->
            val baseURL = WebService.getBaseUrl(context)
            val path = item.path
            // Items with a path open that page of the shop's site. Items without one open product
            // search.
            if (path != null) {
                var url = path
                // Only root-relative paths get the base URL; for example, base "site/" and path
                // "/sale" give "site/sale". Other paths, or a null base URL, pass through
                // unchanged.
                if (path.startsWith("/") && baseURL != null) {
                    url = baseURL.removeSuffix("/") + path
                }
                customTabsManager.showUrl(context, url, url, false, true, false)
            } else {
                Intent(
                    context,
                    ProductSearchActivity::class.java
                ).run {
                    // A category takes precedence over a query: it is trimmed and every ".html" is
                    // removed, so " shoes.html " becomes "shoes".
                    item.category?.let {
                        putExtra(
                            "PRODUCT_SEARCH_CATEGORY",
                            it.trim().replace(".html", "", false)
                        )
                    } ?: run {
                        putExtra("PRODUCT_SEARCH_QUERY", item.query)
                        // A null or blank sort falls back to "relevance", so the search screen
                        // always receives a sort value with a query.
                        if (item.sort.isNotNullOrBlank()) {
                            putExtra("PRODUCT_SEARCH_QUERY_SORT", item.sort)
                        } else {
                            putExtra("PRODUCT_SEARCH_QUERY_SORT", "relevance")
                        }
                    }
                    // The title extra is added in both the category case and the query case.
                    putExtra("PRODUCT_SEARCH_QUERY_TITLE", item.name)
                    startActivity(this)
                }
            }
        }
    }

    override fun onPause() {
        customTabsManager.unbindService(context)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A fresh manager is built on every resume, paired with the unbind in onPause.
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shopNavSection =
            arguments?.getParcelable("shop_nav_section_key")
        // initViews needs shopNavSection to be set first, because it reads listType and items from
        // it.
        initViews()
    }
}
