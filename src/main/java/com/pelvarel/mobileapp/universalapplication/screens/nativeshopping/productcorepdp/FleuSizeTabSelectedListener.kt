/*
 * Keeps the size-chart tabs and the fragment's size system in step. Selecting a tab bolds its
 * custom text view, stores the matching ProductSizeSystem name on the fragment and, when a size
 * adapter exists, switches the adapter and redraws the size UI from it. Unselecting a tab restores
 * normal weight, and reselecting does nothing.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatTextView
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutPdpSizeBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters.PCoreSizeAdapter
import com.pelvarel.mobileapp.universalapplication.utils.ProductSizeSystem
import com.google.android.material.tabs.TabLayout

class FleuSizeTabSelectedListener(
    private val binding: LayoutPdpSizeBinding,
    private val pdpFragment: ProductCorePDPFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        val selectedTab = tab.customView as AppCompatTextView?
        selectedTab?.apply {
            setTypeface(null, Typeface.BOLD)
            setTextColor(binding.tabLayoutSizeChart.tabTextColors)
        }

        pdpFragment.apply {
            // The tab position indexes ProductSizeSystem.values() directly, so the tabs must
            // appear in enum declaration order; a position past the last constant throws.
            productSizeSystem = ProductSizeSystem.values()[tab.position].name

            // With no adapter yet, only the name is stored and the size UI is not redrawn.
            rvSizeAdapter?.let { sizeAdapter: PCoreSizeAdapter ->
                sizeAdapter.updateProductSizeSystem(ProductSizeSystem.values()[tab.position])

                updateProductSizeUI(
                    sizeAdapter.currentSizeSystem(),
                    sizeAdapter.currentSize()
                )
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val unselectedTab = tab?.customView as AppCompatTextView?
        unselectedTab?.apply {
            setTypeface(null, Typeface.NORMAL)
            setTextColor(binding.tabLayoutSizeChart.tabTextColors)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Ignore
    }
}
