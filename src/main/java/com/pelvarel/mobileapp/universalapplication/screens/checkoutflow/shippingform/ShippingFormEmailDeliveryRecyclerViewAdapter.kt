/*
 * Shows email-delivered cart entries, one row per entry, each with a product image and recipient
 * and sender lines. The image URL is built from the entry's sku and the cart image size integer
 * resources, then loaded with Glide. The text fields are filled by scanning the entry's additional
 * attributes for the keys EMAIL and FROM. Each bind first resets the sender group and texts, and
 * clears the image when there is no sku, so values from a recycled row are not kept.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenter
import com.pelvarel.mobileapp.webservice.models.CartAddAdditionalAttributesEntryWS

class ShippingFormEmailDeliveryRecyclerViewAdapter(
    private var entries: List<Entry>,
    private val context: Context
) : RecyclerView.Adapter<ShippingFormEmailDeliveryRecyclerViewAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // The list is non-null, so the row count is its size, and zero for an empty list.
        return entries.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = entries[position]

        // With no sku, the pending Glide request is cleared and the drawable set to null, so a
        // reused row shows no earlier image.
        entry.sku?.let {
            // Width and height are read from integer resources and passed into the URL builder
            // together with the sku.
            val standardImageFullUrl = ProductImageUtils.getStandardImageFullUrl(
                context,
                it,
                context.resources.getInteger(R.integer.native_shopping_cart_image_width_int),
                context.resources.getInteger(R.integer.native_shopping_cart_image_height_int)
            )
            Glide.with(context).asBitmap().load(standardImageFullUrl).apply(optionsFitCenter())
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_item_image))
                ?: Glide.with(context).clear(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_item_image)).also {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.iv_item_image).setImageDrawable(
                        null
                    )
                }
        } ?: Glide.with(context).clear(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_item_image)).also {
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_item_image).setImageDrawable(null)
        }

        // The sender group is hidden and both texts are emptied before the attribute scan, since
        // only keys found below set them again.
        holder.itemView.findViewById<Group>(R.id.clg_sender).visibility = View.GONE
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_recipient).text = ""
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_sender).text = ""

        if (entry.additionalAttributes?.entry.isNullOrEmpty().not()) {
            // The non-null assertion holds because the check above proved the list non-null and
            // non-empty.
            val attributes: List<CartAddAdditionalAttributesEntryWS> = entry.additionalAttributes?.entry!!
            // Attributes are read in list order; if a key repeats, the last value wins, and keys
            // other than EMAIL and FROM are ignored.
            for (index in attributes.indices) {
                when (attributes[index].key) {
                    "EMAIL" -> {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_recipient).text =
                            ifNull(attributes[index].value)
                    }
                    "FROM" -> {
                        // The sender group is hidden at the start of each binding and made
                        // visible here only when a sender is given.
                        holder.itemView.findViewById<Group>(R.id.clg_sender).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_sender).text =
                            ifNull(attributes[index].value)
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A single layout, item_email_delivery, is used for all rows.
        return ViewHolder(parent.inflate(R.layout.item_email_delivery))
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
