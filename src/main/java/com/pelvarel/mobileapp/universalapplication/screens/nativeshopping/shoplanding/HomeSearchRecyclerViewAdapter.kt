/*
 * RecyclerView adapter for product search results on the shop landing page. It inflates the home
 * search row layout and wraps it in the shared ProductSearchViewHolder. All binding and click
 * handling is delegated to that holder, together with the listener given at construction.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemSearchHomeBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.OnRecyclerViewItemClickListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchViewHolder
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS

class HomeSearchRecyclerViewAdapter (
        private val context: Context,
        private val onClickListener: OnRecyclerViewItemClickListener
) : RecyclerView.Adapter<ProductSearchViewHolder>() {

    private var items: List<ProductSearchWS> = emptyList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Swaps in the new result list and redraws all rows. There is no diffing, so every visible row
     * is rebound.
     */
    fun updateList(items: List<ProductSearchWS>){
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.items.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductSearchViewHolder {
        val binding = RecyclerViewItemSearchHomeBinding.inflate(inflater, parent, false)
        return ProductSearchViewHolder(binding)
    }
    override fun onBindViewHolder(holder: ProductSearchViewHolder, position: Int) {
        // Along with the item, the holder receives the list's total size as a string, so every row
        // gets the same count value.
        holder.configureViewHolder(context,this.items[position],this.items.size.toString(),onClickListener)
    }
}
