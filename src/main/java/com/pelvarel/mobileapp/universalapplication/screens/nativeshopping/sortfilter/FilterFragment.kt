/*
 * Shows a filter page for a product search and keeps it in step with each search result. It reads
 * a held search response and a query-parameter map from its arguments, then runs an initial search
 * through the presenter. Each result rebuilds the breadcrumb chips and the expandable line and
 * size filter list. Chip closes, child checks, size picks, clear-all and error retries all go
 * through startSearchAPIForFilters, which stores the query and asks the presenter for a new
 * search. The host activity must implement OnFilterFragmentInteractionListener, and the binding
 * exists only between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentFilterLayoutBinding
import com.pelvarel.mobileapp.universalapplication.helpers.buildBreadCrumbFilterChip
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ExpandableLineFilterParentAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ExpandableSizeFilterParentAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.PairLineAndSizeFilterParentAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ProductFilterChildrenAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adapters.MultiTypeCheckProductFilterParentAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners.FilterUpdateListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners.OnSizeFilterChildSelectedListener
import com.pelvarel.mobileapp.webservice.models.BreadcrumbWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.google.android.material.chip.Chip
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup

/**
 * The fragment passes itself to the adapter as both the check-child listener and the size-child
 * listener, so selections from either list kind come back here.
 */
class FilterFragment : BaseFragment(), SortFilterContract.FilterView, OnCheckChildClickListener, OnSizeFilterChildSelectedListener {

    private var _binding: FragmentFilterLayoutBinding? = null
    /**
     * The binding getter throws outside the view's lifetime, so presenter callbacks check _binding
     * before touching views.
     */
    private val binding get() = _binding!!
    private lateinit var sortFilterPresenter: SortFilterContract.FilterPresenter
    private lateinit var filterFragmentInteractionListener: OnFilterFragmentInteractionListener
    private var productSearchPaginatedResponseWS: ProductSearchPaginatedResponseWS? = null
    private var breadcrumbWSArrayList: ArrayList<BreadcrumbWS>? = null
    /**
     * This map is replaced from the arguments in onCreateView and passed unchanged with every
     * presenter search.
     */
    private var productSearchQueryParameters = hashMapOf<String, String>()
    /**
     * Both lists are cleared and refilled on every result and then handed to a new adapter; this
     * file never sets them to null.
     */
    private var expandableLineFilterParentList: MutableList<ExpandableLineFilterParentAM>? = ArrayList()
    private var expandableSizeFilterParentList: MutableList<ExpandableSizeFilterParentAM>? = ArrayList()
    private lateinit var adapter: MultiTypeCheckProductFilterParentAdapter
    /**
     * Holds the last non-empty query sent, which the error card's retry click sends again.
     */
    private lateinit var currentSearchQuery: String

    /**
     * Each breadcrumb chip gets this listener. Closing a chip removes it, hides the chip group
     * once it is empty, and searches with that chip's remove query.
     */
    private val filterListener = object : FilterUpdateListener {
        override fun OnChipClosed(chip: Chip, removeQuery: String) {
            if (isAttached()) {
                binding.filterPills.filterPillLayout.filterChipGroup.removeView(chip)
                binding.filterPills.filterPillLayout.filterChipGroup.visibility =
                    if (binding.filterPills.filterPillLayout.filterChipGroup.childCount < 1) View.GONE else View.VISIBLE

                startSearchAPIForFilters(removeQuery)
            }
            // Rating chips are recognised by their star characters. For example, text containing
            // three stars passes "3" to the ratings string, while any other chip's text gets the
            // removed suffix appended.
            val closeMsg =
                if (chip.text.contains("★")) {
                    getString(R.string.ratings_chip_removed, chip.text.count { it == '★' }.toString())
                } else {
                    chip.text.toString() + getString(R.string.ada_filter_removed)
                }
            MultiTypeCheckProductFilterParentAdapter.announceAdaText(requireContext(), closeMsg)
        }
    }

