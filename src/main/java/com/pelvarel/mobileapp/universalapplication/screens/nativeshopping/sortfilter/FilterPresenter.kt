/*
 * Turns the facets of a product search response into the expandable filter groups the filter view
 * shows, and reruns the search when a filter is picked.
 * makeMultiCheckProductLineAndSizeFilterParent walks each facet once. Size facets are split into
 * line groups, one per header node, plus a size group. Other facets become line groups. The two
 * child-building helpers then keep only unselected values. loadProductSearchWhenFilterSelected
 * fetches a page through ProductWebService and passes the result or the error back to the view,
 * turning off the loading indicator on either path.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter

import android.app.Application
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ExpandableLineFilterParentAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ExpandableSizeFilterParentAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.PairLineAndSizeFilterParentAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ProductFilterChildrenAM
import com.pelvarel.mobileapp.webservice.models.FilterType
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.pelvarel.mobileapp.webservice.models.QueryValueWS
import com.pelvarel.mobileapp.webservice.models.QueryWS
import com.pelvarel.mobileapp.webservice.models.ValueWS
import com.pelvarel.mobileapp.webservice.services.ProductWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class FilterPresenter(application: Application, filterFragment: SortFilterContract.FilterView) : BasePresenter<SortFilterContract.FilterView>(application), SortFilterContract.FilterPresenter {

    /**
     * Compared case-insensitively with each facet's code, so "size" or "Size" also marks a size
     * facet.
     */
    private val SIZE_LABEL = "SIZE"

    init {
        // Registers the fragment with the base presenter as soon as the presenter is built.
        setView(filterFragment, this)
    }

    /**
     * Returns false as soon as one value is explicitly unselected. Values whose selected flag is
     * null are skipped, so an empty list, or one holding only null flags, counts as all selected
     * and its facet is left out.
     */
    private fun areAllChildrenOfAFilterSelected(valuesList: List<ValueWS>): Boolean {
        valuesList.forEach { value ->
            value.selected?.let {
                if (!it) return false
            }
        }
        return true
    }

    /**
     * Builds children only from values whose selected flag is non-null and false and whose nested
     * query value is non-null; that query value becomes the child's key. A missing count becomes 0
     * and a missing name becomes an empty string. The header rows made for size facets pass this
     * test because they carry selected false and a non-null placeholder query.
     */
    private fun createProductLineFilterChildrenAMList(valueList: List<ValueWS>, hideAllOrNoneChild: Boolean): List<ProductFilterChildrenAM> {
        val lineList = ArrayList<ProductFilterChildrenAM>()

        for (value in valueList) {
            val key = value.query?.query?.value

            value.selected?.let { selected ->
                if (!selected && key != null) {
                    val count = value.count ?: 0
                    val name = value.name ?: ""
                    val child = ProductFilterChildrenAM(name, count, hideAllOrNoneChild, selected, key, value.filterType, value.contentDesc)
                    lineList.add(child)
                }
            }
        }

        return lineList
    }

    /**
     * Applies the same selection and key rules as the line helper; it is used for a size facet's
     * own values, with hideAllOrNoneChild passed as true.
     */
    private fun createProductSizeFilterChildrenAMList(valueList: List<ValueWS>, hideAllOrNoneChild: Boolean): List<ProductFilterChildrenAM> {
        val sizesList = ArrayList<ProductFilterChildrenAM>()

        for (value in valueList) {
            val key = value.query?.query?.value
            value.selected?.let { selected ->
                if (!selected && key != null) {
                    val count = value.count ?: 0
                    val name = value.name ?: ""
                    val child = ProductFilterChildrenAM(name, count, hideAllOrNoneChild, selected, key, value.filterType, value.contentDesc)
                    sizesList.add(child)
                }
            }
        }

        return sizesList
    }

    override fun loadProductSearchWhenFilterSelected(productSearchQuery: String, productSearchPaginatedResponseWS: ProductSearchPaginatedResponseWS, productSearchQueryParameters: HashMap<String, String>) {
        // Both callbacks switch the indicator off, so every outcome clears it.
        view.setLoadingIndicator(true)

        // Requests from the given response with the extra query parameters and search text; a
        // successful page goes straight to the view.
        ProductWebService.getNextPage(
                applicationContext,
                productSearchPaginatedResponseWS,
                object : CallFinishedCallback<ProductSearchPaginatedResponseWS> {
                    override fun onFailure(error: WebServiceError) {
                        view.setLoadingIndicator(false)
                        handleWebError(error, true)
                    }

                    override fun onSuccess(result: ProductSearchPaginatedResponseWS) {
                        view.setLoadingIndicator(false)
                        view.showProductionSearchResult(result)
                    }
                },
                productSearchQueryParameters,
                productSearchQuery
        )
    }

    /**
     * Line groups are returned in facet order. A size facet contributes its header-node groups
     * first, then a placeholder line group, while its size group goes to the second list.
     */
    override fun makeMultiCheckProductLineAndSizeFilterParent(result: ProductSearchPaginatedResponseWS): PairLineAndSizeFilterParentAM {

        val productLineFilterParentAMs = ArrayList<ExpandableLineFilterParentAM>()
        val productSizeFilterParentAMs = ArrayList<ExpandableSizeFilterParentAM>()

        result.facets?.forEach {
            val sizeCategory = it.code.isNotNullOrBlank() && it.code.equals(SIZE_LABEL, true)
            val filterValues = it.values
            val nodes = it.nodes
            val parentName = it.name

            if (sizeCategory) {
                // Each header node becomes one line group, flattening all of its category nodes
                // into a single list of rows.
                nodes?.forEach { headerFilter ->

                    val productFilterCategories = headerFilter.nodes
                    val productFilterCategoryName = headerFilter.name

                    productFilterCategories?.let { categories ->

                        val valueItems = ArrayList<ValueWS>()

                        // Example: header node "Women" with category "Tops" adds a HEADER row
                        // named "Tops" with content description "Women Tops".
                        categories.forEach { categoryFilter ->

                            // Header row for the category; the placeholder query keeps it in the child list
                            valueItems.add(ValueWS(
                                    null,
                                    false,
                                    categoryFilter.name,
                                    QueryValueWS(QueryWS(" intentionally null "), null, null),
                                    false,
                                    FilterType.HEADER,
                                    "$productFilterCategoryName ${categoryFilter.name}"
                            ))

                            categoryFilter.values?.forEach { sizeValue ->

                                val count = sizeValue?.count
                                val hide = sizeValue?.hide
                                // Indents the size under its header row
                                val spaces = "        "
                                // Example: size "M" becomes the name "        M" (eight leading
                                // spaces); a null size value yields "        null".
                                val name = spaces + sizeValue?.name
                                val query = sizeValue?.query
                                val selected = sizeValue?.selected

                                // Example: header "Women", category "Tops", facet "Size", size "M"
                                // gives "Women Tops Size M" followed by the indicator string.
                                val contentDesc = productFilterCategoryName + " " + categoryFilter.name + " " + it.name + " " + sizeValue?.name + (getString(R.string.size_filter_button_ada_indicator))

                                valueItems.add(ValueWS(count, hide, name, query, selected, FilterType.SIZE, contentDesc))
                            }
                        }

                        if (parentName != null) {
                            // Example: header "Women" in facet "Size" gives the title "WOMEN
                            // SIZE", uppercased with the app's locale.
                            val filterParentAM = ExpandableLineFilterParentAM((productFilterCategoryName + " " + parentName).uppercase(LocaleUtils.getLocaleEncode(applicationContext)), createProductLineFilterChildrenAMList(valueItems, false))
                            productLineFilterParentAMs.add(filterParentAM)
                            val items = ArrayList<ProductFilterChildrenAM>()
                            items.add(ProductFilterChildrenAM("", 0, true, false, "", null, null))
                        }
                    }
                }
            }

            // Also runs for size facets, after their header-node groups, but only when the facet
            // is marked visible true and still has some unselected value.
            filterValues?.let { value ->
                if (!areAllChildrenOfAFilterSelected(value) && it.visible == true) {

                    if (parentName != null) {
                        if (sizeCategory) {
                            val filterParentAM = ExpandableSizeFilterParentAM(parentName, createProductSizeFilterChildrenAMList(value, sizeCategory))
                            productSizeFilterParentAMs.add(filterParentAM)
                            val items = ArrayList<ProductFilterChildrenAM>()
                            // Placeholder child: blank name, zero count, hide flag true,
                            // unselected, empty key.
                            items.add(ProductFilterChildrenAM("", 0, true, false, "", null, null))
                            productLineFilterParentAMs.add(ExpandableLineFilterParentAM(parentName, items))
                        } else {
                            // Non-size facet titles are uppercased with the app's locale, unlike
                            // the size group name used on the size branch.
                            val filterParentAM = ExpandableLineFilterParentAM(parentName.uppercase(LocaleUtils.getLocaleEncode(applicationContext)), createProductLineFilterChildrenAMList(value, sizeCategory))
                            productLineFilterParentAMs.add(filterParentAM)
                        }
                    }
                }
            }
        }

        return PairLineAndSizeFilterParentAM(productLineFilterParentAMs, productSizeFilterParentAMs)
    }
}
