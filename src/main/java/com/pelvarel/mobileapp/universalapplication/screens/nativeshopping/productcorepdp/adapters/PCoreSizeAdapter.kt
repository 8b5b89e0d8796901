/*
 * Renders one toggle button per size and keeps a single selected position. A row is enabled only
 * when both its active and inventory-available flags pass nullSafe(). Clicking a row sets or
 * clears selectedPosition and currentSize, then rebinds every row. It always calls onSizeSelected
 * with the size, or with null, plus the variants and sku. Size chart and size system updates are
 * stored and also rebind every row.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemButtonSizeBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.utils.ProductSizeSystem
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.PCorePDPSizeChartGrid
import com.pelvarel.mobileapp.webservice.models.PCorePDPSizeWS

/**
 * Any selectedPosition outside the list indices leaves every row unchecked. The click handler uses
 * -1 to mean no selection.
 */
class PCoreSizeAdapter constructor(
    context: Context,
    var sizes: List<PCorePDPSizeWS>,
    var selectedPosition : Int,
    var sku : String?,
    var variants: Array<PCoreColorWay>?,
    private val listener: SizeSelectionListener
):
    RecyclerView.Adapter<PCoreSizeAdapter.ViewHolder>()
{

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Set only inside the click handler. It stays null until the first click, even if the
     * constructor gives a selectedPosition.
     */
    private var currentSize : PCorePDPSizeWS? = null
    private var productSizeChart : List<PCorePDPSizeChartGrid>? = null
    private var selectedSizeSystem: ProductSizeSystem? = null
    fun currentSize(): PCorePDPSizeWS? = currentSize
    /**
     * Returns the last value passed to updateProductSizeSystem, or null if it was never called.
     */
    fun currentSizeSystem(): ProductSizeSystem? = selectedSizeSystem

    override fun getItemCount(): Int {
        return sizes.size
    }

    fun updateProductSizeChart(productSizeChart : List<PCorePDPSizeChartGrid>?) {
        this.productSizeChart = productSizeChart
        notifyDataSetChanged()
    }

    fun updateProductSizeSystem(sizeSystem: ProductSizeSystem) {
        this.selectedSizeSystem = sizeSystem
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val size = sizes[position]
        holder.binding.tbValue.apply {
            val checkedUSLabel: String? = when (val us = size.sizeVariants?.us) {
                null -> "US"
                else -> {
                    us
                }
            }
            val checkedUKLabel: String? = when (val uk = size.sizeVariants?.uk) {
                null -> "UK"
                else -> uk
            }

            // The button shows the same size text whether checked or unchecked.
            setTextOff(size.size)
            setTextOn(size.size)

        }

        if(size.active.nullSafe() && size.inventory?.inventoryAvailable.nullSafe()) {
            holder.binding.tbValue.isEnabled = true
            // Only the row whose index equals selectedPosition shows checked. For example, with
            // selectedPosition 2, only the third row is checked.
            holder.binding.tbValue.isChecked = (position == selectedPosition)
            // Both branches build the same description, so checked and unchecked rows read alike.
            holder.binding.tbValue.contentDescription = if (holder.binding.tbValue.isChecked) holder.binding.tbValue.context.getString(R.string.native_shopping_pdp_size).formatWithMap(
                mapOf("size" to size.size)) else holder.binding.tbValue.context.getString(R.string.native_shopping_pdp_size).formatWithMap(
                mapOf("size" to size.size))

        }
        else {
            // disable button for inactive or out of inventory sizes
            holder.binding.tbValue.isEnabled = false
            holder.binding.tbValue.isChecked = false
            // Unavailable rows are forced unchecked and described with the out-of-stock string,
            // even if they match selectedPosition.
            holder.binding.tbValue.contentDescription = holder.binding.tbValue.context.getString(R.string.native_shopping_pdp_size_out_of_stock).formatWithMap(
                mapOf("size" to size.size))
        }


        // The availability check runs again at click time using the size captured for this row.
        // Tapping an unavailable row clears any existing selection instead of doing nothing.
        holder.binding.root.setOnClickListener {
            // only active, in-stock sizes can be selected
            // but onSizeSelected is always called
            if(size.active.nullSafe() && sizes[position].inventory?.inventoryAvailable.nullSafe()) {
                selectedPosition = position
                // Rebinding every row is what unchecks the previously selected button.
                notifyDataSetChanged()
                currentSize = sizes[selectedPosition]
                listener.onSizeSelected(size, variants, sku)
            }
            else {
                // Setting -1 matches no row, so the rebind leaves every button unchecked.
                selectedPosition = -1
                notifyDataSetChanged()
                currentSize = null
                // The listener still fires, with a null size, so callers can react to the cleared
                // selection.
                listener.onSizeSelected(null, variants, sku)
            }
        }
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemButtonSizeBinding.inflate(inflater, parent, false)
        return ViewHolder(view)
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder(val binding: ItemButtonSizeBinding) : RecyclerView.ViewHolder(binding.root)
}
