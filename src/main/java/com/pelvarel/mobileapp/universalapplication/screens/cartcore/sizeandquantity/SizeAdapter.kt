/*
 * Shows each size string as a toggle in a RecyclerView and keeps one checked position. Tapping an
 * item moves the check, rebinds every row and reports the tapped size to the SizeSelectedListener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.sizeandquantity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.universalapplication.databinding.ItemButtonSizeLightBinding

/**
 * Adapter class used to display the available sizes.
 * Example: US Men's Size [5,6,7,8,9]
 */
class SizeAdapter(context: Context,
                  var availableSizes: ArrayList<String>,
                  var selectedPosition: Int,
                  private val listener: SizeSelectedListener) : RecyclerView.Adapter<SizeAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemButtonSizeLightBinding.inflate(inflater, parent, false))
    }

    /**
     * Both toggle texts get the same size, so the label does not change with the checked state.
     * Only the row whose index equals selectedPosition is checked, so a value of -1 checks none.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val size = availableSizes[position]
        holder.binding.tbValue.apply {
            this.textOff = size
            this.textOn = size
            this.isChecked = position == selectedPosition
        }
        holder.binding.root.setOnClickListener {
            selectedPosition = position
            // Rebinding all rows unchecks the old item. With selectedPosition 2, tapping row 4
            // leaves only row 4 checked.
            notifyDataSetChanged()
            listener.onSizeSelected(size)
        }

    }

    override fun getItemCount(): Int {
        return availableSizes.size
    }

    class ViewHolder(val binding: ItemButtonSizeLightBinding) : RecyclerView.ViewHolder(binding.root)
}
