/*
 * Shows preference options in a two-column grid split into titled sections, driven by a presenter.
 * onCreate builds the presenter and an inner item adapter wrapped by a sectioned adapter.
 * onViewCreated attaches the wrapper to the grid and requests categories. The presenter then calls
 * updateSections, which flattens the sections into one item list with blank placeholders and
 * header positions. Item taps flow from the inner adapter through the listener to the presenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.shoppingpreferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.ShoppingPreferencesItemWS
import com.pelvarel.mobileapp.webservice.models.ShoppingPreferencesSectionWS
import com.pelvarel.mobileapp.widgets.SimpleSectionedRecyclerViewAdapter
import kotlinx.android.synthetic.main.fragment_shopping_preferences.view.*

class ShoppingPreferencesFragment : BaseFragment(), ShoppingPreferencesContract.View {

    // Assigned only in setPresenter, so the presenter built in onCreate must call it before
    // onViewCreated or onResume use this field, or lateinit access throws.
    internal lateinit var shoppingPreferencesPresenter: ShoppingPreferencesContract.Presenter
    private var adapter: ShoppingPreferencesRecyclerViewAdapter? = null
    private var sectionedAdapter: SimpleSectionedRecyclerViewAdapter? = null

    private fun initToolbar() {
        // Without a base activity the toolbar is left unconfigured.
        baseActivity?.let {
            val toolbar = requireView().toolbar
            toolbar?.setTitle(R.string.my_account_menu_shopping_preferences)
            it.setupToolbar(requireView().toolbar, requireView().count_down_timer, true)
        }
    }

    private fun loadSelectionData() {
        shoppingPreferencesPresenter.fetchCategories()
    }

    private fun setupAdapters() {
        // Adapters are built once; if context is null here, both stay null and the grid later gets
        // no adapter.
        if (adapter == null) {
            val context = context
            if (context != null) {
                adapter = ShoppingPreferencesRecyclerViewAdapter(context, mListener = object: OnListFragmentInteractionListener {
                    override fun onSelectedItem(item: ShoppingPreferencesItemWS) {
                        // The sectioned adapter wraps this adapter, so it is only available at click time
                        sectionedAdapter?.let { sectionedAdapter ->
                            shoppingPreferencesPresenter.onClickSuccess(sectionedAdapter, item)
                        }
                    }
                })
            }
        }

        // The wrapper needs both the activity and the inner adapter, which is cast to the generic
        // holder type the wrapper accepts.
        if (sectionedAdapter == null) {
            validatedActivity?.let { activity ->
                adapter?.let { adapter ->
                    sectionedAdapter = SimpleSectionedRecyclerViewAdapter(activity, R.layout.section_header_browse, R.id.section_text, adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
                }
            }
        }
    }

    fun clearSelection() {
        shoppingPreferencesPresenter.clearSelection()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If application is null, no presenter is created, and the first use of
        // shoppingPreferencesPresenter throws.
        application?.let {
            ShoppingPreferencesPresenter(it, this)
        }

        // Runs before any view exists so that onViewCreated can attach the wrapper directly.
        setupAdapters()
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shopping_preferences, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home pops this fragment but still returns whatever the base handler returns.
            android.R.id.home -> {
                popFragment()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        initToolbar()
        // Subscribes and logs a page view on every resume, not only the first.
        shoppingPreferencesPresenter.subscribe()
        Analytics.trackPageView("shop_category")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Two columns; updateSections pads each section's options to an even count to match.
        val gridLayoutManager = GridLayoutManager(context, 2)
        requireView().rv_shop_shoes.layoutManager = gridLayoutManager
        requireView().rv_shop_shoes.adapter = sectionedAdapter
        // The categories are fetched once the grid has its adapter (loadSelectionData had no caller).
        loadSelectionData()
    }

    //region ShoppingPreferencesContract.View Implementation
    override fun setLoadingIndicator(active: Boolean) {
        // Skips UI changes when the fragment is not attached.
        if (isAttached) {
            if (active) {
                requireView().rv_shop_shoes.visibility = View.GONE
                requireView().info_card_error.visibility = View.GONE
                requireView().shimmer_view_container.setShimmerAnimationDuration(1200)
                requireView().shimmer_view_container.setShimmerAngle(0)
                requireView().shimmer_view_container.startShimmerAnimation()
                requireView().frame_layout_shimmer.visibility = View.VISIBLE
            } else {
                requireView().shimmer_view_container.stopShimmerAnimation()
                requireView().frame_layout_shimmer.visibility = View.GONE
                requireView().rv_shop_shoes.visibility = View.VISIBLE
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        shoppingPreferencesPresenter = presenter as ShoppingPreferencesContract.Presenter
    }

    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (isAttached) {
            requireView().rv_shop_shoes.visibility = View.GONE
            requireView().info_card_error.visibility = View.VISIBLE
            // getString needs the fragment to be added to its activity.
            if (isAdded) {
                requireView().info_card_error.setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)
            }
            // The button and image show only for unexpected errors.
            requireView().info_card_error.setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
            requireView().info_card_error.setImageVisibility(if (unexpected) View.VISIBLE else View.GONE)
            // Tapping the card hides it, shows the grid again and refetches.
            requireView().info_card_error.setOnClickListener {
                requireView().info_card_error.visibility = View.GONE
                requireView().rv_shop_shoes.visibility = View.VISIBLE
                shoppingPreferencesPresenter.fetchCategories()
            }
        }
    }

    // Notifies only the inner adapter, not the sectioned wrapper.
    override fun updateAdapter() {
        adapter?.notifyDataSetChanged()
    }

    override fun updateSections(categoryName: String, sectionsList: List<ShoppingPreferencesSectionWS>) {
        val arrayList: MutableList<SimpleSectionedRecyclerViewAdapter.Section> = ArrayList()
        // This is the list the inner adapter displays; Section positions index into it.
        var arrayListFlatter = ArrayList<ShoppingPreferencesItemWS>()
        sectionsList.forEach { section ->
            if (sectionsList.size > 1) {
                section.options?.let {
                    // first() throws on an empty options list, and toInt throws on a non-numeric
                    // id.
                    val firstItem = it.first().id.toInt()
                    val lastItem = it.last().id.toInt()
                    // The position is taken before the placeholder is added. With sections of 3
                    // and 2 options, A sits at 0 (list becomes blank, 3 options, pad = 5) and B at
                    // 5 (blank, 2 options = 8).
                    arrayList.add(SimpleSectionedRecyclerViewAdapter.Section(arrayListFlatter.size,section.name,firstItem , lastItem))
                    arrayListFlatter.add(ShoppingPreferencesItemWS(id = "0", name = "", selected = false, code = ""))
                }
            }

            section.options?.let { options ->
                arrayListFlatter.addAll(options)
                // An odd count gets one blank item, so every section holds an even number of
                // options.
                if (options.size % 2 != 0)
                    arrayListFlatter.add(ShoppingPreferencesItemWS(id = "0", name = "", selected = false, code = ""))
            }
        }

        // The inner list is replaced before the wrapper gets the matching section positions.
        adapter?.updateList(arrayListFlatter)
        sectionedAdapter?.setSections(arrayList.toTypedArray())
    }
    //endregion

    interface OnListFragmentInteractionListener {
        /**
         * Invoked by the inner adapter with the tapped item.
         */
        fun onSelectedItem(item: ShoppingPreferencesItemWS)
    }

    companion object {
        fun newInstance() =
                ShoppingPreferencesFragment()
    }
}
