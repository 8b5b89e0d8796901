/*
 * Shows each cart entry as a row of a shipping notice list, with a name and category split from
 * the title, price, width, size, quantity and an image found by SKU. getItemCount and
 * onBindViewHolder both read the mutable cartData list. onCreateViewHolder inflates the row
 * layout, and onBindViewHolder looks up every view by id on each bind. Because rows are recycled,
 * each optional field is set to shown or hidden and the image is cleared when there is no URL, so
 * content from an earlier entry does not stay.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingnotice

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo

/**
 * cartData is a var that is read on every count and bind, so after it is reassigned the
 * RecyclerView must be notified before the rows change.
 */
class ShippingNoticeRecyclerViewAdapter(var cartData : List<Entry>?, val context: Context)
    : RecyclerView.Adapter<ShippingNoticeRecyclerViewAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return checkForNull(cartData?.size)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // entry may be null, and every later field read uses safe calls, so a null entry still
        // binds with empty or default values.
        val entry = cartData?.get(position)
        // Empty defaults mean that a missing title, or a missing half of the split, hides the
        // matching view below.
        var itemName = ""
        var itemCategory =""
        entry?.title?.let {
            val nameCategoryStrings = it.separateNameAndCategory()
            itemName = nameCategoryStrings.first ?: ""
            itemCategory = nameCategoryStrings.second ?: ""
        }

        // Visibility is set in both branches because a recycled row may still carry the state left
        // by a previous entry.
        if (itemName.isNotNullOrBlank()) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_item_name)
                    .apply {
                        visibility = View.VISIBLE;
                        setText(itemName)
                    }
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_item_name).visibility = View.GONE
        }

        // The price has no visibility check, and a null formattedValue leaves the TextView showing
        // empty text.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_price).apply {
             text = entry?.priceData?.formattedValue
         }

        if (itemCategory.isNotNullOrBlank()) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_product_category)

                .apply {
                    visibility = View.VISIBLE;
                    setText(itemCategory)
                }
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_product_category).visibility = View.GONE
        }

        if (entry?.width.isNotNullOrBlank()) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_width).apply {
                visibility = View.VISIBLE;
                text = entry?.width
            }
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_width).visibility = View.GONE
        }

        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_size).apply {
            // The size fills the CART_ITEM_SIZE token of the string resource and is passed on even
            // when null.
            text = context.getString(R.string.cart_size_selection).formatWithMap(mapOf(StringResourceTokenConstants.CART_ITEM_SIZE to entry?.size))
        }

        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_quantity).apply {
            text = context.getString(R.string.cart_qty_selection).formatWithMap(mapOf(StringResourceTokenConstants.CART_ITEM_QUANTITY to checkForNull(entry?.quantity).toString()))
        }

        // A URL is built only when the entry has a SKU, sized by the cart image width and height
        // integer resources.
        val imageURL = entry?.sku?.let {
            ProductImageUtils.getStandardImageFullUrl(context,
                    it,
                    context.resources.getInteger(R.integer.native_shopping_cart_image_width_int),
                    context.resources.getInteger(R.integer.native_shopping_cart_image_height_int))
        }

        // Glide first shows a thumbnail at one tenth of full size, then the full bitmap, fitted by
        // optionsFitCenterLogo.
        imageURL?.let {
            Glide.with(context)
                    .asBitmap()
                    .load(it)
                    .thumbnail(0.1f)
                    .apply(optionsFitCenterLogo())
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_item_image))
        } ?: run {
            // Clearing cancels any request still loading for a previous entry on this recycled
            // view, so it cannot land later, and the drawable is then set to null to blank the old
            // image.
            Glide.with(context).clear(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_item_image))
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_item_image).setImageDrawable(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.recycler_view_item_shipping_notice))
    }

    /**
     * The holder keeps no view references, so binding looks up each view by id every time.
     */
    class ViewHolder (itemView: View): RecyclerView.ViewHolder(itemView)
}
