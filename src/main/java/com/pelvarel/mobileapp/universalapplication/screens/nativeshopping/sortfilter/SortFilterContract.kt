package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.PairLineAndSizeFilterParentAM
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS

/**
 * Sort & filter of a product list: the filter presenter runs the search for a picked filter and
 * turns the result's facets into the filter list.
 */
class SortFilterContract {
    interface FilterPresenter : BaseContract.Presenter {
        fun loadProductSearchWhenFilterSelected(
            productSearchQuery: String,
            productSearchPaginatedResponseWS: ProductSearchPaginatedResponseWS,
            productSearchQueryParameters: HashMap<String, String>
        )

        fun makeMultiCheckProductLineAndSizeFilterParent(result: ProductSearchPaginatedResponseWS): PairLineAndSizeFilterParentAM
    }

    interface FilterView : BaseContract.View {
        fun setLoadingIndicator(active: Boolean)
        fun showProductionSearchResult(result: ProductSearchPaginatedResponseWS)
    }
}
