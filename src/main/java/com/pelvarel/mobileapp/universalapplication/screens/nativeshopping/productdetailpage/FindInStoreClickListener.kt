/*
 * Click handler that starts the fragment's find-in-store locator with the selected product id
 * after ifNull, the variant SKU it was built with and the currently selected size.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.view.View
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail

class FindInStoreClickListener(
        val variantSku: String,
        val fragment: PDPFragment,
        val productDetail: ProductDetail
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startStoreLocatorForFindInStore(
                fragment.currentSelectProductId.ifNull(),
                variantSku,
                fragment.currentSelectedProductSize
        )
    }
}
