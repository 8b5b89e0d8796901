/*
 * Lists email gift card entries grouped by toKey, one row per group. A row shows the group key's
 * giftCardRecipientEmail and nests a vertical list, driven by
 * CCoreOrderSummaryEmailGiftCardItemsInfoAdapter, of that group's entries.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutOrderSummaryEmailGiftCardBinding
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderEntryWS
import com.pelvarel.mobileapp.webservice.models.OrderSummaryItemKey
import com.pelvarel.mobileapp.webservice.models.toKey

class CCoreOrderSummaryEmailGiftCardItemsAdapter(
    val context: Context,
    emailGiftCardItems: List<CCoreCartOrderEntryWS>?
) : RecyclerView.Adapter<CCoreOrderSummaryEmailGiftCardItemsAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * groupBy keeps first-appearance order, so the same position maps to the same recipient group
     * on each bind; a null input leaves the set null.
     */
    private val emailItems: Set<Map.Entry<OrderSummaryItemKey, List<CCoreCartOrderEntryWS>>>? =
        emailGiftCardItems?.groupBy(CCoreCartOrderEntryWS::toKey)?.entries

    class ViewHolder(val binding: LayoutOrderSummaryEmailGiftCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return emailItems?.size.checkForNull()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The whole map entry is kept because its key supplies the email and its value supplies
        // the nested rows.
        val item = emailItems?.elementAt(position)
        holder.binding.apply {
            tvEmail.text = item?.key?.giftCardRecipientEmail
            rvGiftcardItems.isVisible = true
            // Each bind builds a fresh layout manager and adapter, which replace whatever a
            // recycled holder kept from an earlier group.
            rvGiftcardItems.layoutManager = LinearLayoutManager(context)
            rvGiftcardItems.adapter =
                CCoreOrderSummaryEmailGiftCardItemsInfoAdapter(context, item?.value)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            LayoutOrderSummaryEmailGiftCardBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
