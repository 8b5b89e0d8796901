/*
 * Shows the brands of one shop navigation entry as a three-column grid and opens a product search
 * for a tapped brand. newInstance stores the HomeNavWS in the arguments, and onViewCreated reads
 * it back to feed ShopNavBrandAdapter. The adapter reports taps through this fragment, which is
 * its ShopNavBrandListener. The view binding lives only between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentShopNavBrandBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchActivity
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

/**
 * A shop page of brands (the entry's items) in a grid; a brand opens the product list of its
 * search query, titled with the brand.
 */
class ShopNavBrandFragment : BaseFragment(), ShopNavBrandListener {

    /**
     * Null outside the view's lifetime. binding throws if it is read then, so use it only from
     * view callbacks.
     */
    private var _binding: FragmentShopNavBrandBinding? = null
    private val binding get() = _binding!!

    companion object {
        private const val SHOP_NAV_KEY = "shop_nav_key"

        fun newInstance(shopNav: HomeNavWS): ShopNavBrandFragment = ShopNavBrandFragment().apply {
            // Kept in the arguments so the entry is still there when the fragment is recreated.
            arguments = Bundle().apply { putParcelable(SHOP_NAV_KEY, shopNav) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentShopNavBrandBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a null items list give an empty grid rather than a crash.
        val shopNav: HomeNavWS? = arguments?.getParcelable(SHOP_NAV_KEY)
        binding.rvShopNavBrandItems.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvShopNavBrandItems.adapter = ShopNavBrandAdapter(shopNav?.items ?: emptyList(), this, requireContext())
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference to the destroyed views.
        _binding = null
        super.onDestroyView()
    }

    override fun onNavSectionItemClick(item: HomeNavSectionItemWS) {
        // With no validated activity the tap is ignored.
        val context = validatedActivity ?: return
        startActivity(Intent(context, ProductSearchActivity::class.java).apply {
            putExtra(ProductSearchActivity.PRODUCT_SEARCH_QUERY, item.query)
            // A null or blank sort falls back to relevance ordering, so the search screen always
            // gets a sort value.
            putExtra(ProductSearchActivity.PRODUCT_SEARCH_QUERY_SORT, if (item.sort.isNotNullOrBlank()) item.sort else "relevance")
            putExtra("PRODUCT_SEARCH_QUERY_TITLE", item.name)
        })
    }
}
