package com.pelvarel.mobileapp.universalapplication.screens.cartcore.sizeandquantity

/** A size button of [SizeAdapter] was tapped. */
interface SizeSelectedListener {
    fun onSizeSelected(selectedSize: String)
}
