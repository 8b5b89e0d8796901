/*
 * Shows a list of UserEarnPointsActivitiesExtendedWS items in a RecyclerView through
 * EarnPointsListRecyclerViewAdapter. onCreate creates the presenter and then builds the adapter
 * once, while a context is available. onViewCreated attaches that adapter and a vertical layout
 * manager to the inflated list. Callers push data through updateForList, which forwards tabType so
 * the adapter knows whether to show the checked icon on each row.
 */
package com.pelvarel.mobileapp.universalapplication.screens.earnpoints.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.UserEarnPointsActivitiesExtendedWS

/**
 * A fragment showing a list of earn-points activities.
 */
class EarnPointsListFragment : BaseFragment(), EarnPointsListContract.View {

    /**
     * Casts to this screen's presenter type, so a presenter of any other type throws
     * ClassCastException here.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as EarnPointsListContract.Presenter
    }

    lateinit var presenter: EarnPointsListContract.Presenter
    var adapter: EarnPointsListRecyclerViewAdapter? = null
    /**
     * Forwarded on each updateForList call; the adapter hides the checked icon when the value is 0
     * and shows it for any other value.
     */
    var tabType: Int = 0

    private fun setupAdapters() {
        // The guard keeps a single adapter per fragment instance. If context is null the adapter
        // stays null, and updateForList and the RecyclerView then receive nothing.
        if (adapter == null) {
            adapter =
                context?.let {
                    EarnPointsListRecyclerViewAdapter(
                        it, tabType, object : OnListFragmentInteractionListener {
                            override fun onEarnPointActivityClicked(userEarnPointsActivitiesExtendedWS: UserEarnPointsActivitiesExtendedWS) {
                            }
                        }
                    )
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter is not assigned here. If application is null no presenter is created
        // and the lateinit presenter stays unset, so reading it would throw.
        application?.let { EarnPointsListPresenter(it, this) }
        setupAdapters()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_earn_points_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the adapter
        with(view.context) {
            // requireView() returns the same view passed to this method. The RecyclerView needs a
            // layout manager before it lays out any rows.
            requireView().findViewById<RecyclerView>(R.id.recycler_view_earn_ponits).layoutManager =
                LinearLayoutManager(view.context)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_earn_ponits).adapter = adapter
        }
    }

    /**
     * Callback for clicks on an earn-points activity in the list.
     */
    interface OnListFragmentInteractionListener {
        fun onEarnPointActivityClicked(userEarnPointsActivitiesExtendedWS: UserEarnPointsActivitiesExtendedWS)
    }

    /**
     * Does nothing while the adapter is null. The adapter replaces its whole list on each call, so
     * pass the complete set every time.
     */
    fun updateForList(list: List<UserEarnPointsActivitiesExtendedWS>) {
        adapter?.updateList(tabType, list)
    }

    companion object {

        fun newInstance(): EarnPointsListFragment =
            EarnPointsListFragment()
    }
}
