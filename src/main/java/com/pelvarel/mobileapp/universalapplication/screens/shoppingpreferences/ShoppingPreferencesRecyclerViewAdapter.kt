/*
 * Shows shopping preference items as cards in a RecyclerView, colouring each card by its item's
 * selected flag and loading an optional icon. Clicking a card passes the item to mListener and
 * then triggers a full rebind, so the selected flags as they stand after the listener returns are
 * redrawn on every card. updateList swaps in a new list and redraws everything. The adapter keeps
 * the caller's list rather than a copy, so changes made to those items later appear on the next
 * bind.
 */
package com.pelvarel.mobileapp.universalapplication.screens.shoppingpreferences

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.optionsCenterCrop
import com.pelvarel.mobileapp.universalapplication.utils.svgRequestBuilder
import com.pelvarel.mobileapp.webservice.models.ShoppingPreferencesItemWS

class ShoppingPreferencesRecyclerViewAdapter(
        val context: Context,
        private val mListener: ShoppingPreferencesFragment.OnListFragmentInteractionListener
) : RecyclerView.Adapter<ShoppingPreferencesRecyclerViewAdapter.ViewHolder>() {
    /**
     * Replaced as a whole by updateList; adapter positions index straight into it.
     */
    var mValues: MutableList<ShoppingPreferencesItemWS> = ArrayList()
    /**
     * Built once per adapter and reused for every SVG icon load.
     */
    val requestBuilder = svgRequestBuilder(context)

    internal fun updateList(values: MutableList<ShoppingPreferencesItemWS>) {
        this.mValues = values
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.recycler_view_item_browse))
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var categoryDisplayHeight: Float
        val item = mValues[position]
        // Default card height is 60dp, and it grows to 102dp only when an icon is shown. The value
        // is converted to pixels here and truncated to Int when applied below.
        categoryDisplayHeight = UnitConversionUtil.getPixelsFromDPs(context, 60f)
        // An empty name marks a placeholder. Its card is hidden and the click listener removed,
        // since a recycled holder may still carry a listener from a visible item.
        if (item.name == "") {
            with(holder) {
                itemView.findViewById<CardView>(R.id.rv_browse_card_view).visibility = View.GONE
                itemView.findViewById<CardView>(R.id.rv_browse_card_view).setOnClickListener(null)
            }
        } else {
            with(holder) {
                itemView.findViewById<CardView>(R.id.rv_browse_card_view).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.rv_browse_name_text_view).text = item.name
                // Selected cards swap the two colours, using an accent background with light text
                // instead of a light background with accent text.
                if (item.selected) {
                    itemView.findViewById<CardView>(R.id.rv_browse_card_view)?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_accent))
                    itemView.findViewById<AppCompatTextView>(R.id.rv_browse_name_text_view).setTextColor(ContextCompat.getColor(context, R.color.color_primary_active_light))
                } else {
                    itemView.findViewById<CardView>(R.id.rv_browse_card_view)?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_active_light))
                    itemView.findViewById<AppCompatTextView>(R.id.rv_browse_name_text_view).setTextColor(ContextCompat.getColor(context, R.color.color_accent))
                }
                // The item captured here is the one bound at this position, so a recycled holder's
                // rebind replaces the listener along with the item.
                itemView.findViewById<CardView>(R.id.rv_browse_card_view).setOnClickListener {
                    mListener.onSelectedItem(item)
                    updateValueSelection(holder)
                }
                // The size is chosen from the name just set. Names longer than 16 characters drop
                // to 8sp and shorter ones use 14sp; for example, a 20-character name shows at 8sp.
                itemView.findViewById<AppCompatTextView>(R.id.rv_browse_name_text_view).textSize =
                        if (itemView.findViewById<AppCompatTextView>(R.id.rv_browse_name_text_view).length() > 16) 8f else 14f
                // The literal string "null" is treated like a missing URL.
                if (item.imageUrl != null && item.imageUrl != "null") {
                    categoryDisplayHeight = UnitConversionUtil.getPixelsFromDPs(context, 102f)
                    itemView.findViewById<AppCompatImageView>(R.id.rv_browse_icon_image_view).visibility = View.VISIBLE
                    // URLs ending in .svg go through the shared SVG request builder. Any other URL
                    // is loaded by Glide as a center-cropped bitmap.
                    if (item.imageUrl?.endsWith(".svg").nullSafe()) {
                        requestBuilder.load(Uri.parse(item.imageUrl))
                                .into(itemView.findViewById<AppCompatImageView>(R.id.rv_browse_icon_image_view))
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(item.imageUrl)
                                .apply(optionsCenterCrop())
                                .into(itemView.findViewById<AppCompatImageView>(R.id.rv_browse_icon_image_view))
                    }
                } else {
                    // Hiding the image and clearing its drawable keeps a recycled holder from
                    // showing the previous item's icon.
                    itemView.findViewById<AppCompatImageView>(R.id.rv_browse_icon_image_view).visibility = View.GONE
                    itemView.findViewById<AppCompatImageView>(R.id.rv_browse_icon_image_view).setImageDrawable(null)
                }
            }
        }
        with(holder) {
            // The card sits inside the row's root (recycler_view_item_browse), so its own
            // params are set, whatever their type.
            val layoutParams = itemView.findViewById<CardView>(R.id.rv_browse_card_view).layoutParams
            layoutParams.height = categoryDisplayHeight.toInt()
            itemView.findViewById<CardView>(R.id.rv_browse_card_view).layoutParams = layoutParams
        }
    }

    /**
     * Each pass over mValues recolours the clicked holder by that value's flag and calls
     * notifyDataSetChanged. The rebind that follows then sets every card's final colours from its
     * own item's selected flag in onBindViewHolder.
     */
    private fun updateValueSelection(holder: ViewHolder) {
        mValues.forEach { value ->
            if (value.selected) {
                holder.itemView.findViewById<CardView>(R.id.rv_browse_card_view)
                        ?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_accent))
                holder.itemView.findViewById<AppCompatTextView>(R.id.rv_browse_name_text_view)
                        .setTextColor(ContextCompat.getColor(context, R.color.color_primary_active_light))
            } else {
                holder.itemView.findViewById<CardView>(R.id.rv_browse_card_view)
                        ?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_active_light))
                holder.itemView.findViewById<CardView>(R.id.rv_browse_card_view)
                        ?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_active_light))
            }
            this.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = mValues.size

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    }

}
