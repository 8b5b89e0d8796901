package com.pelvarel.mobileapp.universalapplication.screens.cart

import com.pelvarel.mobileapp.cart.models.Entry

/**
 * Edit and store-locator callbacks take identical fields, so a row can pass the same data to
 * either.
 */
interface CartItemClickListener {
    fun onEdit(entryId:Long, productCode:String, qty:Int, size:String, colour:String)
    fun onCartStoreLocatorForBopis(entryId:Long, productCode:String, qty:Int, size:String, colour:String)
    fun onDelete(productCode:String, entry: Entry)
    fun onProductImageClick(entry: Entry?)

    /** Remove button of a row: the removal is confirmed with the entry's product name. */
    fun onRemove(entry: Entry, holder: CartRecyclerViewAdapter.ViewHolder) {
        onDelete(entry.title.orEmpty(), entry)
    }

    /** Product image of a row: opens the entry's product. */
    fun onItemClicked(entry: Entry, holder: CartRecyclerViewAdapter.ViewHolder) {
        onProductImageClick(entry)
    }

    /** Change-store button of a pickup row: opens the store locator for the entry as it is. */
    fun onChangeStoreClicked(entry: Entry, holder: CartRecyclerViewAdapter.ViewHolder) {
        onCartStoreLocatorForBopis(entry.entryNumber, entry.code.toString(), entry.quantity, entry.size.toString(), entry.sku.toString())
    }

    /**
     * Shipping-options button: an entry already picked up in store (today or ship-to-store) is
     * edited in place, any other opens the store locator to choose a pickup store.
     */
    fun onShippingOptionsClicked(
        entry: Entry,
        isPickupToday: Boolean,
        isS2h: Boolean,
        holder: CartRecyclerViewAdapter.ViewHolder,
        position: Int,
        brandName: String
    ) {
        val code = entry.code ?: return
        val sku = entry.sku ?: return
        val size = entry.size ?: return
        if (isPickupToday || isS2h) {
            onEdit(entry.entryNumber, code, entry.quantity, size, sku)
        } else {
            onCartStoreLocatorForBopis(entry.entryNumber, code, entry.quantity, size, sku)
        }
    }
}
