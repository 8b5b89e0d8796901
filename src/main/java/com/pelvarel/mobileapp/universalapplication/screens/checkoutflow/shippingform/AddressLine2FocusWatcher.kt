package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView

import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView

/**
 * AddressLine2DetailsClickListener reads fragment through this public property to reach the
 * listener and product list.
 */
class AddressLine2FocusWatcher (val fragment: ShippingFormFragment) : TextWatcher {

    override fun afterTextChanged(postalAddress: Editable) {

        // Skipped while the fragment is not attached, because requireView throws without a view.
        if (fragment.isAttached()) {
            // A PO box address line is flagged as an error only when the cart has BOSS products
            if (CartUtils.checkForPOBoxAddress(fragment.getAddressWS().line2, fragment.getString(R.string.checkout_po_box_regex))) {
                if (fragment.hasBOSSProduct) {
                    fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).setError(fragment.getString(R.string.checkout_address_error))
                    fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).setErrorEnabled(true)
                } else {
                    fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).setErrorEnabled(false)
                }
                if (!fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).isErrorEnabled && !fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).isErrorEnabled) {
                    fragment.requireView().findViewById<CardView>(R.id.cv_shipping_exception).visibility = View.GONE
                } else {
                    fragment.requireView().findViewById<CardView>(R.id.cv_shipping_exception).visibility = View.VISIBLE
                }
                fragment.requireView().findViewById<AppCompatButton>(R.id.btn_see_details).setOnClickListener(AddressLine2DetailsClickListener(this))
            } else {
                fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).setErrorEnabled(false)
                if (!fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).isErrorEnabled && !fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).isErrorEnabled) {
                    fragment.requireView().findViewById<CardView>(R.id.cv_shipping_exception).visibility = View.GONE
                } else {
                    fragment.requireView().findViewById<CardView>(R.id.cv_shipping_exception).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only afterTextChanged is used; this callback and onTextChanged are left empty.
     */
    override fun beforeTextChanged(
        postalAddress: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        postalAddress: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
