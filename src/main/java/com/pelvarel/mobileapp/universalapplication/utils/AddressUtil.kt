/*
 * Formats a web-service address into a single town, region and postal code line, and applies
 * length limits and hint text to the form fields used to edit an address. Each function is
 * stateless and reads its strings and limits from the given context's resources.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView

object AddressUtil {

    /**
     * Builds the formatted town, region and postal code line of an address
     */
    fun getCityStateZip(context: Context, address: AddressWS): String {
        val cityStateZip = context.getString(R.string.generic_town_region_postal_code)

        // Armed forces regions keep the town exactly as given, with null turned into an empty
        // string, while other regions pass it through toTitleCase; a null postal code also becomes
        // an empty string before the template is filled.
        return cityStateZip.formatWithMap(
            mapOf(
                "town" to (if (RegionManagerUtils.isAddressArmedForces(address.region)) address.town
                    ?: "" else address.town.toTitleCase()),
                "region" to RegionManagerUtils.getAddressStringFromAddressRegion(
                    address.town,
                    address.region
                ),
                "postalCode" to (address.postalCode ?: "")
            )
        )
    }

    fun updateAddressCityLimit(
        context: Context,
        addressLineOne: TextFormFieldView,
        addressLineTwo: TextFormFieldView,
        city: TextFormFieldView
    ) {
        // Both street lines share one maximum, read from the street_address_max_length resource,
        // while the city field uses its own city_max_length value.
        addressLineOne.updateMaxLength(context.resources.getInteger(R.integer.street_address_max_length))
        addressLineTwo.updateMaxLength(context.resources.getInteger(R.integer.street_address_max_length))
        city.updateMaxLength(context.resources.getInteger(R.integer.city_max_length))
    }

    fun updateAddressLineLabel(
        context: Context,
        addressLineOne: TextFormFieldView,
        addressLineTwo: TextFormFieldView,
        label: String?
    ) {
        addressLineOne.setHint(R.string.generic_address_line_1)
        addressLineTwo.setHint(R.string.generic_address_line_2)
    }
}
