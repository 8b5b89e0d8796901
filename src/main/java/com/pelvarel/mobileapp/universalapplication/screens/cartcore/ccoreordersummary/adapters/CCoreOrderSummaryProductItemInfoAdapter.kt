/*
 * Lists the products of one pickup group in the order summary, one row per cart entry. Each bind
 * loads the product image by SKU and fills the title, SKU, size and quantity, and price text from
 * the entry at that position. The list is fixed at construction, and
 * CCoreOrderSummaryPickupItemsAdapter creates a new instance for each group it binds.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccoreordersummary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemCcoreOrderSummaryProductInfoBinding
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderEntryWS

class CCoreOrderSummaryProductItemInfoAdapter(context: Context, private val items: List<CCoreCartOrderEntryWS>?)
    : RecyclerView.Adapter<CCoreOrderSummaryProductItemInfoAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = checkForNull(items?.size)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            // Views are filled only while the list has entries.
            if (items?.isNotEmpty().nullSafe()) {
                ivProductImage.visibility = View.VISIBLE
                // The image is requested by the entry's SKU, which is null when product details
                // are missing.
                ProductImageUtils.loadImage(holder.itemView.context, ivProductImage,
                        items?.get(position)?.productDetails?.sku)

                items?.get(position)?.let {
                    tvProductTitle.text = it.productDetails?.name
                    tvProductSku.text = holder.itemView.context.getString(R.string.ccore_ordersummary_product_sku)
                            .formatWithMap(mapOf("orderProductSku" to it.productDetails?.sku))
                    // Quantity is turned into text with toString before it fills its slot, while
                    // size is passed as given.
                    tvProductSizeQty.text = holder.itemView.context
                            .getString(R.string.ccore_ordersummary_product_size_qty)
                            .formatWithMap(mapOf("orderProductSize" to it.productDetails?.size,
                                    "orderProductQty" to it.quantity.toString()))

                    // The price string arrives already formatted and is shown as it is, with no
                    // local currency formatting.
                    tvProductPrice.text = it.priceData?.formattedValue
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCcoreOrderSummaryProductInfoBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemCcoreOrderSummaryProductInfoBinding) : RecyclerView.ViewHolder(binding.root)
}
