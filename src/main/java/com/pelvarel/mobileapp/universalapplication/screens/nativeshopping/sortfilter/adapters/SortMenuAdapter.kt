/*
 * Shows a list of SortAM rows as checkable titles whose check marks follow each model's isChecked
 * at bind time. The adapter keeps the caller's mutable list rather than a copy, so add() and any
 * outside changes act on the same list. Taps are passed to the listener as adapter positions, and
 * the listener decides what to do with the matching SortAM.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.SortMenuItemBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.SortAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners.OnRecyclerViewItemClickListener

/**
 * Adapter for the sort menu options.
 */
class SortMenuAdapter(
    context: Context?,
    private val items: MutableList<SortAM>,
    private val listener: OnRecyclerViewItemClickListener
) : RecyclerView.Adapter<SortMenuAdapter.ViewHolder>() {

    /**
     * Built once from the constructor's context and reused by every onCreateViewHolder call.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class ViewHolder(val binding: SortMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The position must be in 0..items.size. For example, add(item, 0) on three rows shifts them
     * to 1..3, and only the new row gets the insert animation.
     */
    fun add(item: SortAM, position: Int) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: SortAM = items[position]
        val ctvTitle = holder.binding.ctvTitle
        ctvTitle.tag = item
        ctvTitle.text = item.sortTitle
        // Both the drawable and isChecked are set on every bind because holders are recycled.
        // Otherwise a holder reused from a checked row would keep its mark.
        if (item.isChecked) {
            ctvTitle.setCheckMarkDrawable(R.drawable.ic_circle_checked_color_nav_icon_select_24dp)
        } else {
            ctvTitle.setCheckMarkDrawable(null)
        }
        ctvTitle.isChecked = item.isChecked
        // A click flips the check mark on the view itself and then reports the row's current
        // adapter position. The SortAM's isChecked is not changed here.
        ctvTitle.setOnClickListener {
            if (ctvTitle.isChecked) {
                ctvTitle.setCheckMarkDrawable(null)
                ctvTitle.isChecked = false
            } else {
                ctvTitle.setCheckMarkDrawable(R.drawable.ic_circle_checked_color_nav_icon_select_24dp)
                ctvTitle.isChecked = true
            }
            // The position is read at click time instead of capturing the bound position, because
            // add() can shift rows afterwards. NO_POSITION is skipped, so a holder no longer tied
            // to a row reports nothing.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(currentPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SortMenuItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
