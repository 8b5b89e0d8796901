/*
 * Lists an order's delivery entries grouped by toKey, one row per group. Each row nests a vertical
 * list, driven by CCoreOrderSummaryProductItemInfoAdapter, of that group's entries, and adds an
 * arrival-time line worded from the first entry's delivery mode. A null entry list gives a null
 * group set, and its size goes through checkForNull to give the row count.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutCcoreOrderSummaryDeliveryProductsBinding
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderEntryWS
import com.pelvarel.mobileapp.webservice.models.OrderSummaryItemKey
import com.pelvarel.mobileapp.webservice.models.toKey

class CCoreOrderSummaryDeliveryItemsAdapter(
    val context: Context,
    val items: List<CCoreCartOrderEntryWS>?
) : RecyclerView.Adapter<CCoreOrderSummaryDeliveryItemsAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * groupBy keeps keys in the order they first appear, so the entry set iterates in a stable
     * order and position n always resolves to the same group.
     */
    private val storeItems: Set<Map.Entry<OrderSummaryItemKey, List<CCoreCartOrderEntryWS>>>? =
        items?.groupBy(CCoreCartOrderEntryWS::toKey)?.entries

    class ViewHolder(val binding: LayoutCcoreOrderSummaryDeliveryProductsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return storeItems?.size.checkForNull()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // elementAt walks the set from its start, so binding row n steps past n groups.
        val item = storeItems?.elementAt(position)?.value
        holder.binding.apply {
            rvDeliveryItems.isVisible = true
            rvDeliveryItems.layoutManager = LinearLayoutManager(context)
            rvDeliveryItems.adapter = CCoreOrderSummaryProductItemInfoAdapter(context, item)
            tvArrivalTime.isVisible = true
            // groupBy never makes an empty list, so get(0) finds an entry whenever the group
            // exists; a delivery mode named STANDARD would fill deliveryModeSpeed with standard.
            tvArrivalTime.text =
                context.getString(R.string.ccore_checkout_flow_arrival_time_frame)
                    .formatWithMap(
                        mapOf(
                            "deliveryModeSpeed" to
                                    item?.get(0)?.deliveryMode?.name?.lowercase()
                        )
                    )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            LayoutCcoreOrderSummaryDeliveryProductsBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
