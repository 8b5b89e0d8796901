/*
 * Renders the sub-items of one section row as a nested list. The parent adapter sets items and
 * listType after construction and before it attaches this adapter. Each row shows the item's name
 * either in a card, when listType is 1, or as plain text. A tap hands the item to the listener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.universalapplication.databinding.ItemShopNavSectionItemCategoryBinding
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS

class ShopNavSectionItemCategoryAdapter(
    private val listener: ShopNavSectionItemCategoryListener,
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so the list shows zero rows until the parent assigns the section's sub-items.
     */
    var items: List<HomeNavSectionItemWS> = listOf()
    var listType: Int? = null

    class ViewHolder(val binding: ItemShopNavSectionItemCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                val binding = holder.binding
                val item = items[position]

                // The listener is the parent ShopNavSectionItemAdapter, which passes the tapped
                // item on to the screen's callback.
                binding.root.setOnClickListener {
                    listener.onNavSectionItemCategoryClick(item)
                }
                // The card and the plain title are each switched on or off in both branches, so a
                // recycled holder never shows both.
                if (listType.checkForNull() == 1) {
                    binding.cvItem.visibility = View.VISIBLE
                    binding.tvSectionItemTitle.visibility = View.GONE
                    binding.tvSectionItemTitleCard.text = item.name
                } else {
                    binding.cvItem.visibility = View.GONE
                    binding.tvSectionItemTitle.visibility = View.VISIBLE
                    binding.tvSectionItemTitle.text = item.name
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemShopNavSectionItemCategoryBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
