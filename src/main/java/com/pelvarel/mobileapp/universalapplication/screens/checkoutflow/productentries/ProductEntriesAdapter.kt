/*
 * Fills RecyclerView rows for a checkout order summary, one row per order entry, showing the
 * product image, name and category, colour, width, size and quantity, delivery text and total
 * price. The adapter inflates the same row layout for every holder and passes the entry at each
 * position to the holder's bind method. Almost every value is read from the selected variant of
 * the entry's first base option. Holders are recycled, so each bind writes every view, including
 * clearing the image and the content description, so nothing from an earlier entry stays on
 * screen.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.productentries

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.EntryWS

/**
 * The list is read only when RecyclerView calls these methods, so assigning a new list to
 * productEntries does not by itself redraw rows that are already bound.
 */
class ProductEntriesAdapter(var productEntries: List<EntryWS>) : RecyclerView.Adapter<ProductEntriesAdapter.ProductEntryHolder>() {

    override fun getItemCount(): Int = productEntries.size
    override fun onBindViewHolder(holder: ProductEntryHolder, position: Int) = holder.bindProductEntry(productEntries[position])
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductEntryHolder(parent.inflate(R.layout.recyclerview_item_product_entry, false))

    class ProductEntryHolder(val view: View)  : RecyclerView.ViewHolder(view) {

        // Holds the entry most recently bound to this recycled holder and is overwritten at the
        // start of every bind.
        var entryWS: EntryWS? = null

        fun bindProductEntry(productEntry: EntryWS) {
            entryWS = productEntry
            // Any null step, such as no base options or no images, yields a null URL and takes the
            // clearing branch below.
            val imageUrl = entryWS?.product?.baseOptions?.firstOrNull()?.selected?.images?.firstOrNull()?.url
            if (imageUrl != null) {
                // Both the disk and memory caches are skipped, so every bind fetches the image
                // again; the loading logo shows while loading and on failure.
                val options = RequestOptions()
                        .placeholder(R.drawable.loading_logo)
                        .error(R.drawable.loading_logo)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                // thumbnail(0.1f) first shows a copy at a tenth of the full size, then the full
                // bitmap replaces it.
                Glide.with(view.context).asBitmap().load(imageUrl)
                        .thumbnail(0.1f)
                        .apply(options)
                        .into(view.findViewById<AppCompatImageView>(R.id.imageView_product))
            } else {
                // Clearing cancels any load this recycled holder started for an earlier entry,
                // which could otherwise finish late and show that entry's image.
                Glide.with(view.context).clear(view.findViewById<AppCompatImageView>(R.id.imageView_product))
                view.findViewById<AppCompatImageView>(R.id.imageView_product).setImageDrawable(null)
            }

            val name = entryWS?.product?.baseOptions?.firstOrNull()?.selected?.name
            val (productName, category) = separateNameAndCategory(name)
            view.findViewById<AppCompatTextView>(R.id.tv_product_name).text = productName
            view.findViewById<AppCompatTextView>(R.id.tv_product_category).text = category
            view.findViewById<AppCompatTextView>(R.id.tv_product_color).text = entryWS?.product?.baseOptions?.firstOrNull()?.selected?.style
            view.findViewById<AppCompatTextView>(R.id.tv_product_width).text = entryWS?.product?.baseOptions?.firstOrNull()?.selected?.width

            val size = entryWS?.product?.baseOptions?.firstOrNull()?.selected?.size
            // When there is a size, the visible text joins size and quantity, and the spoken
            // description joins two accessibility strings with no separator. For size "9" and
            // quantity 2, both strings get those values.
            if (size != null) {
                view.findViewById<AppCompatTextView>(R.id.tv_product_size_qty).text = view.context.getString(R.string.checkout_order_summary_size_qty).formatWithMap(mapOf(
                    Pair(StringResourceTokenConstants.ORDER_PRODUCT_SIZE, entryWS?.product?.baseOptions?.get(0)?.selected?.size),
                    Pair(StringResourceTokenConstants.ORDER_PRODUCT_QTY, entryWS?.quantity?.toString())))

                view.findViewById<AppCompatTextView>(R.id.tv_product_size_qty).contentDescription = StringBuilder()
                    .append(view.context.getString(R.string.generic_size_selection).formatWithMap(mapOf(Pair(StringResourceTokenConstants.CART_ITEM_SIZE, entryWS?.product?.baseOptions?.get(0)?.selected?.size.toString()))))
                    .append(view.context.getString(R.string.cart_qty_a11y).formatWithMap(mapOf(Pair(StringResourceTokenConstants.CART_QUANTITY, entryWS?.quantity?.toString()))))
                    .toString()
            } else {
                view.findViewById<AppCompatTextView>(R.id.tv_product_size_qty).text = view.context.getString(R.string.checkout_order_summary_qty).formatWithMap(mapOf(Pair(StringResourceTokenConstants.ORDER_PRODUCT_QTY, entryWS?.quantity?.toString())))
                // Without this reset, a row recycled from an entry that had a size would keep its
                // old spoken description.
                view.findViewById<AppCompatTextView>(R.id.tv_product_size_qty).contentDescription = null
            }

            // This is true only when the delivery mode code contains "-today", for example
            // "pickup-today". It is null when the delivery mode or its code is missing, and
            // nullSafe decides how that case is handled.
            val fakeBopis = entryWS?.deliveryMode?.code?.contains("-today")

                if(nullSafe(fakeBopis)) {
                    view.findViewById<AppCompatTextView>(R.id.tv_product_shipping).text = view.context.getString(R.string.generic_bopis_available_24_hours)
                } else {
                    view.findViewById<AppCompatTextView>(R.id.tv_product_shipping).text = entryWS?.deliveryMode?.name
                }

            // The price text is the server's already formatted value and is not formatted again
            // here.
            view.findViewById<AppCompatTextView>(R.id.tv_product_price).text = entryWS?.totalPrice?.formattedValue
        }
    }
}
