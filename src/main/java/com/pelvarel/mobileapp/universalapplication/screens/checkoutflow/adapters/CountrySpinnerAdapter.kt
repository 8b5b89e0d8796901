/*
 * Adapts a list of CountryWS for a spinner. The open drop-down shows each country's name at 16sp,
 * while autofill is offered the ISO codes, with any "US" code turned into "USA".
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.webservice.models.CountryWS

class CountrySpinnerAdapter(context: Context, resource: Int, listCountryWS: List<CountryWS>) : ArrayAdapter<CountryWS>(context, resource, listCountryWS) {

    /**
     * Filled only when the list is non-empty; for an empty list it stays an empty array.
     */
    private var country: Array<CharSequence?> = arrayOf()

    /**
     * The array is parallel to the list: entry i holds the autofill code for the country at
     * position i.
     */
    init {
        if (listCountryWS.isNotEmpty()) {
            country = Array(listCountryWS.size) { "" }
            for (i in listCountryWS.indices) {
                // The match ignores case, so "us" or "US" becomes "USA" while "CA" stays "CA".
                country[i] = if (listCountryWS[i].isocode.ifNull().equals("US", true)) "USA" else listCountryWS[i].isocode.ifNull()
            }
        }
    }

    /**
     * Returns the codes built in init, or an empty array when the list was empty.
     */
    override fun getAutofillOptions(): Array<CharSequence?> {
        return this.country
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        // The drop-down row text is replaced with the country name, which may be null.
        view.text = getItem(position)?.name
        view.textSize = 16f
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // Clears only the left and bottom padding of the collapsed view and keeps its top and
        // right padding.
        view.setPadding(0, view.paddingTop, view.paddingRight, 0)
        return view
    }
}
