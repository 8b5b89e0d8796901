/*
 * Opens the store locator for the product in the bottom sheet. It passes the selected product id,
 * the current variant's sku and the chosen size to the fragment's listener. When the product needs
 * a size and none is chosen, it shows an alert instead.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils

class PDPBottomSheetDialogFragmentStoreLocatorClickListener(
    val sku: String,
    val fragment: PDPBottomSheetDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The constructor sku is used when there is no product detail or variant; this local name
        // hides the property for the rest of the method.
        val sku = fragment.currentProductDetail?.currentVariant?.sku ?: this.sku // the colourway shown now
        if (PDPUtils.isSizeRequiredForProduct(fragment.currentProductDetail)) {
            // A blank size label means no size has been picked, so the alert replaces the locator
            // call.
            if (fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text.toString().isBlankOrNull()) {
                (fragment.activity as PDPActivity).showAlert("", fragment.getString(R.string.error_no_size_selected), fragment.getString(R.string.generic_ok), PDPBottomSheetDialogFragmentDismissListener3, null, null)
            } else if (fragment.currentSelectedProductId.isNotNullOrBlank() && sku.isNotNullOrBlank()) {
                // When the product id or sku is blank, nothing is sent and no alert is shown.
                fragment.listener?.onPDPStoreLocatorForBopisISA(fragment.currentSelectedProductId.ifNull(), sku, fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text.toString())
            }
        } else {
            if (fragment.currentSelectedProductId.isNotNullOrBlank() && sku.isNotNullOrBlank()) {
                // Products without sizes pass an empty string as the size.
                fragment.listener?.onPDPStoreLocatorForBopisISA(fragment.currentSelectedProductId.ifNull(), sku, "")
            }
        }
    }
}
