/*
 * Spinner adapter for RegionWS items that only restyles the rows built by ArrayAdapter: dropdown
 * rows get larger text, and the closed spinner view loses its left and bottom padding.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.pelvarel.mobileapp.webservice.models.RegionWS

class RegionSpinnerAdapter(context: Context, resource: Int, objects: List<RegionWS?>) :
    ArrayAdapter<RegionWS>(context, resource, objects as List<RegionWS>) {
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val dropDownView: View = super.getDropDownView(position, convertView, parent)
        (dropDownView as TextView).textSize = 16f
        return dropDownView
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val res = super.getView(position, convertView, parent)
        // Arguments are left, top, right and bottom, so only left and bottom become zero.
        res.setPadding(0, res.paddingTop, res.paddingRight, 0)
        return res
    }
}
