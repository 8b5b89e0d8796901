/*
 * Shows the brand filter as a three-column grid and keeps the user's selection in a presenter.
 * onCreate creates the presenter and the adapters. onViewCreated reads the three lists from the
 * arguments, hands them to the presenter and wires the buttons. The presenter pushes lists back
 * through updateSelectedFilters, and adapter taps reach the presenter through setSelectedFilters.
 * Apply returns the presenter's current selection as an OK result and closes the activity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentReleaseCalendarFilterBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.widgets.SimpleSectionedRecyclerViewAdapter

class ReleaseCalendarFilterFragment : BaseFragment(), ReleaseCalendarFilterContract.View {

    companion object {
        /**
         * Packs the lists under the activity's extra keys. Null lists are stored as null and
         * replaced by empty lists in onViewCreated.
         */
        fun newInstance(filterList: ArrayList<String>?, selectedList: ArrayList<String>?, brandImages: ArrayList<String>?): ReleaseCalendarFilterFragment {
            val args = Bundle()

            args.putStringArrayList(ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST, filterList)
            args.putStringArrayList(ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST_SELECTED, selectedList)
            args.putStringArrayList(ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST_IMAGES, brandImages)

            val fragment = ReleaseCalendarFilterFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Callback the list adapter uses to report the whole new selection after each change.
     */
    interface OnListFragmentInteractionListener {
        fun onSelectedValuesChanged(selectedValues: List<String>)
    }

    private var _binding: FragmentReleaseCalendarFilterBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Created once in onCreate and kept across view recreation, then attached to each new
     * RecyclerView.
     */
    private var adapter: ReleaseCalendarFilterRecyclerViewAdapter? = null
    private var sectionedAdapter: SimpleSectionedRecyclerViewAdapter? = null

    /**
     * setPresenter must run before onViewCreated uses this field, or access throws because it is
     * lateinit.
     */
    lateinit var presenter: ReleaseCalendarFilterContract.Presenter

    private fun setupAdapters() {

        // Without a validated activity no adapters are made, and the RecyclerView is later given a
        // null adapter.
        getValidatedActivity()?.also {
            if (adapter == null) {
                adapter = ReleaseCalendarFilterRecyclerViewAdapter(it, object : OnListFragmentInteractionListener {
                    override fun onSelectedValuesChanged(selectedValues: List<String>) {
                        presenter.setSelectedFilters(selectedValues)
                    }
                })
            }
            if (sectionedAdapter == null) {
                // Wraps the brand adapter to add section headers from section_header. The cast
                // takes the brand adapter as a RecyclerView.Adapter of ViewHolder.
                sectionedAdapter = SimpleSectionedRecyclerViewAdapter(it, R.layout.section_header, R.id.section_text,
                        adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here, and setPresenter is the only place in this class that
        // stores it.
        getApplication()?.also {
            ReleaseCalendarFilterPresenter(it, this)
        }
        setupAdapters()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        _binding = FragmentReleaseCalendarFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding stops the destroyed view from being held while the fragment lives
        // on with its adapters.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val filterList = arguments?.getStringArrayList(ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST)
                ?: ArrayList()
        val selectedList = arguments?.getStringArrayList(ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST_SELECTED)
                ?: ArrayList()
        val brandImages = arguments?.getStringArrayList(ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST_IMAGES)
                ?: ArrayList()

        getValidatedActivity()?.also {
            val manager = GridLayoutManager(it, 3)
            binding.rvFilter.layoutManager = manager
            binding.rvFilter.adapter = sectionedAdapter
        }

        // This runs after the adapter is attached, so whatever the presenter sends back through
        // updateSelectedFilters reaches a list already on screen.
        presenter.setFilters(filterList, selectedList, brandImages)

        binding.btnClear.setOnClickListener {
            // Taps are ignored once the fragment is detached.
            if (isAttached()) {
                presenter.clearSelection()
            }
        }

        binding.btnApply.setOnClickListener {
            getValidatedActivity()?.also {
                val intent = Intent()
                // The selection is returned under the same key the activity used for the incoming
                // selection.
                intent.putExtra(ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST_SELECTED, presenter.getCurrentSelection())
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        }
    }

    override fun updateSelectedFilters(filters: ArrayList<String>, selectedFilters: ArrayList<String>, brandImages: ArrayList<String>) {
        // Does nothing when no adapter was created.
        adapter?.also {
            it.updateList(filters, selectedFilters, brandImages)
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException when given any other presenter type.
        this.presenter = presenter as ReleaseCalendarFilterContract.Presenter
    }
}
