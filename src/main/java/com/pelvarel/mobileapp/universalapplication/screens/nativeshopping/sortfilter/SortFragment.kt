/*
 * Builds the sort tab's rows from the search response in its arguments and keeps them in
 * sortItems, the list the SortMenuAdapter is created with. onCreateView rebuilds that list on
 * every view creation, checking a row from the server's selected flag or, when that flag is null,
 * from the default index argument. A tap reaches onItemClick, which leaves only the tapped row
 * checked, redraws the adapter and sends that row's code to the host activity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentSortLayoutBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.SortAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adapters.SortMenuAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners.OnRecyclerViewItemClickListener
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS

/**
 * The sort tab of sort & filter: the result's sorts ("product_search_text_label") with the chosen
 * one checked; picking one tells the host its code.
 */
class SortFragment : BaseFragment(), OnRecyclerViewItemClickListener {

    /**
     * Backing field of the view binding: set in onCreateView and cleared in onDestroyView, so the
     * binding getter throws outside that span.
     */
    private var _binding: FragmentSortLayoutBinding? = null
    private val binding get() = _binding!!
    /**
     * Stays null when the attached context does not implement the listener, and then picks are not
     * reported.
     */
    private var listener: OnSortFragmentInteractionListener? = null
    /**
     * Handed to SortMenuAdapter in onViewCreated; onItemClick changes isChecked on these items and
     * then notifies the adapter.
     */
    private val sortItems = mutableListOf<SortAM>()
    private var adapter: SortMenuAdapter? = null

    companion object {
        /**
         * The host's bundle becomes the arguments unchanged, so the keys read in onCreateView come
         * from it.
         */
        fun newInstance(bundle: Bundle?): SortFragment {
            val sortFragment = SortFragment()
            sortFragment.arguments = bundle
            return sortFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null instead of throwing when the context is not a listener.
        listener = context as? OnSortFragmentInteractionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSortLayoutBinding.inflate(inflater, container, false)
        val response: ProductSearchPaginatedResponseWS? = arguments?.getParcelable("product_search_text_label")
        // Falls back to -1 when the key or the arguments are missing; -1 matches no index, so no
        // row is checked by default.
        val defaultSelection = arguments?.getInt("default_selection_sort", -1) ?: -1
        // Cleared first because onCreateView runs again when the view is recreated and would
        // otherwise append the rows a second time.
        sortItems.clear()
        // A non-null server flag decides over the default index: with default 0 and sorts
        // [selected=null, selected=false], row 0 is checked from the index and row 1 stays
        // unchecked. The title falls back to the code when the name is null.
        response?.sorts?.forEachIndexed { index, sort ->
            val checked = if (sort.selected != null) sort.selected.nullSafe() else index == defaultSelection
            sortItems.add(SortAM(sort.name ?: sort.code.orEmpty(), sort.code.orEmpty(), checked))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerViewSortFragment.layoutManager = LinearLayoutManager(context)
        adapter = SortMenuAdapter(context, sortItems, this)
        binding.recyclerViewSortFragment.adapter = adapter
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Dropped so the fragment stops reporting to an activity it is no longer attached to.
        listener = null
        super.onDetach()
    }

    /** Only one sort is chosen at a time. */
    override fun onItemClick(position: Int) {
        // With three rows and position 2, rows 0 and 1 become unchecked and row 2 checked.
        sortItems.forEachIndexed { index, item -> item.isChecked = index == position }
        adapter?.notifyDataSetChanged()
        listener?.onSortSelected(sortItems[position].sortCode)
    }

    /** Implemented by the host: told the code of the chosen sort. */
    interface OnSortFragmentInteractionListener {
        fun onSortSelected(sortCode: String)
    }
}
