/*
 * Marks every long press as handled, so no further long-click handling runs.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.view.View

object ConsumeLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View)  = true
}
