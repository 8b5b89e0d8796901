/*
 * Lists account menu rows, each showing an item's text and image, in a RecyclerView. It binds rows
 * from a shared mutable list, inserts items at a position, and reports clicks to the listener with
 * the row's live position and its item.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myaccount

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.universalapplication.databinding.ItemAccountMenuBinding

class MyAccountAdapter(context: Context, private val items: MutableList<ViewModel>, private val onClickListener: OnRecyclerViewItemClickListener) :
	RecyclerView.Adapter<MyAccountAdapter.ViewHolder>() {

	val inflater: LayoutInflater = LayoutInflater.from(context)

	/**
	 * Position must lie within 0..size, or the list insert throws. The notify call animates only
	 * the new row.
	 */
	fun add(item: ViewModel, position: Int) {
		items.add(position, item)
		notifyItemInserted(position)
	}

	override fun getItemCount(): Int = items.size

	override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.run {
		val item = items[position]
		// Stores the bound item on the row view, so code holding only the view can get it back.
		itemView.tag = item

		binding.tvMenuTitle.text = item.text
		binding.ivMenuImage.setImageResource(item.image)
		binding.ivMenuImage.visibility = View.VISIBLE

		itemView.setOnClickListener {
			// Reports the row's current adapter position at click time.
			val currentPosition = adapterPosition
			// NO_POSITION is returned while the row is being removed or is not yet laid out.
			// Ignoring that click keeps -1 from reaching the listener.
			if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
			onClickListener.onItemClick(currentPosition, item)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = ItemAccountMenuBinding.inflate(inflater, parent, false)

		return ViewHolder(binding)
	}

	class ViewHolder(val binding: ItemAccountMenuBinding) : RecyclerView.ViewHolder(binding.root)
}
