package com.pelvarel.mobileapp.universalapplication.interfaces

import android.view.View

/**
 * A click on an item of a list: the clicked view, the kind of item (for lists that mix item
 * types) and the item's position.
 */
interface OnItemClickListener {
    fun onItemClick(view: View, itemType: Int, position: Int)
}
