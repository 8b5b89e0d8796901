/*
 * Adapts the stored iDEAL issuers for a spinner. The closed view and the drop-down rows both set
 * the row text to the issuer's name through one helper.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodDetailsItemsDB

/**
 * The iDEAL bank spinner: one row per issuing bank, showing the bank's name (its id is what the
 * payment sends).
 */
class IdealIssuerSpinnerAdapter(context: Context, resource: Int, issuers: List<PaymentMethodDetailsItemsDB>) :
    ArrayAdapter<PaymentMethodDetailsItemsDB>(context, resource, issuers) {

    /**
     * Both views go through named, so the selected row reads the same as in the list.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(super.getDropDownView(position, convertView, parent), position)

    /**
     * A null name gives an empty row, and a view that is not a TextView is left as the parent
     * built it.
     */
    private fun named(view: View, position: Int): View {
        (view as? TextView)?.text = getItem(position)?.name
        return view
    }
}
