/*
 * Shows the order history. onCreate builds the presenter, and onViewCreated asks it to load the
 * orders. The presenter calls back into showOrders and goToOrderDetails, and a row tap goes from
 * the adapter back to presenter.getOrderDetails. Both callbacks check isAttached, because they
 * arrive asynchronously after network calls.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myorders.revamp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentMyOrderHistoryBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.myorders.MyOrdersDetailsFragment
import com.pelvarel.mobileapp.webservice.models.OrderActivityItemWS
import com.pelvarel.mobileapp.webservice.models.OrderDetailsWS

/**
 * The signed-in customer's orders; a tapped order opens MyOrdersDetailsFragment in its place (back
 * returns to the list).
 */
class MyOrderHistoryFragment : BaseFragment(), MyOrderHistoryContract.View {

    private var _binding: FragmentMyOrderHistoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window, the !! throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var presenter: MyOrderHistoryContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Building the presenter is the only step here that can lead to setPresenter, the one
        // place presenter is assigned. It must be set before onViewCreated calls it.
        getApplication()?.also { MyOrderHistoryPresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyOrderHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the view hierarchy is not held after the view is destroyed while the fragment
        // lives on, for example on the back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvMyOrderHistory.layoutManager = LinearLayoutManager(context)
        // Hidden until showOrders chooses between the list and the empty view.
        binding.includeEmptyOrderHistory.root.visibility = View.GONE
        // Start shopping closes the whole activity, not only this fragment.
        binding.includeEmptyOrderHistory.btnStartShopping.setOnClickListener { activity?.finish() }
        presenter.loadOrderHistory()
    }

    override fun showOrders(orders: List<OrderActivityItemWS>) {
        // A network answer can arrive after the fragment detaches, so binding is touched only
        // while it is attached.
        if (isAttached()) {
            binding.includeEmptyOrderHistory.root.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            binding.rvMyOrderHistory.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
            // A new adapter is made for every result. An empty list still gets an adapter, behind
            // the empty view.
            binding.rvMyOrderHistory.adapter = MyOrderHistoryAdapter(orders) { presenter.getOrderDetails(it) }
        }
    }

    override fun goToOrderDetails(order: OrderDetailsWS, userEmail: String?) {
        if (isAttached()) {
            pushFragment(MyOrdersDetailsFragment.newInstance(order, userEmail), R.id.contentFrame, true, false)
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if it is given a presenter of another contract.
        this.presenter = presenter as MyOrderHistoryContract.Presenter
    }

    companion object {
        fun newInstance() = MyOrderHistoryFragment()
    }
}
