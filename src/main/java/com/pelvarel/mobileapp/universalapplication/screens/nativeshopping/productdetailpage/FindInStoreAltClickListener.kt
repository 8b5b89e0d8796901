/*
 * Click handler that opens the fragment's store locator for find-in-store. It passes the current
 * product id through ifNull and adds the SKU given at construction. The product id and size are
 * read from the fragment at click time.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.view.View
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail

class FindInStoreAltClickListener (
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
