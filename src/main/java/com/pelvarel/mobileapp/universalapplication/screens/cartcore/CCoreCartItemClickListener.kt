package com.pelvarel.mobileapp.universalapplication.screens.cartcore

import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS

/**
 * Row actions of [CCoreCartRecyclerViewAdapter] that need the cart screen: removing an item and
 * opening its product page from the image.
 */
interface CCoreCartItemClickListener {
    fun onDelete(itemName: String, cartItemId: String, cartItem: CCoreCartItemsWS)

    fun onProductImageClick(cartItem: CCoreCartItemsWS?)

    /** The line's size/quantity text was tapped: edit how many, which size, how to get it. */
    fun onEditItem(cartItem: CCoreCartItemsWS) {}
}
