/*
 * Reconfigures the payment form's address section whenever the APO/FPO toggle changes. It keeps no
 * state of its own. It writes the validation set and the spinner adapters straight into the
 * PaymentFormFragment, and the fragment holds them afterwards. The checked branch swaps the city
 * text field for a city spinner and fills both spinners from string arrays. The unchecked branch
 * reverses this and rebuilds the regular region list. Every step calls requireView(), so the
 * listener must only fire while the fragment's view exists.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymentform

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
 * Switches the payment address form between the APO/FPO state and city spinners
 * and the regular city field with the region spinner.
 */
class ApoFpoToggleListener(
    private val activity : FragmentActivity,
    private val fragment : PaymentFormFragment
) : CompoundButton.OnCheckedChangeListener {

    /**
     * The toggle argument is ignored, so only isChecked decides which branch runs.
     */
    override fun onCheckedChanged(toggle: CompoundButton?, isChecked: Boolean) {

        if (isChecked) {
            // Removing the hidden city field from validationForm keeps it from being checked. If
            // validationForm is null, the ?. skips this step.
            fragment.validationForm?.remove(fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city))
            fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).visibility = View.GONE
            fragment.requireView().findViewById<AppCompatTextView>(R.id.text_view_region).visibility = View.VISIBLE
            fragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).visibility = View.VISIBLE

            fragment.statesAPOSpinnerAdapter = SpinnerAdapterWithNoPadding(
                activity,
                R.layout.spinner_shipping_form_item,
                activity.resources.getStringArray(R.array.apo_fpo_list_state).toMutableList()
            )

            fragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state).adapter = fragment.statesAPOSpinnerAdapter
            // Restores the fragment's saved APO/FPO state index. It must be a valid position in
            // apo_fpo_list_state.
            fragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state).setSelection(fragment.selectedAPOFPORegionIndex)

            fragment.cityAPOSpinnerAdapter = SpinnerAdapterWithNoPadding(
                activity,
                R.layout.spinner_shipping_form_item,
                activity.resources.getStringArray(R.array.apo_fpo_list_city).toMutableList()
            )
            fragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).adapter = fragment.cityAPOSpinnerAdapter
            fragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).setSelection(fragment.selectedAPOFPOTownIndex)

            // The zip is cleared only when the current region is not an armed-forces one, so an
            // existing armed-forces zip survives the switch.
            if (!RegionManagerUtils.isAddressArmedForces(fragment.currentRegion)) {
                fragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text = ""
            }

        } else {
            // Puts the city field back under validation, which undoes the removal made in the
            // checked branch.
            fragment.validationForm?.add(fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city))
            fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).visibility = View.VISIBLE
            fragment.requireView().findViewById<AppCompatTextView>(R.id.text_view_region).visibility = View.GONE
            fragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).visibility = View.GONE

            // The returned adapter replaces the APO state adapter on the same spinner_state and is
            // stored on the fragment.
            fragment.regionSpinnerAdapter = RegionManagerUtils.setRegionSpinner(
                fragment.context,
                fragment.regionsWS,
                fragment.currentRegion,
                fragment.requireView().findViewById(R.id.spinner_state)
            )

            // When zipCodeCall is true, the zip, city and state selection are kept. Otherwise all
            // three are reset, with the state spinner set to position 0.
            if (!fragment.zipCodeCall) {
                fragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text = ""
                fragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).text = ""
                fragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state).setSelection(0)
            }
        }
    }
}
