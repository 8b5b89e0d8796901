/*
 * Binds each order in a fixed list to one row. The click lambda hands the tapped order's number
 * back to the owner, which uses it to fetch the details. The list is never changed after the
 * adapter is built, so new data needs a new adapter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myorders.revamp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewMyOrderHistoryItemBinding
import com.pelvarel.mobileapp.webservice.models.OrderActivityItemWS

/**
 * One row per order: number, date, status and total; tapping a row reports its order number.
 */
class MyOrderHistoryAdapter(
    private val orders: List<OrderActivityItemWS>,
    private val onOrderClicked: (String) -> Unit
) : RecyclerView.Adapter<MyOrderHistoryAdapter.ViewHolder>() {

    override fun getItemCount(): Int = orders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RecyclerViewMyOrderHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = orders[position]
        with(holder.binding) {
            // formatWithMap fills the resource's "orderNumber" placeholder with this order's
            // number.
            tvOrderHistoryNumber.text = root.context.getString(R.string.my_orders_history_item)
                .formatWithMap(mapOf("orderNumber" to order.number))
            tvOrderHistoryDate.text = order.date
            tvOrderHistoryStatus.text = order.status
            tvOrderHistoryTotal.text = order.orderTotalFormatted
            // Only the order number leaves the adapter; the fragment passes it to getOrderDetails.
            clOrderHistoryItem.setOnClickListener { onOrderClicked(order.number) }
        }
    }

    class ViewHolder(val binding: RecyclerViewMyOrderHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
