/*
 * Sends a tap on a cart row's pick-up control to one of two adapter callbacks, chosen by the
 * pick-up flags given at construction.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cart

import android.view.View
import com.pelvarel.mobileapp.cart.models.Entry
import kotlin.jvm.internal.Ref

class PickUpClickListener (val entry: Entry,  val isOneDayPickUp: Boolean, val isStandardPickUp: Boolean,
                           val adapter: CartRecyclerViewAdapter, val holder: CartRecyclerViewAdapter.ViewHolder,
                           val itemName: String, val position: Int, val spinnersEnabled: Ref.BooleanRef,
                           val itemSku: String) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Nothing is sent unless the entry's code, sku and size are all non-null; for an entry
        // missing any of them the tap does nothing.
        entry.code?.let { code ->
            entry.sku?.let {sku ->
                entry.size?.let { size ->
                    if (isOneDayPickUp || isStandardPickUp) {
                        adapter.cartItemClickListener.onEdit(entry.entryNumber, code, entry.quantity, size,  sku)
                    } else {
                        adapter.cartItemClickListener.onCartStoreLocatorForBopis(entry.entryNumber, code, entry.quantity, size,  sku)
                    }
                }
            }
        }
    }
}
