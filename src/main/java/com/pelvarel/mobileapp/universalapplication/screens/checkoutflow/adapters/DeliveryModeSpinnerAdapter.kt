/*
 * Adapts delivery-mode groups for a spinner. The closed view and the drop-down rows are both
 * labelled by the same helper, so each row shows the same text whether the list is open or closed.
 * A null list gives an empty spinner.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupWS

/** The review page's delivery speeds: each row reads "name cost", e.g. "Express $9.99". */
class DeliveryModeSpinnerAdapter(context: Context, resource: Int, items: List<DeliveryModeGroupWS>?) :
    ArrayAdapter<DeliveryModeGroupWS>(context, resource, items.orEmpty()) {

    /**
     * Both views go through label, so the text shown when closed matches the chosen row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    /**
     * listOfNotNull drops the missing parts: a name with no price shows just "Express" with no
     * trailing space, and with both missing the row is empty.
     */
    private fun label(view: View, position: Int): View {
        val item = getItem(position)
        (view as? TextView)?.text = listOfNotNull(item?.name, item?.formattedValue).joinToString(" ")
        // A row view that is not a TextView is returned unchanged.
        return view
    }
}