    /**
     * Updates the result count, rebuilds the chips from the result's breadcrumbs, and tells the
     * host how many chips were built along with the current query.
     */
    private fun setFilterPillList(productSearchPaginatedResponseWS: ProductSearchPaginatedResponseWS?) {
        productSearchPaginatedResponseWS?.let {
            if (it.pagination != null) {
                binding.filterPills.filterPillLayout.tvFilterResults.text = String.format(
                    getString(R.string.native_shopping_search_results_count),
                    it.pagination?.totalResults
                )
            }

            val breadcrumbs = it.breadcrumbs
            if (breadcrumbs != null) {
                if (breadcrumbWSArrayList != null) {
                    breadcrumbWSArrayList?.clear()
                }
                // A fresh list replaces the old one, so the count reported to the host covers only
                // the breadcrumbs from this result.
                breadcrumbWSArrayList = ArrayList()
                binding.filterPills.filterPillLayout.filterChipGroup.removeAllViews()
                for (breadcrumb in breadcrumbs) {
                    // A breadcrumb is skipped when it has no facet name or no remove-query value,
                    // or when the fragment has no context. Skipped breadcrumbs are neither shown
                    // nor counted.
                    context
                        ?.takeIf { breadcrumb.facetValueName != null && breadcrumb.removeQuery?.query?.value != null }
                        ?.let { context ->
                            breadcrumbWSArrayList?.add(breadcrumb)
                            val chip = buildBreadCrumbFilterChip(context, breadcrumb.facetValueName!!, breadcrumb.removeQuery!!.query!!.value!!, filterListener)
                            binding.filterPills.filterPillLayout.filterChipGroup.addView(chip)
                        }
                }
                binding.filterPills.filterPillLayout.tvFilterResults.visibility = View.VISIBLE
            } else {
                breadcrumbWSArrayList?.clear()
                binding.filterPills.filterPillLayout.filterChipGroup.removeAllViews()
            }

            // For example, three breadcrumbs with one missing its name report a count of 2,
            // together with the response's current query value.
            if (breadcrumbWSArrayList != null && it.currentQuery?.query?.value != null) {
                filterFragmentInteractionListener.onFilterSelected(breadcrumbWSArrayList!!.size, it.currentQuery!!.query!!.value!!)
            }
            binding.filterPills.filterPillLayout.filterChipGroup.visibility = if (binding.filterPills.filterPillLayout.filterChipGroup.childCount < 1) View.GONE else View.VISIBLE
            binding.filterPills.filterPillLayout.ivBtnFilter.visibility = View.GONE
        }
    }

    /**
     * Populates the parent ExpandableGroup(s) and their child(ren) items on the Line & Size filter page.
     */
    private fun setPairLineAndSizeFilterParent(pairLineAndSizeFilterParentAM: PairLineAndSizeFilterParentAM?) {
        // Appends rather than replaces; showProductionSearchResult clears both lists first so
        // entries do not pile up across results.
        if (pairLineAndSizeFilterParentAM != null) {
            expandableLineFilterParentList?.addAll(pairLineAndSizeFilterParentAM.expandableLineFilterParentList)
            expandableSizeFilterParentList?.addAll(pairLineAndSizeFilterParentAM.expandableSizeFilterParentList)
        }
    }

    private fun setUpChipsView() {
        binding.filterPills.rootPillsCard.visibility = View.VISIBLE
        binding.filterPills.filterPillLayout.ivBtnFilter.visibility = View.GONE
    }

