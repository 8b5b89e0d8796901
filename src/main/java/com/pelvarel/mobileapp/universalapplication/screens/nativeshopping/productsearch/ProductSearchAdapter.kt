/*
 * Adapter for product search results, built on a pagination base class. It supplies only how
 * result rows are created, bound and identified.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.universalapplication.databinding.ShopProductItemBinding
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.widgets.GenericPaginationAdapter

class ProductSearchAdapter(
        context: Context,
        private val itemLayout: Int,
        private val onClickListener: OnRecyclerViewItemClickListener,
        private val isGridLayout: Boolean?
) :
        GenericPaginationAdapter<ProductSearchWS>(context) {

    /**
     * The cast below assumes every holder passed here was made by getYourItemViewHolder.
     */
    override fun bindYourViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // A null list gives a null item here. In that case listItems?.size.toString() passes the
        // text "null" rather than a count.
        val prodListItem = listItems?.get(position)
        (holder as ProductSearchViewHolder).configureViewHolder(context, prodListItem, listItems?.size.toString(), onClickListener, true)
    }

    override fun getYourItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder {
        val itemBinding = ShopProductItemBinding.inflate(inflater, parent, false)
        return ProductSearchViewHolder(itemBinding)
    }

    /**
     * Ids are the row position, so an item's id changes when rows before it are inserted or
     * removed.
     */
    override fun getYourItemId(position: Int): Long {
        return position.toLong()
    }

}
