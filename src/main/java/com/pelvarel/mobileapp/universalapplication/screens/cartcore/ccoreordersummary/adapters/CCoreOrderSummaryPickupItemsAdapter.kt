/*
 * Shows the pickup section of the order summary. Cart entries are grouped by the key that toKey()
 * returns, and each group becomes one row. Binding a row fills an arrival-time label, builds the
 * store address from the group's first entry, and hands the group's entries to a nested
 * CCoreOrderSummaryProductItemInfoAdapter. The grouping and the delivery mode are fixed at
 * construction, so a changed cart needs a new adapter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutOrderSummaryPickupStoreBinding
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderDeliveryModeWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderEntryWS
import com.pelvarel.mobileapp.webservice.models.toKey
import java.util.Locale

class CCoreOrderSummaryPickupItemsAdapter(val context: Context,
                                           val items: List<CCoreCartOrderEntryWS>?,
                                           private val pickupType: String?,
                                           cartInfo: CCoreCartOrderEntryWS? = null
) : RecyclerView.Adapter<CCoreOrderSummaryPickupItemsAdapter.ViewHolder>() {

    /**
     * groupBy keeps keys in order of first appearance, so entries A, B and C with keys k1, k2 and
     * k1 give two rows: k1 with [A, C] and k2 with [B]. This stays null when items is null.
     */
    private val storeItems = items?.groupBy { it.toKey() }?.entries
    private val inflater = LayoutInflater.from(context)
    /**
     * Only the delivery mode is kept from cartInfo, and it feeds the time-frame text for pickup
     * types other than in-store.
     */
    private val selectedDeliveryModeWS: CCoreCartOrderDeliveryModeWS? = cartInfo?.deliveryMode

    override fun getItemCount() = checkForNull(storeItems?.size)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // elementAt walks the entry set from its start, so each bind costs time in proportion to
        // position.
        val storeItem = storeItems?.elementAt(position)
        with(holder.binding) {
            // In-store pickup always shows the generic pickup text. Any other type shows the time
            // frame only when a delivery mode exists, with its name lowercased, so a mode named
            // EXPRESS appears as express.
            if (pickupType == "PICKUP_IN_STORE") {
                tvArrivalTime.visibility = View.VISIBLE
                tvArrivalTime.text = holder.itemView.context.getString(R.string.generic_pick_up)
            } else {
                selectedDeliveryModeWS?.let { deliveryModeWS ->
                    tvArrivalTime.visibility = View.VISIBLE
                    tvArrivalTime.text = holder.itemView.context.getString(R.string.ccore_checkout_flow_s2s_time_frame)
                        .formatWithMap(mapOf("pickupSpeed" to deliveryModeWS.name?.lowercase(Locale.ROOT)))
                }
            }

            includeAddress.let { includeAddress ->
                val address = storeItem?.value?.get(0)?.storeAddress?.address
                includeAddress.tvAddressTitle.text = address?.firstName?.uppercase(Locale.ROOT)
                // This stays empty when the city or postal code is missing, and the cityStateZip
                // slot then gets an empty string.
                var addressString = ""
                if (address?.city != null && address.postalCode != null) {
                    // With a region code the template includes the state in upper case; without
                    // one, only city and zip are filled.
                    addressString = if (address.regionIsocodeShort != null) {
                        holder.itemView.context.getString(R.string.generic_city_state_zipcode).formatWithMap(
                                mapOf("city" to address.city.toTitleCase(),
                                        "state" to address.regionIsocodeShort?.uppercase(Locale.ROOT),
                                        "zipCode" to address.postalCode))
                    } else {
                        holder.itemView.context.getString(R.string.generic_city_zip).formatWithMap(
                                mapOf("city" to address.city.toTitleCase(),
                                        "zipCode" to address.postalCode))
                    }
                }
                // A non-blank second address line selects the template that has an addressLineTwo
                // slot.
                if (address?.line2.isNotNullOrBlank()) {
                    includeAddress.tvAddressLine.text = holder.itemView.context
                            .getString(R.string.ccore_ordersummary_product_store_address_line2)
                            .formatWithMap(mapOf("addressLineOne" to address?.line1.toTitleCase(),
                                    "addressLineTwo" to address?.line2.toTitleCase(),
                                    "cityStateZip" to addressString))
                } else {
                    includeAddress.tvAddressLine.text = holder.itemView.context
                            .getString(R.string.ccore_ordersummary_product_store_address)
                            .formatWithMap(mapOf("addressLineOne" to address?.line1.toTitleCase(),
                                    "cityStateZip" to addressString))
                }
            }

            rvPickupItems.visibility = View.VISIBLE
            // Rows are recycled, so every bind replaces the nested list's layout manager and
            // adapter with ones for this group's entries.
            rvPickupItems.layoutManager = LinearLayoutManager(context)
            rvPickupItems.adapter = CCoreOrderSummaryProductItemInfoAdapter(context, storeItem?.value)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutOrderSummaryPickupStoreBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: LayoutOrderSummaryPickupStoreBinding) : RecyclerView.ViewHolder(binding.root)
}
