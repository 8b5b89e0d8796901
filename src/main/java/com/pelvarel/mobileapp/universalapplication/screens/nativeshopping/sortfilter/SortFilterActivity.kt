package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.databinding.ActivitySortFilterLayoutBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/**
 * Host of sort & filter for a product list, opened from the list's filter button for a result.
 * Its extras (product_search_text_label: the current ProductSearchPaginatedResponseWS,
 * default_selection_sort, product_search_query_param_key) are the arguments of the filter and
 * sort tabs (FilterFragment / SortFragment through ViewPagerAdapter); the chosen query goes back
 * to the list as the activity result. Clear and Apply close the screen.
 */
class SortFilterActivity : BaseActivity() {

    private lateinit var binding: ActivitySortFilterLayoutBinding

    /** The arguments the filter and sort tabs are built from. */
    val sortFilterArguments: Bundle?
        get() = intent.extras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySortFilterLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnClear.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        binding.btnApply.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
