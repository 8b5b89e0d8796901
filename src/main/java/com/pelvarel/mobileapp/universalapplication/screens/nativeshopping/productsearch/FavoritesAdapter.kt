/*
 * Shows wish lists in a RecyclerView, one row per item with its name and a select button.
 * onCreateViewHolder inflates each row through view binding, and onBindViewHolder fills it. A tap
 * on the button hands that row's item to the optional listener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.universalapplication.databinding.ItemFavoriteListBinding
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS

class FavoritesAdapter(private val listItems: List<WishListItemResponseWS>, context: Context, val listener: OnListItemSelectedListener?) :
        RecyclerView.Adapter<FavoritesAdapter.FavoritesViewHolder>() {

    private val inflater : LayoutInflater = LayoutInflater.from(context)
    /**
     * This is the same list reference as listItems. The row count and the binding both read it, so
     * they stay in step.
     */
    private val listFavoriteItems = listItems

    override fun getItemCount(): Int = listItems.size

    override fun onBindViewHolder(holder: FavoritesViewHolder, position: Int) {
        val itemBinding = holder.binding
        val wishListItem = listFavoriteItems[position]

        itemBinding.tvFavoritesName.text = wishListItem.name

        // The item is captured at each bind, so a recycled row reports the item it was last bound
        // to. A null listener makes the tap do nothing.
        itemBinding.btnFavoritesSelect.setOnClickListener { listener?.onListSelected(wishListItem)  }
    }

    interface OnListItemSelectedListener {
        fun onListSelected(listItem: WishListItemResponseWS)
    }

    class FavoritesViewHolder(val binding: ItemFavoriteListBinding):RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesViewHolder {
        val itemBinding = ItemFavoriteListBinding.inflate(inflater, parent, false)
        return FavoritesViewHolder(itemBinding)
    }
}