    private fun setUpFilterList() {
        val layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = DividerItemDecoration(
            binding.recyclerView.context,
            layoutManager.orientation
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.layoutManager = layoutManager
        // Turning off change animations stops the default crossfade when a row is rebound, for
        // example after a checkbox changes.
        val itemAnimator = binding.recyclerView.itemAnimator as SimpleItemAnimator?
        itemAnimator!!.supportsChangeAnimations = false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpFilterPillsListeners() {
        // A touch-down on the pills area calls onDisableScroll(false) and any other action calls
        // it with true. Returning false leaves the touch unconsumed, so normal handling continues.
        binding.filterPills.filterPillLayout.rootPillsLayout.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                filterFragmentInteractionListener.onDisableScroll(false)
            } else {
                filterFragmentInteractionListener.onDisableScroll(true)
            }
            false
        }
        // In the list, only touch-down reports true; other actions send nothing.
        binding.recyclerView.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                filterFragmentInteractionListener.onDisableScroll(true)
            }
            false
        }
    }

    /**
     * Empty queries cause no presenter call. A non-empty query is stored and written into the held
     * response with the filters-only flag. The search runs only if a held response exists.
     */
    private fun startSearchAPIForFilters(filtersOnly: String?) {
        val scrubbedFilters = filtersOnly.ifNull()

        if (scrubbedFilters.isNotEmpty()) {
            currentSearchQuery = scrubbedFilters

            productSearchPaginatedResponseWS?.isTriggeredForFiltersOnly = true
            productSearchPaginatedResponseWS?.productSearchQuery = scrubbedFilters

            productSearchPaginatedResponseWS?.let { productSearchPaginatedResponseWS ->
                sortFilterPresenter.loadProductSearchWhenFilterSelected(
                    scrubbedFilters,
                    productSearchPaginatedResponseWS,
                    productSearchQueryParameters
                )
            }
        }
    }

    /**
     * Re-runs the search using only the held response's free-text search value.
     */
    fun clearAllFilters() {
        startSearchAPIForFilters(productSearchPaginatedResponseWS?.freeTextSearch)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The presenter is created only when an application is available; setPresenter can also
        // replace it.
        getApplication()?.let {
            sortFilterPresenter = FilterPresenter(it, this)
        }

        setUpFilterPillsListeners()
        setUpFilterList()
        setUpChipsView()
        // The first search uses the current query from the response passed in the arguments; if
        // there is none, no search starts.
        startSearchAPIForFilters(productSearchPaginatedResponseWS?.currentQuery?.query?.value)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface fails immediately on attach.
        if (context is OnFilterFragmentInteractionListener) {
            filterFragmentInteractionListener = context
        } else {
            throw RuntimeException("$context must implement OnFilterFragmentInteractionListener")
        }
    }

    override fun onCheckChildCLick(view: View, isChecked: Boolean, group: CheckedExpandableGroup, childIndex: Int) {
        // The cast expects every group item to be a ProductFilterChildrenAM. The child's
        // associated query drives the next search whatever the value of isChecked.
        val productCategory: ProductFilterChildrenAM = group.items[childIndex] as ProductFilterChildrenAM
        startSearchAPIForFilters(productCategory.associatedQuery)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentFilterLayoutBinding.inflate(inflater, container, false)
        val bundle: Bundle? = arguments
        if (bundle != null) {
            if (arguments != null && bundle.getParcelable<ProductSearchPaginatedResponseWS?>("product_search_text_label") != null) {
                productSearchPaginatedResponseWS = bundle.getParcelable("product_search_text_label")
            }
            // A missing or differently typed value falls back to an empty map.
            productSearchQueryParameters = bundle.getSerializable("product_search_query_param_key") as? HashMap<String, String>
                ?: hashMapOf()

        }
        return binding.root
    }

    override fun onDestroyView() {
        // The binding is released before the view is torn down, so late callbacks see null and
        // return early.
        _binding = null
        super.onDestroyView()
    }

    override fun setLoadingIndicator(active: Boolean) {
        if (isAttached() && _binding != null) {
            // While loading, the list and error card are hidden behind the shimmer; when loading
            // ends the list is shown again, but the error card stays hidden.
            if (active) {
                binding.recyclerView.visibility = View.GONE
                binding.infoCardError.visibility = View.GONE
                binding.cardViewLoadingShimmer.cvShimmerRootCartItem.visibility = View.VISIBLE
            } else {
                binding.cardViewLoadingShimmer.cvShimmerRootCartItem.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        sortFilterPresenter = presenter as SortFilterContract.FilterPresenter
    }

    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (context == null || !isAdded || isDetached || _binding == null) {
            return
        }

        // The host's clear and done buttons are hidden while the error shows.
        filterFragmentInteractionListener.setVisibilityClearDoneButton(View.GONE)
        binding.apply {
            infoCardError.visibility = View.VISIBLE
            // Unexpected errors show the generic message with a button and image; otherwise only
            // the given message is shown.
            infoCardError.setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)
            infoCardError.setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
            infoCardError.setImageVisibility(if (unexpected) View.VISIBLE else View.GONE)
            // The retry click hides the card and sends the last stored query again.
            infoCardError.setOnClickListener {
                infoCardError.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                startSearchAPIForFilters(currentSearchQuery)
            }
        }
    }

    override fun showProductionSearchResult(result: ProductSearchPaginatedResponseWS) {
        if (context == null || !isAdded || isDetached || _binding == null) {
            return
        }

        // Order matters here: the pills update and host notification happen first, then both lists
        // are cleared and refilled from the presenter's pair, and finally a new adapter is built.
        filterFragmentInteractionListener.setVisibilityClearDoneButton(View.VISIBLE)
        setFilterPillList(result)

        expandableLineFilterParentList?.clear()
        expandableSizeFilterParentList?.clear()

        setPairLineAndSizeFilterParent(sortFilterPresenter.makeMultiCheckProductLineAndSizeFilterParent(result))

        val filterParentLineList = expandableLineFilterParentList
        val filterParentSizeList = expandableSizeFilterParentList
        val currentActivity = activity
        // If the activity is gone, the previous adapter stays in place.
        if (filterParentLineList != null && filterParentSizeList != null && currentActivity != null) {
            adapter = MultiTypeCheckProductFilterParentAdapter(
                filterParentLineList,
                filterParentSizeList,
                currentActivity,
                this,
                this
            )
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * size filter child selection listener
     */
    override fun sizeFilterChildSelectedListener(productFilterChildren: ProductFilterChildrenAM) {
        // Size selections use the same search path as checked children.
        startSearchAPIForFilters(productFilterChildren.associatedQuery)
    }

    companion object {
        /**
         * Creates a FilterFragment with the given bundle as its arguments.
         */
        fun newInstance(bundle: Bundle?): FilterFragment {
            val filterFragment = FilterFragment()
            filterFragment.arguments = bundle
            return filterFragment
        }
    }

    /**
     * Data Listeners
     *
     */
    interface OnFilterFragmentInteractionListener {
        /**
         * Receives the number of chips built and the current query string from the latest result.
         */
        fun onFilterSelected(listSize: Int, searchResultString: String)
        /**
         * Called with false on a touch-down on the pills area, and with true otherwise or on a
         * touch-down in the list.
         */
        fun onDisableScroll(isEnabled: Boolean)
        /**
         * Receives View.GONE on an error and View.VISIBLE on each shown result.
         */
        fun setVisibilityClearDoneButton(visibility: Int)
    }
}
