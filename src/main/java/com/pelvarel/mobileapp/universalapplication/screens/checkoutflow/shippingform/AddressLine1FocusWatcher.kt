/*
 * Checks the first address line after each edit and flags it as an error when it matches the PO
 * box pattern and the fragment has BOSS products. The text is read from
 * fragment.getAddressWS().line1, not from the Editable passed in. The shipping exception card is
 * shared with AddressLine2FocusWatcher and stays visible while either address field has its error
 * enabled, so both fields are rechecked after every change. On a PO box match, the see-details
 * button is rebound to a listener that opens the shipping notice screen.
 */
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
 * fragment is public so AddressLine1DetailsClickListener can reach shippingFormListener and
 * bossProductList through this watcher.
 */
class AddressLine1FocusWatcher(val fragment: ShippingFormFragment) : TextWatcher{

    override fun afterTextChanged(postalAddress: Editable) {
        // Does nothing unless isAttached() is true; requireView below throws when the fragment has
        // no view.
        if (fragment.isAttached()) {
            // A PO box address line is flagged as an error only when the cart has BOSS products
            if (CartUtils.checkForPOBoxAddress(fragment.getAddressWS().line1, fragment.getString(R.string.checkout_po_box_regex))) {
                if (fragment.hasBOSSProduct) {

                    fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).setError(fragment.getString(R.string.checkout_address_error))
                    fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).setErrorEnabled(true)
                } else {
                    fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).setErrorEnabled(false)
                }
                if (!fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).isErrorEnabled && !fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).isErrorEnabled) {
                    fragment.requireView().findViewById<CardView>(R.id.cv_shipping_exception).visibility = View.GONE
                } else {
                    fragment.requireView().findViewById<CardView>(R.id.cv_shipping_exception).visibility = View.VISIBLE
                }

                fragment.requireView().findViewById<AppCompatButton>(R.id.btn_see_details).setOnClickListener(AddressLine1DetailsClickListener(this))
            } else {
                // Text that is not a PO box clears this field's error whether or not there are
                // BOSS products.
                fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).setErrorEnabled(false)
                if (!fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).isErrorEnabled && !fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).isErrorEnabled) {
                    fragment.requireView().findViewById<CardView>(R.id.cv_shipping_exception).visibility = View.GONE
                } else {
                    fragment.requireView().findViewById<CardView>(R.id.cv_shipping_exception).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only afterTextChanged does any work; this callback and onTextChanged are empty.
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
