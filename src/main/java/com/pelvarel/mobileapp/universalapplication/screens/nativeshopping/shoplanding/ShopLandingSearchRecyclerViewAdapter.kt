/*
 * Shows product search results on the shop landing screen as ProductSearchViewHolder rows that
 * share one click listener. The list starts empty and is replaced wholesale by updateList, which
 * redraws every row. The adapter keeps the caller's list reference rather than a copy.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.OnRecyclerViewItemClickListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchViewHolder
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS

class ShopLandingSearchRecyclerViewAdapter(
        private val context: Context,
        private val onClickListener: OnRecyclerViewItemClickListener
) : RecyclerView.Adapter<ProductSearchViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Empty until updateList is first called, so getItemCount is zero before then.
     */
    private var items: List<ProductSearchWS> = arrayListOf()

    override fun getItemCount(): Int = items.count()

    fun updateList(items: List<ProductSearchWS>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProductSearchViewHolder, position: Int) =
            holder.configureViewHolder(context, items[position], onClickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductSearchViewHolder {
        val view = inflater.inflate(R.layout.recycler_view_item_search_home, parent, false)
        return ProductSearchViewHolder(view)
    }
}
