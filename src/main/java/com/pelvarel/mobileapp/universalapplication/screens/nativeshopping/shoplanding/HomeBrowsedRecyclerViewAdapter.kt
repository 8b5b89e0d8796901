/*
 * Binds recently browsed products from local storage into rows of product cards for a
 * RecyclerView. updateList swaps in a whole new list and rebinds every row. Each row shows the
 * product name with an accessible position count, a category subtitle and an image built from the
 * sku. Pill and price views are hidden, and taps are passed to the listener with the row's current
 * adapter position.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemSearchHomeBinding
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductDB
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils

class HomeBrowsedRecyclerViewAdapter(
    private val context: Context,
    private val onClickListener: OnBrowsedProductRecyclerViewItemClickListener
) : RecyclerView.Adapter<HomeBrowsedRecyclerViewAdapter.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so the adapter shows no rows until updateList is called.
     */
    private var items: List<BrowsedProductDB> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, maybeViewType: Int): ViewHolder {
        val binding = RecyclerViewItemSearchHomeBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateList(items: List<BrowsedProductDB>) {
        this.items = items
        // A full data-set change is signalled because the new list is not compared with the old
        // one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = items[position]
        val clMenuItem = holder.binding.clMenuItem
        if (itemData.name?.isNotEmpty().nullSafe()) {
            clMenuItem.tvProductTitle.text = itemData.name
            // The accessible text appends a formatted count to the name; for example, the third
            // row of five fills itemNumber with "3" and itemSize with "5".
            clMenuItem.tvProductTitle.contentDescription = itemData.name + context.getString(R.string.native_shopping_shop_landing_item_count_a11y).formatWithMap(
                mapOf("itemNumber" to (holder.layoutPosition + 1).toString(), "itemSize" to itemCount.toString())
            )
        } else {
            // Clearing both the text and the description keeps a recycled row from announcing an
            // earlier product's name.
            clMenuItem.tvProductTitle.text = ""
            clMenuItem.tvProductTitle.contentDescription = null
        }
        // Browsed products show no pill or prices, so these views are hidden on every bind.
        clMenuItem.tvPill.visibility = View.GONE
        clMenuItem.tvCurrentPrice.visibility = View.GONE
        clMenuItem.tvOriginalPrice.visibility = View.GONE
        clMenuItem.tvProductSubtitle.text =
            PDPUtils.buildCategory(
                context, itemData.gender, itemData.colorway, itemData.category
            )
        // The subtitle is set to visible only when at least one of colorway, category or gender
        // has text.
        if (itemData.colorway.isNotNullOrBlank() ||
            itemData.category.isNotNullOrBlank() ||
            itemData.gender.isNotNullOrBlank()
        ) {
            clMenuItem.tvProductSubtitle.visibility = View.VISIBLE
        }

        val imageModel = itemData.sku.ifNull()
        // The image URL uses the configured search image width and height, with the sku as its
        // model.
        if (imageModel.isNotEmpty()) {
            val modelUrl =
                ProductImageUtils.getStandardImage(
                    context,
                    context.resources.getInteger(R.integer.native_shopping_search_image_width_int),
                    context.resources.getInteger(R.integer.native_shopping_search_image_height_int),
                    imageModel
                )
            Glide.with(context).asBitmap().load(modelUrl).apply(optionsFitCenterLogo())
                .into(clMenuItem.ivProduct)
        } else {
            // The pending Glide load is cancelled and the drawable is cleared, so a recycled row
            // does not keep showing an image from an earlier bind.
            Glide.with(context).clear(clMenuItem.ivProduct)
            clMenuItem.ivProduct.setImageDrawable(null)
        }

        holder.binding.root.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so it reflects
            // any later moves of the row.
            onClickListener.onProductItemClick(itemData, holder.adapterPosition)
        }
    }

    class ViewHolder(val binding: RecyclerViewItemSearchHomeBinding) :
        RecyclerView.ViewHolder(binding.root)
}
