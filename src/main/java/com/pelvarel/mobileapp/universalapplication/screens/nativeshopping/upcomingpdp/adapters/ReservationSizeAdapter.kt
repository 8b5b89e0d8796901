/*
 * Shows one toggle button per size, labelled with that size's us value, and keeps at most one size
 * selected by its position. A click on an unselected row selects it. A click on the selected row
 * clears the selection. Both cases go through updateSelectedProductSize, which rebinds every row
 * and then reports the size, or null, to the listener along with shippingOptionEnabled.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemButtonSizeBinding
import com.pelvarel.mobileapp.webservice.models.SizeBySizeSystemWS

class ReservationSizeAdapter(
    context: Context,
    private var productSizeList: List<SizeBySizeSystemWS>?,
    private val onProductSizeSystemListener: OnProductSizeSystemListener,
    private val shippingOptionEnabled: String?
) : RecyclerView.Adapter<ReservationSizeAdapter.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This is the index of the checked size, or -1 when none is checked; each bind compares its
     * position against it, so at most one toggle is checked.
     */
    var selectedProductSizePosition = -1

    inner class ViewHolder(val binding: ItemButtonSizeBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * This clears the selection without calling the listener, unlike a click on the selected row.
     */
    fun deselectAllOptions() {
        selectedProductSizePosition = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemButtonSizeBinding.inflate(inflater, parent, false))

    /**
     * A null list yields zero rows.
     */
    override fun getItemCount(): Int = productSizeList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productSize: SizeBySizeSystemWS? = productSizeList?.get(position)
        holder.binding.apply {
            tbValue.textOff = productSize?.us
            tbValue.textOn = productSize?.us
            tbValue.isChecked = selectedProductSizePosition == position
            tbValue.contentDescription = if (tbValue.isChecked) {
                tbValue.context.getString(R.string.native_shopping_reserve_size_selected)
            } else {
                tbValue.context.getString(R.string.native_shopping_reserve_size_not_selected)
            }
            // A click on the row that is already selected passes null, so the selection is cleared
            // rather than kept.
            root.setOnClickListener {
                if (selectedProductSizePosition != position) {
                    updateSelectedProductSize(productSize, position)
                    tbValue.contentDescription =
                        tbValue.context.getString(R.string.native_shopping_reserve_size_selected)
                } else {
                    updateSelectedProductSize(null, position)
                }
            }
        }
    }

    /**
     * This returns -1 when the list is null or when no entry matches under areSizesEqual.
     */
    fun getPositionBySize(sizeToSearch: SizeBySizeSystemWS?) =
        productSizeList?.indexOfFirst { size -> size.areSizesEqual(sizeToSearch) } ?: -1

    /**
     * Only null versus non-null decides the state: updateSelectedProductSize(null, 3) leaves the
     * position at -1. The listener is called in both cases, after the rows are rebound.
     */
    fun updateSelectedProductSize(size: SizeBySizeSystemWS?, position: Int) {
        if (size == null) {
            selectedProductSizePosition = -1
        } else {
            selectedProductSizePosition = position
        }
        // Only a non-null size gets its selectedRegion set, to "us".
        size?.selectedRegion = "US".lowercase()
        notifyDataSetChanged()
        onProductSizeSystemListener.onProductSizeSelected(size, shippingOptionEnabled)
    }
}
