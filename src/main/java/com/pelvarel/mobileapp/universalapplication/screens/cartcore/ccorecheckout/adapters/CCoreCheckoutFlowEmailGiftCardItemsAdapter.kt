/*
 * Shows a checkout's e-mail gift card items as RecyclerView rows, one per recipient address, each
 * with up to three product thumbnails and a count of the rest. The constructor groups the list
 * once. getItemCount and onBindViewHolder both read that grouped set by position, and
 * onCreateViewHolder inflates each row with the inflater built from the given context.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.databinding.ItemCcoreCheckoutEmailGiftCardBinding
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS

class CCoreCheckoutFlowEmailGiftCardItemsAdapter(context: Context, emailGiftCardItems: List<CCoreCartItemsWS>) :
    RecyclerView.Adapter<CCoreCheckoutFlowEmailGiftCardItemsAdapter.ViewHolder>() {

    // One row per recipient e-mail, keeping the original item order
    private val emailItems = emailGiftCardItems.groupBy { it.giftCardAttributes?.email }.entries
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class ViewHolder(val binding: ItemCcoreCheckoutEmailGiftCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return emailItems.size.checkForNull()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // groupBy never creates an empty group, so each entry holds at least one item. elementAt
        // walks the entry set from its start on every bind.
        val emailGiftCardItemsEntry = emailItems.elementAt(position)
        holder.binding.apply {
            // Items whose gift card attributes or e-mail are null share one null key, and that
            // row's e-mail view gets null text.
            tvEmail.text = emailGiftCardItemsEntry.key
            includeProductImages.apply{
                if (emailGiftCardItemsEntry.value.isNotEmpty().nullSafe()) {
                    ivProductImageFirst.visibility = View.VISIBLE
                    ProductImageUtils.loadImage(holder.itemView.context,ivProductImageFirst, emailGiftCardItemsEntry.value[0].sku)
                }
                // The next three checks choose views by group size: with five items, three
                // thumbnails load from the first three SKUs and the badge reads +2; with two
                // items, the third image and the badge are hidden.
                if (emailGiftCardItemsEntry.value.size.checkForNull() > 1) {
                    ivProductImageSecond.visibility = View.VISIBLE
                    ProductImageUtils.loadImage(holder.itemView.context,ivProductImageSecond, emailGiftCardItemsEntry.value[1].sku)
                } else ivProductImageSecond.visibility = View.GONE
                if (emailGiftCardItemsEntry.value.size.checkForNull() > 2) {
                    ivProductImageThird.visibility = View.VISIBLE
                    ProductImageUtils.loadImage(holder.itemView.context,ivProductImageThird, emailGiftCardItemsEntry.value[2].sku)
                } else ivProductImageThird.visibility = View.GONE
                if (emailGiftCardItemsEntry.value.size.checkForNull() > 3) {
                    tvProductImageMore.visibility = View.VISIBLE
                    tvProductImageMore.text =
                        "+%s".format(emailGiftCardItemsEntry.value.size.checkForNull() - 3)
                } else tvProductImageMore.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val binding = ItemCcoreCheckoutEmailGiftCardBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
