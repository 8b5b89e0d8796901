package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.view.View

/**
 * Click listener whose click has no effect.
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) = Unit
}
