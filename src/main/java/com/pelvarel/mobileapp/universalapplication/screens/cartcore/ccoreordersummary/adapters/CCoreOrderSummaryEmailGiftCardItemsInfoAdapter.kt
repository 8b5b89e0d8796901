/*
 * Shows one row per gift card entry, without grouping. Each row has a product image looked up by
 * SKU, the product name, a SKU line, a quantity line and the formatted price. The row count comes
 * from the list size through checkForNull, and each bind reads the entry at its own position.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemCcoreOrderSummaryProductInfoBinding
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderEntryWS

class CCoreOrderSummaryEmailGiftCardItemsInfoAdapter(
    context: Context,
    private val items: List<CCoreCartOrderEntryWS>?
) : RecyclerView.Adapter<CCoreOrderSummaryEmailGiftCardItemsInfoAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class ViewHolder(val binding: ItemCcoreOrderSummaryProductInfoBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items?.size.checkForNull()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            // Row contents are set only when nullSafe reports the list as non-empty; otherwise the
            // holder keeps the views it already shows.
            if (items?.isNotEmpty().nullSafe()) {
                ivProductImage.isVisible = true
                // The image is requested by the entry's SKU, using the row view's context rather
                // than the one passed to the constructor.
                ProductImageUtils.loadImage(
                    holder.itemView.context,
                    ivProductImage,
                    items?.get(position)?.productDetails?.sku
                )
                // let skips all four text updates when the entry at this position is null.
                items?.get(position)?.let {
                    tvProductTitle.text = it.productDetails?.name
                    tvProductSku.text = holder.itemView.context.
                    getString(R.string.ccore_ordersummary_product_sku).formatWithMap(
                        mapOf("orderProductSku" to it.productDetails?.sku)
                    )
                    // The quantity is turned into text and put in place of orderProductQty, so a
                    // quantity of 2 fills that placeholder with 2.
                    tvProductSizeQty.text = holder.itemView.context.
                    getString(R.string.ccore_ordersummary_product_qty).formatWithMap(
                        mapOf("orderProductQty" to it.quantity.toString())
                    )
                    // The price string is shown as received, with no local formatting.
                    tvProductPrice.text = it.priceData?.formattedValue
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemCcoreOrderSummaryProductInfoBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
