/*
 * Shows a row of size buttons, one per SizeBySizeSystemWS. Each label is that size's UK, US or EU
 * value, chosen by the current size system. A single selected position is tracked. Tapping an
 * unselected row calls updateSelectedProductSize, which stores the position, rebinds every row so
 * the highlight moves, and then reports the position to the listener. updateProductSizeSystem
 * swaps the size system and rebinds all rows the same way. A null list simply yields no rows.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation.selectsize

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ListItemProductSizeBinding
import com.pelvarel.mobileapp.universalapplication.utils.ProductSizeSystem
import com.pelvarel.mobileapp.webservice.models.SizeBySizeSystemWS

class ProductSizeSystemAdapter(
    context: Context,
    private var productSizeList: List<SizeBySizeSystemWS>?,
    private var productSizeSystem: ProductSizeSystem?,
    private val onProductSizeSystemListener: OnProductSizeSystemListener
) : RecyclerView.Adapter<ProductSizeSystemAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val selectedSizeTextColor =
        ContextCompat.getColor(context, R.color.text_color_primary_aux)
    private val unselectedSizeTextColor =
        ContextCompat.getColor(context, R.color.text_color_unselected_size)

    /**
     * RecyclerView.NO_POSITION means nothing is selected, so every row renders unselected until a
     * tap or a direct call sets a position.
     */
    var selectedProductSizePosition = RecyclerView.NO_POSITION

    inner class ViewHolder(val binding: ListItemProductSizeBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        fun bind(productSize: SizeBySizeSystemWS) {
            binding.apply {
                // Any size system other than UK or US, including null, falls back to the EU value.
                binding.btnValue.text = when (productSizeSystem) {
                    ProductSizeSystem.UK -> {
                        productSize.uk
                    }
                    ProductSizeSystem.US -> {
                        productSize.us
                    }
                    else -> {
                        productSize.eu
                    }
                }

                // Both branches set background and text color because holders are recycled. A
                // reused holder would otherwise keep a previous row's highlight. For example, with
                // position 2 selected, only the holder currently at 2 gets the aux style.
                if (selectedProductSizePosition == adapterPosition) {
                    binding.btnValue.setBackgroundResource(R.drawable.button_dark_aux_rounded)
                    binding.btnValue.setTextColor(selectedSizeTextColor)
                }else{
                    binding.btnValue.setBackgroundResource(R.drawable.button_dark_rounded)
                    binding.btnValue.setTextColor(unselectedSizeTextColor)
                }
            }
        }

        override fun onClick(v: View) {
            // Tapping the row that is already selected does nothing, so the listener is not called
            // again for the same size.
            if (selectedProductSizePosition != adapterPosition ) {
                updateSelectedProductSize(adapterPosition)
            }
        }

    }

    fun updateProductSizeSystem(sizeSystem: ProductSizeSystem) {
        this.productSizeSystem = sizeSystem
        notifyDataSetChanged()
    }

    fun updateSelectedProductSize(selectedProductSizePosition: Int) {
        this.selectedProductSizePosition = selectedProductSizePosition
        // Rebinds all rows rather than just the old and new selection, then notifies the listener
        // with the new position.
        notifyDataSetChanged()
        onProductSizeSystemListener.onProductSizeBucketClick(selectedProductSizePosition)
    }

    override fun getItemCount(): Int {
        // A null size list counts as zero items, which keeps onBindViewHolder from being called.
        return productSizeList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        productSizeList?.let { list ->
            list.get(position)?.let { productSize ->
                holder.bind(productSize)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemProductSizeBinding.inflate(inflater, parent, false)
        )
    }
}
