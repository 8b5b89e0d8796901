/*
 * Handles a tap on a cart row's product image by handing that row's Entry to the adapter's
 * cartItemClickListener.onProductImageClick.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cart

import android.view.View
import com.pelvarel.mobileapp.cart.models.Entry
import kotlin.jvm.internal.Ref

class ProductImageClickListener (val entry: Entry, val adapter: CartRecyclerViewAdapter, val holder: CartRecyclerViewAdapter.ViewHolder,
                             val itemName: String, val position: Int, val spinnersEnabled: Ref.BooleanRef,
                             val itemSku: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.cartItemClickListener.onProductImageClick(entry)
    }
}
