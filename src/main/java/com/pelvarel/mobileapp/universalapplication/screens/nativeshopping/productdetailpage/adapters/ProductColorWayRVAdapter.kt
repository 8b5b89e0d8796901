/*
 * Shows a product's variants as tappable image tiles in a RecyclerView. Each bind builds a SKU
 * image URL at the search-tile size and loads it with Glide. It then styles the tile: enabled
 * variants get an outline only when selected, and disabled variants are crossed with a diagonal
 * line and have out-of-stock text added to their description. A tap hands the variant's SKU to
 * OnProductColorWayRVListener. Reassigning productColorWayList does not notify the adapter by
 * itself, so the caller has to trigger the redraw.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ListItemProductColorWayBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductVariant
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnProductColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo

class ProductColorWayRVAdapter(
    val context: Context,
    var productColorWayList: List<ProductVariant>?,
    private val onProductColorWayRVListener: OnProductColorWayRVListener
) :
    RecyclerView.Adapter<ProductColorWayRVAdapter.ViewHolder>() {

    /**
     * Localized out-of-stock text, read once at construction and appended to the accessibility
     * description of each disabled variant.
     */
    val outOfStock = context.getString(R.string.native_shopping_pdp_out_of_stock)
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // total number of rows
    override fun getItemCount(): Int =
        productColorWayList?.size ?: 0

    class ViewHolder(val binding: ListItemProductColorWayBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder) {
            productColorWayList?.get(position)?.let { productColorWay ->
                val skuImageURL = ProductImageUtils.getStandardImage(
                    context,
                    context.resources.getInteger( R.integer.native_shopping_search_image_width_int),
                    context.resources.getInteger( R.integer.native_shopping_search_image_height_int),
                    productColorWay.sku.ifNull()
                )

                // The URL comes from ProductImageUtils using the search-tile width and height
                // integer resources and the SKU passed through ifNull(); Glide then loads it into
                // the tile with the fit-center logo options.
                Glide.with(context)
                    .load(skuImageURL)
                    .apply(optionsFitCenterLogo())
                    .into(binding.ivProductColorWay)

                // Both branches set background, enabled state, foreground and content description,
                // because a recycled holder keeps the values of the row it showed before; a tile
                // reused from a disabled variant would otherwise keep its diagonal line.
                if (productColorWay.isCurrentVariantEnabled) {
                    binding.clProductColorWay.isEnabled = true
                    // Removes the diagonal-line overlay a previously bound disabled variant may
                    // have left on this tile.
                    binding.clProductColorWay.foreground = null

                    if (productColorWay.isCurrentVariantSelected) {
                        binding.clProductColorWay.setBackgroundResource(R.drawable.button_rounded)
                    } else {
                        // Resource 0 removes the background, so among enabled tiles only the
                        // selected one shows the rounded outline.
                        binding.clProductColorWay.setBackgroundResource(0)
                    }
                    binding.ivProductColorWay.contentDescription = productColorWay.description
                } else {
                    binding.clProductColorWay.setBackgroundResource(0)
                    binding.clProductColorWay.isEnabled = false
                    // The diagonal line is loaded from resources on each bind of a disabled tile.
                    binding.clProductColorWay.foreground =
                        ContextCompat.getDrawable(context, R.drawable.diagonal_line)
                    // For example, a description of "Navy" is read out as "Navy" followed by a
                    // space and the out-of-stock string.
                    binding.ivProductColorWay.contentDescription =
                        "${productColorWay.description} $outOfStock"
                }
                holder.itemView.setOnClickListener {
                    // Only the SKU is reported; a variant whose SKU is null gives no callback.
                    productColorWay.sku?.let { sku -> onProductColorWayRVListener.onProductColorWaySelected(sku) }
                }
            }
        }
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ListItemProductColorWayBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
