/*
 * Handles a tap on a cart row's delete control by handing the item name and its Entry to the
 * adapter's cartItemClickListener.onDelete.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cart

import android.view.View
import com.pelvarel.mobileapp.cart.models.Entry
import kotlin.jvm.internal.Ref

class DeleteClickListener (val entry: Entry, val adapter: CartRecyclerViewAdapter, val holder: CartRecyclerViewAdapter.ViewHolder,
                           val itemName: String, val position: Int, val spinnersEnabled: Ref.BooleanRef,
                           val itemSku: String): View.OnClickListener {

    override fun onClick(v: View?) {

            adapter.cartItemClickListener.onDelete(itemName, entry)
    }
}
