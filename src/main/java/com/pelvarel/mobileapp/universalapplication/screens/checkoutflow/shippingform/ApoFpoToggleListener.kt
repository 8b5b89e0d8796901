/*
 * Switches the shipping form between military APO/FPO entry and regular address entry when the
 * toggle changes. When checked, the free-text city field is taken out of validationForm and
 * hidden, and the region label and city spinner are shown. Both the state and city spinners then
 * get new adapters built from string arrays, with their selections restored from the fragment's
 * stored APO/FPO indexes. When unchecked, the city field is added back to validation and shown,
 * the label and city spinner are hidden, and the state spinner is rebuilt with the regular regions
 * from regionsWS. Each new adapter is stored on the fragment, so the fragment always holds the
 * adapter currently in use.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform

import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.widgets.SpinnerAdapterWithNoPadding
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView

/**
 * hostActivity supplies the context and resources for the APO/FPO adapters; the unchecked branch
 * uses the fragment's context instead.
 */
class ApoFpoToggleListener(private val hostActivity: FragmentActivity, private val shippingFormFragment: ShippingFormFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(apoFpoToggle: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // The hidden city text field leaves validationForm here; the unchecked branch adds it
            // back.
            shippingFormFragment.validationForm?.remove(shippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city))
            shippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).visibility = View.GONE
            shippingFormFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_region).visibility = View.VISIBLE
            shippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).visibility = View.VISIBLE

            shippingFormFragment.statesAPOSpinnerAdapter = SpinnerAdapterWithNoPadding(hostActivity, R.layout.spinner_shipping_form_item, hostActivity.resources.getStringArray(R.array.apo_fpo_list_state).toMutableList())
            shippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state).adapter = shippingFormFragment.statesAPOSpinnerAdapter
            // A new adapter was just set, so the selection comes from the fragment's stored index
            // rather than from the spinner's previous state.
            shippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state).setSelection(shippingFormFragment.selectedAPOFPORegionIndex)

            shippingFormFragment.cityAPOSpinnerAdapter = SpinnerAdapterWithNoPadding(hostActivity, R.layout.spinner_shipping_form_item, hostActivity.resources.getStringArray(R.array.apo_fpo_list_city).toMutableList())
            shippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).adapter = shippingFormFragment.cityAPOSpinnerAdapter
            shippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).setSelection(shippingFormFragment.selectedAPOFPOTownIndex)

            // The zip is cleared only when currentRegion is not already an armed forces region, so
            // an existing military address keeps its zip.
            if (!RegionManagerUtils.isAddressArmedForces(shippingFormFragment.currentRegion)) {
                shippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).setText("")

            }

        } else {

           // Mirror of the checked branch: the city field returns to validation and becomes
           // visible again.
           shippingFormFragment.validationForm?.add(shippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city))
            shippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).visibility = View.VISIBLE
            shippingFormFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_region).visibility = View.GONE
            shippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).visibility = View.GONE

            // The same spinner_state view now gets the regular region list built from regionsWS
            // and currentRegion.
            shippingFormFragment.regionSpinnerAdapter = RegionManagerUtils.setRegionSpinner(shippingFormFragment.context, shippingFormFragment.regionsWS, shippingFormFragment.currentRegion, shippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state))
            // Unless zipCodeCall is set, zip and city are emptied and the state spinner is reset
            // to position 0 of the rebuilt adapter; with zipCodeCall true, all three keep their
            // values.
            if (!shippingFormFragment.zipCodeCall) {
                shippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).setText("")
                shippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).setText("")
                shippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state).setSelection(0)
            }
        }
    }
}
