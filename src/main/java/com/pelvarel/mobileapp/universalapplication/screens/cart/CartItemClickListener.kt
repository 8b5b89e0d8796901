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
    fun onProductImageClick(entry: Entry)
}
