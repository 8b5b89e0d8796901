/*
 * Handles the add-to-cart tap in the product bottom sheet. It reads the chosen age and size from
 * the sheet's labels and blocks with an alert when a required size is missing or unavailable.
 * Otherwise it passes the selection, barcode and quantity to the fragment's listener. Gift cards
 * must also pass the fragment's form validation first.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils

class PDPBottomSheetDialogFragmentAddToCartClickListener(
    val sku: String,
    val fragment: PDPBottomSheetDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // getString, activity and view are usable only while the fragment is attached, so a tap
        // that arrives after detach does nothing.
        if (fragment.isAdded) {
            if (PDPUtils.isSizeRequiredForProduct(fragment.currentProductDetail)) {
                val tv_product_size = fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_product_size_value)
                // The size label's text stands for the chosen size, so a blank label means no size
                // has been picked yet.
                if (tv_product_size?.text.toString().isBlankOrNull()) {
                    (fragment.activity as PDPActivity).showAlert("", fragment.getString(R.string.error_no_size_selected), fragment.getString(R.string.generic_ok), PDPBottomSheetDialogFragmentDismissListener1, null, null)
                    // Returning here skips the cart call; the user must pick a size and tap again.
                    return
                } else if (tv_product_size?.text.toString().contains(fragment.getString(R.string.native_shopping_pdp_error_size_not_available))) {
                    (fragment.activity as PDPActivity).showAlert("", fragment.getString(R.string.native_shopping_pdp_error_size_not_available), fragment.getString(R.string.generic_ok), PDPBottomSheetDialogFragmentDismissListener2, null, null)
                    // A label containing the size-not-available string marks an unavailable size,
                    // which is refused the same way.
                    return
                }
            }
            // Without a selected product id nothing is sent and no alert is shown, so the tap is
            // silently ignored.
            if (fragment.currentSelectedProductId.isNotNullOrBlank()) {
                if (PDPUtils.isGiftCard(sku)) {
                    // The gift card value field is updated first, and the cart call happens only
                    // if validate then passes.
                    fragment.updateGiftCardValueFieldInPDP()
                    if (fragment.validationForm.validate()) {
                        fragment.listener?.onPDPAddProductToCart(fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text.toString(), fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text.toString(), fragment.currentSelectedProductId.ifNull(), fragment.barcode, fragment.selectedProductQty)
                    }
                } else {
                    // Items that are not gift cards skip form validation and go straight to the
                    // listener with the same arguments.
                    fragment.listener?.onPDPAddProductToCart(fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_product_age_value)?.text.toString(), fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_product_size_value)?.text.toString(), fragment.currentSelectedProductId.ifNull(), fragment.barcode, fragment.selectedProductQty)
                }
            }
        }
    }
}
