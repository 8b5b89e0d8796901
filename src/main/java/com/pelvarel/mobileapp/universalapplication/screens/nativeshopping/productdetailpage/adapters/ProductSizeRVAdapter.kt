/*
 * Shows a product's sizes as a row of square buttons and tracks the single selected size. Each
 * bind applies selection styling first and availability styling second, so an unavailable size
 * always ends with the disabled text color and the diagonal overlay. A tap marks the tapped entry
 * selected and clears all the others in productSizeList itself. It then redraws every row and
 * reports the size with its code and prices to OnProductSizeRVListener. The update methods store a
 * value and redraw all rows; reassigning productSizeList directly redraws nothing.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemButtonSquaredBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductSize
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnProductSizeRVListener
import com.pelvarel.mobileapp.universalapplication.utils.ProductSizeSystem
import com.pelvarel.mobileapp.webservice.models.ProductSizeChartGridMapWS

class ProductSizeRVAdapter(
    context: Context,
    var productSizeList: List<ProductSize>?,
    private val onProductSizeRVListener: OnProductSizeRVListener
) :
    RecyclerView.Adapter<ProductSizeRVAdapter.ViewHolder>() {

    /**
     * Three text colors are resolved once: the aux color for the selected size, the primary color
     * for the others, and the disabled color, which overrides either one when the size is
     * unavailable.
     */
    private val primaryAuxColor = ContextCompat.getColor(context, R.color.text_color_primary_aux)
    private val primaryColor = ContextCompat.getColor(context, R.color.text_color_primary)
    private val primaryDisabledColor = ContextCompat.getColor(context, R.color.text_color_button_disabled)
    /**
     * One drawable is loaded at construction and set as the foreground of every disabled size
     * button.
     */
    private val disabledForeground = ContextCompat.getDrawable(context, R.drawable.diagonal_line)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var productSizeChart: List<ProductSizeChartGridMapWS>? = null
    private var selectedSizeSystem: ProductSizeSystem? = null

    // total number of rows
    override fun getItemCount(): Int {
        return productSizeList?.size ?: 0
    }

    // provide a reference to each view in the row
    inner class ViewHolder(val binding: ItemButtonSquaredBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun updateProductSizeChart(productSizeChart: List<ProductSizeChartGridMapWS>?) {
        this.productSizeChart = productSizeChart
        notifyDataSetChanged()
    }

    fun updateProductSizeSystem(sizeSystem: ProductSizeSystem) {
        this.selectedSizeSystem = sizeSystem
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productSize = productSizeList?.get(position)

        with(holder) {
            // A null entry leaves the button text null.
            binding.btnValue.text = productSize?.size

            // The order matters: a selected but unavailable size keeps the selected background,
            // yet the next block switches its text to the disabled color and adds the diagonal
            // line.
            if (productSize?.isProductSizeSelected.nullSafe()) {
                binding.btnValue.setBackgroundResource(R.drawable.button_squared_selected)
                binding.btnValue.setTextColor(primaryAuxColor)
            } else {
                binding.btnValue.setBackgroundResource(R.drawable.button_squared)
                binding.btnValue.setTextColor(primaryColor)
            }

            if (productSize?.isProductSizeEnabled.nullSafe()) {
                binding.btnValue.isEnabled = true
                // Clears the overlay a recycled button may still carry from a disabled size.
                binding.btnValue.foreground = null
            } else {
                binding.btnValue.isEnabled = false
                binding.btnValue.foreground = disabledForeground
                binding.btnValue.setTextColor(primaryDisabledColor)
            }
            holder.itemView.setOnClickListener {
                if (position != RecyclerView.NO_POSITION) {
                    productSizeList?.let {

                        // Writes the selection into the model objects; only the tapped index
                        // becomes true, so at most one size stays selected after a tap.
                        it.forEachIndexed { index, productSizeItem ->
                            productSizeItem.isProductSizeSelected = (position == index)
                        }

                        // Redraws all rows so the previous selection loses its highlight before
                        // the listener is told of the new one.
                        notifyDataSetChanged()
                        // The listener receives the tapped size plus its code, price value and net
                        // price value, each passed through ifNull(); all four come from the list
                        // at the position captured when this row was bound.
                        onProductSizeRVListener.onProductSizeBucketClick(
                            it[position],
                            it[position].code.ifNull(),
                            it[position].price?.value.ifNull(),
                            it[position].priceNet?.value.ifNull()
                        )
                    }
                }
            }
        }
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemButtonSquaredBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
