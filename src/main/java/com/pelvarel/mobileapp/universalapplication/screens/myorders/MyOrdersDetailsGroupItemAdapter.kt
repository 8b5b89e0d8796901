/*
 * Fills the nested rows inside each order group, one row per line item, with name, product number,
 * unit price, an image chosen by sku and a combined size and quantity line. Each optional text is
 * shown only when it is non-blank and hidden otherwise, so a recycled row never keeps a previous
 * item's value. The order quantity controls both the size and quantity line and the tap handler
 * that opens the product page for the item's sku.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myorders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewMyOrderGroupingItemBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.ProductCorePDPActivity
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.LineItemWS

/**
 * Rows follow the list's order, one row per element.
 */
class MyOrdersDetailsGroupItemAdapter(context: Context, private val myOrderList: List<LineItemWS>) :
    RecyclerView.Adapter<MyOrdersDetailsGroupItemAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val item = myOrderList[i]
        val binding = holder.binding
        if (item.productDescription.isNotNullOrBlank()) {
            binding.tvMyOrderDetailsProductName.visibility = View.VISIBLE
            binding.tvMyOrderDetailsProductName.text = item.productDescription
        } else {
            binding.tvMyOrderDetailsProductName.visibility = View.GONE
        }
        if (item.productNumber.isNotNullOrBlank()) {
            binding.tvMyOrderDetailsNumber.visibility = View.VISIBLE
            binding.tvMyOrderDetailsNumber.text = holder.itemView.context.getString(
                R.string.my_orders_product_number
            ).formatWithMap(
                mapOf("productNumber" to item.productNumber)
            )
            // The spoken description uses the same template, with the number passed through
            // formatSpacingNumbers instead of shown as is.
            binding.tvMyOrderDetailsNumber.setContentDescription(
                holder.itemView.context.getString(R.string.my_orders_product_number).formatWithMap(
                    mapOf("productNumber" to item.productNumber.formatSpacingNumbers())
                )
            )
        } else {
            binding.tvMyOrderDetailsNumber.visibility = View.GONE
        }
        if (item.unitPriceFormatted.isNotNullOrBlank()) {
            binding.tvMyOrderDetailsProductPrice.visibility = View.VISIBLE
            binding.tvMyOrderDetailsProductPrice.text = item.unitPriceFormatted
        } else {
            binding.tvMyOrderDetailsProductPrice.visibility = View.GONE
        }
        // The image depends only on sku and is loaded whether or not the text fields are shown.
        ProductImageUtils.loadImage(
            holder.itemView.context,
            binding.ivMyOrderDetailsProductImage,
            item.sku
        )
        // Quantity controls the whole size/quantity line and the row's tap handler. Without a
        // quantity, the line is cleared and the tap handler is removed.
        if (item.orderQuantity.isNotNullOrBlank()) {
            // With size "M" and quantity "2", the result is the size text, two spaces, the bullet
            // string, two spaces, then the quantity text. Without a size, only the quantity text
            // remains.
            var qtyAndSize = ""
            if (item.size.isNotNullOrBlank()) {
                val sizeText = holder.itemView.context.getString(R.string.generic_size_selection)
                    .formatWithMap(
                        mapOf("cartItemSize" to item.size)
                    )
                qtyAndSize = StringBuilder()
                    .append(sizeText)
                    .append("  ")
                    .append(holder.itemView.context.getString(R.string.divider_item_bullet))
                    .append("  ").toString()
            }
            qtyAndSize = "$qtyAndSize${
            holder.itemView.context.getString(R.string.checkout_review_quantity_text)
                .formatWithMap(
                    mapOf("cartItemQuantity" to item.orderQuantity.toString())
                )
            }"
            binding.tvMyOrderDetailsProductQtySize.text = qtyAndSize

            // The description is built apart from the visible text. It uses the cart_qty_a11y
            // template in place of the checkout quantity text and has no bullet separator.
            binding.tvMyOrderDetailsProductQtySize.setContentDescription(
                holder.itemView.context.getString(R.string.generic_size_selection).formatWithMap(
                    mapOf("cartItemSize" to item.size)
                ) + holder.itemView.context.getString(R.string.cart_qty_a11y).formatWithMap(
                    mapOf("quantity" to item.orderQuantity.toString())
                )

            )
            // A row with a quantity always gets this handler. The sku is checked only at tap time,
            // so a row without a sku takes the tap but opens nothing.
            binding.clMyOrderDetailsProductDetails.setOnClickListener {
                item.sku?.let {
                    (holder.itemView.context).startActivity(
                        ProductCorePDPActivity.newIntent(
                            holder.itemView.context, it
                        )
                    )
                }

            }
        } else {
            // The text, the description and the handler are all cleared, because a recycled row
            // may still hold the previous item's values.
            binding.tvMyOrderDetailsProductQtySize.text = ""
            binding.tvMyOrderDetailsProductQtySize.contentDescription = null
            binding.clMyOrderDetailsProductDetails.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return myOrderList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches the inflated row itself.
        val binding = RecyclerViewMyOrderGroupingItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: RecyclerViewMyOrderGroupingItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
