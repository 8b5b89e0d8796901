/*
 * Binds each address in the list to one row of a select-address list: the customer name, the
 * street lines and a city line, plus labels for the selected and default addresses. The adapter
 * only reads its constructor arguments, so the list, the two ids and the shipping flag stay fixed
 * for its lifetime. The one action is the select button. It marks the tapped address object as the
 * new default shipping or billing address and hands it to the listener together with the shipping
 * flag.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemSelectAddressBinding
import com.pelvarel.mobileapp.webservice.models.AddressWS

/**
 * selectedAddressId falls back to defaultAddressId when not given, so by default the default
 * address is the one shown as selected.
 */
class SelectAddressBottomSheetAdapter(
    private val context: Context,
    private val addressList: List<AddressWS>? = null,
    private val defaultAddressId: String? = null,
    private val isShipping: Boolean = false,
    private val selectedAddressId: String? = defaultAddressId,
    private val selectAddressBottomSheetAdapterListener: SelectAddressBottomSheetAdapterListener
) : RecyclerView.Adapter<SelectAddressBottomSheetAdapter.SelectAddressViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    interface SelectAddressBottomSheetAdapterListener {
        fun onSelectButtonClicked(address: AddressWS, isShipping: Boolean)
    }

    /**
     * A null list counts as zero rows, so onBindViewHolder is never reached with it.
     */
    override fun getItemCount() = addressList?.size ?: 0

    override fun onBindViewHolder(holder: SelectAddressViewHolder, position: Int) {
        val address = addressList?.get(position)
        with(holder.binding) {
            // The name template gets firstName and lastName through a map, and the whole result is
            // upper-cased.
            tvCustomerName.text = context.getString(R.string.generic_localized_name).formatWithMap(
                mapOf(
                    "firstName" to address?.firstName,
                    "lastName" to address?.lastName
                )
            ).uppercase()

            tvStreetAddress.text = address?.line1.toTitleCase()

            if (address?.line2.isNotNullOrBlank()) {
                tvAddressLine2.text = address?.line2.toTitleCase()
                tvAddressLine2.visibility = View.VISIBLE
            } else {
                // Rows are recycled, so each optional view is set both ways here; without the
                // else, a second line left from an earlier address could show on this row.
                tvAddressLine2.visibility = View.GONE
            }
            // Reset before the branches because a recycled row may have been hidden by the last
            // branch while it showed another address.
            tvCityStateZip.visibility = View.VISIBLE

            // There are three cases. Town, region and postal code all present gives the city,
            // state and zip template. Town and postal code without a region gives city and zip.
            // Anything else hides the line; for example, a town with a null region and a blank
            // postal code falls to the last branch.
            if (address?.town.isNotNullOrBlank() && address?.region != null && address?.postalCode.isNotNullOrBlank()) {
                tvCityStateZip.text =
                    context.getString(R.string.generic_city_state_zipcode).formatWithMap(
                        mapOf(
                            "city" to address?.town?.toTitleCase(),
                            "zipCode" to address?.postalCode,
                            "state" to address?.region?.isocodeShort
                        )
                    )
                // The spoken description differs from the shown text: it uses the town as stored,
                // the region's full name instead of its short iso code, and the postal code passed
                // through formatSpacingNumbers.
                tvCityStateZip.contentDescription = context.getString(R.string.generic_city_state_zipcode).formatWithMap(
                    mapOf(
                        "city" to address?.town,
                        "zipCode" to address?.postalCode?.formatSpacingNumbers(),
                        "state" to address?.region?.name
                    )
                )
            } else if (address?.town.isNotNullOrBlank() && address?.postalCode.isNotNullOrBlank()) {
                tvCityStateZip.text =
                    context.getString(R.string.generic_city_zip).formatWithMap(
                        mapOf(
                            "city" to address?.town?.toTitleCase(),
                            "zipCode" to address?.postalCode
                        )
                    )
                tvCityStateZip.contentDescription = context.getString(R.string.generic_city_zip).formatWithMap(
                    mapOf(
                        "city" to address?.town,
                        "zipCode" to address?.postalCode?.formatSpacingNumbers()
                    )
                )
            } else {
                tvCityStateZip.visibility = View.GONE
            }

            // The selected row shows the selected label and no button, so only the other rows can
            // be chosen.
            if (address?.id == selectedAddressId.ifNull()) {
                tvIsSelected.visibility = View.VISIBLE
                btnSelect.visibility = View.GONE
            } else {
                tvIsSelected.visibility = View.GONE
                btnSelect.visibility = View.VISIBLE
                btnSelect.setOnClickListener {
                    // The flag is written on the address object from the list itself, so it stays
                    // set on that shared object after the tap.
                    if (isShipping) address?.setAsDefaultShipping = true
                    else address?.setAsDefaultBilling = true
                    address?.let { address ->
                        selectAddressBottomSheetAdapterListener.onSelectButtonClicked(
                            address,
                            isShipping
                        )
                    }
                }
            }

            // Checked apart from selection, so one row can show both the selected and the default
            // labels.
            if (address?.id == defaultAddressId.ifNull()) tvIsDefault.visibility = View.VISIBLE
            else tvIsDefault.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectAddressViewHolder {
        val selectAddressBinding = ItemSelectAddressBinding.inflate(inflater, parent, false)
        return SelectAddressViewHolder(selectAddressBinding)
    }

    class SelectAddressViewHolder(val binding: ItemSelectAddressBinding) :
        RecyclerView.ViewHolder(binding.root)
}
