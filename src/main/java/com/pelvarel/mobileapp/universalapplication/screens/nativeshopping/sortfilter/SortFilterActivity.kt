package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter

import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayoutMediator
import com.pelvarel.mobileapp.universalapplication.databinding.ActivitySortFilterLayoutBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adapters.ViewPagerAdapter
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS

/**
 * Host of sort & filter for a product list, opened from the list's filter button for a result.
 * Its extras (product_search_text_label: the current ProductSearchPaginatedResponseWS,
 * default_selection_sort, product_search_query_param_key) are the arguments of the filter and
 * sort tabs (FilterFragment / SortFragment through ViewPagerAdapter). Apply returns the query of
 * the picked filters ("selected_filter") and the picked sort ("selected_sort") to the list; Clear
 * drops all filters.
 */
class SortFilterActivity : BaseActivity(), FilterFragment.OnFilterFragmentInteractionListener,
    SortFragment.OnSortFragmentInteractionListener {

    private lateinit var binding: ActivitySortFilterLayoutBinding
    private lateinit var pagerAdapter: ViewPagerAdapter

    /** The query of the filters picked so far (the filter tab's current query). */
    private var selectedFilter: String? = null
    private var selectedSort: String? = null

    /** The arguments the filter and sort tabs are built from. */
    val sortFilterArguments: Bundle?
        get() = intent.extras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySortFilterLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val response: ProductSearchPaginatedResponseWS? = sortFilterArguments?.getParcelable("product_search_text_label")
        selectedFilter = response?.currentQuery?.query?.value
        selectedSort = response?.pagination?.sort

        pagerAdapter = ViewPagerAdapter(supportFragmentManager, this, sortFilterArguments)
        binding.sortFilterViewPager.adapter = pagerAdapter
        TabLayoutMediator(binding.sortFilterTabLayout, binding.sortFilterViewPager) { tab, position ->
            tab.text = pagerAdapter.getPageTitle(position)
        }.attach()

        binding.btnClear.setOnClickListener {
            pagerAdapter.filterFragment.clearAllFilters()
        }
        binding.btnApply.setOnClickListener {
            setResult(RESULT_OK, Intent().apply {
                putExtra("selected_filter", selectedFilter.orEmpty())
                putExtra("selected_sort", selectedSort.orEmpty())
            })
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeCountDownTimer)
    }

    override fun onFilterSelected(listSize: Int, searchResultString: String) {
        selectedFilter = searchResultString
    }

    /** Swiping between the tabs is off while a filter list is being touched. */
    override fun onDisableScroll(isEnabled: Boolean) {
        binding.sortFilterViewPager.isUserInputEnabled = isEnabled
    }

    override fun setVisibilityClearDoneButton(visibility: Int) {
        binding.llBtns.visibility = visibility
    }

    override fun onSortSelected(sortCode: String) {
        selectedSort = sortCode
    }
}
