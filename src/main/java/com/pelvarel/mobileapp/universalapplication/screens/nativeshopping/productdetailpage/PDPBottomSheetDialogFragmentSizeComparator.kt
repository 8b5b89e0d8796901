/*
 * Orders product sizes by their size field using compareValues; every element must be a
 * ProductSize or the cast throws.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductSize

class PDPBottomSheetDialogFragmentSizeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((a as ProductSize).size, (b as ProductSize).size)
}
