/*
 * Opens the BOPIS store locator for a cart row, passing the size code picked in that row's size
 * spinner along with the entry's number, quantity, size and sku.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cart

import android.view.View
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.widgets.ExtendedAppCompatSpinner
import kotlin.jvm.internal.Ref

class StoreLocatorClickListener (val entry: Entry, val adapter: CartRecyclerViewAdapter, val holder: CartRecyclerViewAdapter.ViewHolder,
                                 val itemName: String, val position: Int, val spinnersEnabled: Ref.BooleanRef,
                                 val itemSku: String) : View.OnClickListener {

    override fun onClick(view: View?) {
        var newSize: String? = null
        val buyNowButton = holder.itemView

        // The selected size variant follows the position picked in the size spinner.
        if (entry.sizeVariants != null) {
            val sizeSpinner = buyNowButton.findViewById<ExtendedAppCompatSpinner>(R.id.spinner_size)
            // selectedItemPosition indexes sizeVariants directly, so the spinner items must be in
            // the list's order; a null variant or code leaves newSize null.
            newSize = entry.sizeVariants?.get(sizeSpinner.selectedItemPosition)?.code
        }
        // toString() on a null String? yields the text "null", so a missing variant, size or sku
        // reaches the callback as that text.
        adapter.cartItemClickListener.onCartStoreLocatorForBopis(entry.entryNumber, newSize.toString(), entry.quantity, entry.size.toString(), entry.sku.toString())
    }
}
