/*
 * Drives the country, region and address fields of an address form. setCountrySpinner and
 * setRegionSpinner build spinner adapters from web-service lists and preselect an entry from a
 * main or saved address. The returned CountrySpinnerAdapter and a selected index then feed
 * configureDependentFields, which switches labels, hints, the APO checkbox and the region group
 * for US, CA or any other country, and then revalidates the form. The remaining functions convert
 * between armed-forces region or post-office codes, their display names and fixed spinner
 * positions, and turn a region into address text. Every index lookup here falls back to position 0
 * when nothing matches.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.CountrySpinnerAdapter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.RegionSpinnerAdapter
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.widgets.validation.FormFieldView
import com.pelvarel.mobileapp.widgets.validation.ValidationForm

object RegionManagerUtils {

    /**
     * The country codes are matched ignoring case in configureDependentFields.
     * getArmedForcesRegion maps the armed-forces display names to AA, AE and AP, and
     * getArmedForcesTownCode maps the post-office display names to APO, FPO and DPO.
     */
    private const val US = "US"
    private const val CA = "CA"
    private const val AA = "AA"
    private const val AE = "AE"
    private const val AP = "AP"
    private const val APO = "APO"
    private const val FPO = "FPO"
    private const val DPO = "DPO"

    fun configureDependentFields(
        context: Context,
        countryIndex: Int? = null,
        countryAdapter: CountrySpinnerAdapter? = null,
        countryFromSavedAddress: CountryWS? = null,
        validator: ValidationForm?,
        addressLineOneFormFieldView: FormFieldView,
        addressLineTwoFormFieldView: FormFieldView,
        phoneFormFieldView: FormFieldView,
        zipCodeFormFieldView: FormFieldView,
        provinceLabelTextView: AppCompatTextView? = null,
        checkboxAPO: AppCompatCheckBox? = null,
        groupRegionAndTown: Group? = null
    ) {
        // Runs only when a country iso code can be resolved, either from the adapter item at
        // countryIndex or from the saved address. Otherwise every view and the validator are left
        // untouched.
        if (
            (countryIndex != null && countryAdapter != null && countryAdapter!!.getItem(
                countryIndex.checkForNull()
            ) != null && countryAdapter.getItem(countryIndex.checkForNull())?.isocode != null) || countryFromSavedAddress?.isocode != null
        ) {
            val countryWS = if (countryAdapter != null) {
                countryAdapter!!.getItem(countryIndex.checkForNull())
            } else {
                null
            }
            // The adapter item takes precedence over the saved address when both carry a code.
            // Codes are compared ignoring case, so "us" takes the US branch.
            val countryCode: String? = countryWS?.isocode ?: countryFromSavedAddress?.isocode

            when {
                (countryCode.equals(US, true)) -> {
                    checkboxAPO?.visibility = View.VISIBLE
                    // The region group is made visible only while the APO checkbox is unchecked.
                    // When the checkbox is checked, this branch leaves the group's current
                    // visibility as it is.
                    if (checkboxAPO?.isChecked.nullSafe().not() && groupRegionAndTown != null)
                        groupRegionAndTown?.visibility = View.VISIBLE

                    // The address line and phone hints are not set in this branch, so whatever an
                    // earlier call or the layout set stays in place.
                    provinceLabelTextView?.setText(R.string.generic_state)
                    zipCodeFormFieldView.setHint(R.string.generic_zip_code)
                }

                (countryCode.equals(CA, true)) -> {
                    groupRegionAndTown?.visibility = View.VISIBLE
                    provinceLabelTextView?.setText(R.string.generic_province)
                    zipCodeFormFieldView.setHint(R.string.generic_postal_code_canada)
                    addressLineOneFormFieldView.setHint(R.string.generic_address_line_1_street_ca)
                    addressLineTwoFormFieldView.setHint(R.string.generic_address_line_2_address_ca)
                    phoneFormFieldView.setHint(R.string.generic_phone_number_ca)
                    checkboxAPO?.visibility = View.GONE

                    // Uppercases the postal code when the field loses focus, using the locale from
                    // LocaleUtils. For example, "k1a 0b1" becomes "K1A 0B1".
                    zipCodeFormFieldView.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            zipCodeFormFieldView.text = zipCodeFormFieldView.text?.uppercase(
                                LocaleUtils.getLocaleEncode(context)
                            )
                        }
                    }
                }

                else -> {
                    // Any other country hides both the region group and the APO checkbox, and
                    // switches to the generic postal code hint.
                    groupRegionAndTown?.visibility = View.GONE
                    zipCodeFormFieldView.setHint(R.string.generic_postal_code)
                    checkboxAPO?.visibility = View.GONE

                    zipCodeFormFieldView.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            zipCodeFormFieldView.text = zipCodeFormFieldView.text?.uppercase(
                                LocaleUtils.getLocaleEncode(context)
                            )
                        }
                    }
                }
            }
            // Revalidates after the hints and visibility have changed, so the form's error state
            // matches the newly resolved country.
            validator?.validateForm()
        }
    }

    /**
     * Linear scan for the first item whose isocode equals the argument, ignoring case; returns 0
     * on no match. A null argument matches an item whose isocode is also null.
     */
    private fun getCountryIndexByIsoCode(isocode: String?, adapter: CountrySpinnerAdapter): Int {
        for (i in 0 until adapter.count) {
            if (adapter.getItem(i)?.isocode.equals(isocode, true)) {
                return i
            }
        }
        return 0
    }

    /**
     * Armed-forces regions become "<countryName>-<isocodeShort>": a countryName of "Sample" with
     * an isocodeShort of "AE" gives "Sample-AE". Other regions give their name. A null region or a
     * blank region name gives an empty string in both cases.
     */
    fun getAddressStringFromAddressRegion(countryName: String?, region: RegionWS?): String {
        return if (region != null) {
            if (isAddressArmedForces(region!!)) {
                if (region.name.isNotNullOrBlank()) {
                    "$countryName-${region.isocodeShort}"
                } else {
                    ""
                }
            } else {
                if (region.name.isNotNullOrBlank()) {
                    region.name.orEmpty()
                } else {
                    ""
                }
            }
        } else {
            ""
        }
    }

    /**
     * Will return an index pointing to the armed forces region code
     */
    fun getArmedForcesRegionIndex(regionCode: String?): Int {
        // The substring tests run in the order AA, AE, AP, so "US-AE" gives 1. An unmatched, null
        // or blank code gives 0, the same result as AA.
        return if (regionCode.isNotNullOrBlank()) {
            when {
                regionCode!!.contains(AA) -> 0
                regionCode.contains(AE) -> 1
                regionCode.contains(AP) -> 2
                else -> 0
            }
        } else {
            0
        }
    }

    fun getArmedForcesRegion(regionsWS: RegionsWS?, regionArmedForcesName: String?): RegionWS? {
        // Display names must match exactly, including case. The result is null when regionsWS or
        // its list is null, or when no region passes the filter.
        val regionArmedForcesCode = when (regionArmedForcesName) {
            "Armed Forces America" -> AA
            "Armed Forces Pacific" -> AP
            "Armed Forces Europe" -> AE
            else -> ""
        }
        /**
         * Return the last region whose isocode contains the armed forces code
         * and does not contain US-
         */
        return regionsWS?.regions?.filter {
            it.isocode.orEmpty().contains(regionArmedForcesCode) == true && it.isocode.orEmpty().contains("US-")
                .not()
        }?.lastOrNull()
    }

    /**
     * Exact match against AA, AE or AP, ignoring case, unlike isAddressArmedForces, which tests
     * containment. A null argument gives false.
     */
    fun isAddressArmedForcesRegionCode(regionArmedForcesCode: String?): Boolean {
        val armedForcesRegionCodes = arrayOf(AA, AE, AP)
        armedForcesRegionCodes.forEach {
            if (it.equals(regionArmedForcesCode, true)) {
                return true
            }
        }
        return false
    }

    /**
     * Exact match against APO, FPO or DPO, ignoring case. A null argument gives false.
     */
    fun isArmedForcesCode(armedForcesCode: String?): Boolean {
        val armedForcesApoCodes = arrayOf(APO, FPO, DPO)
        armedForcesApoCodes.forEach {
            if (it.equals(armedForcesCode, true)) {
                return true
            }
        }
        return false
    }

    fun getArmedForcesTownCode(regionArmedForcesName: String?): String {
        // Exact, case-sensitive match on the three display names; any other name, including null,
        // yields an empty string.
        return when (regionArmedForcesName) {
            "Fleet Post Office (FPO)" -> FPO
            "Army Post Office (APO)" -> APO
            "Diplomatic Post Office (DPO)" -> DPO
            else -> ""
        }
    }

    fun getArmedForcesTownCodeIndex(townCode: String?): Int {
        return if (townCode.isNotNullOrBlank()) {
            // Gives positions 0, 1 and 2 for APO, FPO and DPO by substring test, so "APO-AE" gives
            // 0. An unmatched, null or blank code also gives 0.
            when {
                townCode!!.contains(APO) -> 0
                townCode.contains(FPO) -> 1
                townCode.contains(DPO) -> 2
                else -> 0
            }
        } else {
            0
        }
    }

    /**
     * Get Country index by name
     */
    fun getCountryIndex(countryName: String, countrySpinnerAdapter: CountrySpinnerAdapter): Int {
        // Compares names ignoring case, and the first match wins. Returns 0 when no item matches,
        // so an unknown name selects the first country.
        for (i in 0 until countrySpinnerAdapter.count) {
            if (countrySpinnerAdapter.getItem(i)?.name.equals(countryName, true)) {
                return i
            }
        }
        return 0
    }

    /**
     * Builds a new CountryWS on each call. Its code takes the US branch of
     * configureDependentFields.
     */
    fun getDefaultCountry(): CountryWS = CountryWS(US, "United States")

    /** Property form of getDefaultCountry(). */
    @get:JvmName("defaultCountryValue")
    val defaultCountry: CountryWS get() = getDefaultCountry()

    /**
     * Get Region index by short iso code
     */
    fun getRegionIndex(isocode: String?, adapter: RegionSpinnerAdapter?): Int {
        // Unlike the country lookups, this compares isocodeShort with ==, so case matters. A null
        // adapter or no match gives 0.
        if (adapter != null) {
            for (i in 0 until adapter!!.count) {
                if (adapter.getItem(i) != null && adapter.getItem(i)?.isocodeShort == isocode) {
                    return i
                }
            }
        }
        return 0
    }

    fun isAddressArmedForces(region: RegionWS?): Boolean {
        if (region != null) {
            val armedForcesRegionCodes = arrayOf(AA, AE, AP)
            armedForcesRegionCodes.forEach {
                // An isocode that contains AA, AE or AP anywhere counts unless it also contains
                // "US-". So "AE" is true and "US-AE" is false; a null region gives false.
                if (region.isocode.orEmpty().contains(it) && region.isocode.orEmpty().contains("US-").not()) {
                    return true
                }
            }
        }
        return false
    }

    fun setCountrySpinner(
        context: Context?,
        countriesWS: CountriesWS?,
        countryWSFromMainAddress: CountryWS?,
        countrySpinner: AppCompatSpinner?,
        countryWSFromSavedAddress: CountryWS? = null
    ): CountrySpinnerAdapter? {
        var countrySpinnerAdapter: CountrySpinnerAdapter? = null
        // An adapter is created and attached only for a non-empty list with a context present.
        // Otherwise the spinner keeps its previous adapter and null is returned.
        if (countriesWS != null && countriesWS.countries != null && countriesWS.countries?.isNotEmpty().nullSafe() && context != null) {
            countrySpinnerAdapter = CountrySpinnerAdapter(
                context!!,
                R.layout.spinner_shipping_form_item,
                countriesWS!!.countries!!.toMutableList()
            )

            countrySpinner?.adapter = countrySpinnerAdapter
        }

        val currentPosition = countrySpinner?.selectedItemPosition
        var allowedCountryIndex: Int? = null
        if (countrySpinnerAdapter != null) {
            // First preselects the main address country by name. An unmatched name falls back to
            // index 0.
            allowedCountryIndex = RegionManagerUtils.getCountryIndex(
                countryWSFromMainAddress?.name.ifNull(),
                countrySpinnerAdapter!!
            )
        }

        // Skips setSelection when the spinner already shows that index.
        if (allowedCountryIndex != currentPosition && allowedCountryIndex != null) {
            countrySpinner?.setSelection(allowedCountryIndex!!)
        }

        // Runs after the main-address selection, so a saved address overrides it by iso code. An
        // unmatched code selects index 0.
        if (countryWSFromSavedAddress != null && countrySpinnerAdapter != null && countrySpinner != null) {
            countrySpinner?.setSelection(
                getCountryIndexByIsoCode(
                    countryWSFromSavedAddress?.isocode,
                    countrySpinnerAdapter!!
                )
            )
        }
        return countrySpinnerAdapter
    }

    fun setRegionSpinner(
        context: Context?,
        regionsWS: RegionsWS?,
        regionWSFromMainAddress: RegionWS?,
        spinnerState: AppCompatSpinner
    ): RegionSpinnerAdapter? {
        var regionSpinnerAdapter: RegionSpinnerAdapter? = null
        // A null region list leaves the spinner untouched and returns null. An empty list disables
        // the spinner, removes its adapter and returns null.
        if (regionsWS != null && regionsWS?.regions != null) {
            spinnerState.isEnabled = (regionsWS!!.regions!!.size.checkForNull()) >= 1
            if (regionsWS!!.regions!!.isEmpty()) {
                spinnerState.adapter = null
            } else {
                // Without a context the adapter stays null, so the spinner gets a null adapter
                // even though regions exist.
                if (context != null) regionSpinnerAdapter = RegionSpinnerAdapter(
                    context!!,
                    R.layout.spinner_shipping_form_item,
                    regionsWS!!.regions!!.toMutableList()
                )
                spinnerState.adapter = regionSpinnerAdapter
                // Preselects the main address region by its short iso code, with a fallback to
                // index 0 when none matches.
                if (regionWSFromMainAddress != null && regionSpinnerAdapter != null) {
                    spinnerState.setSelection(
                        getRegionIndex(
                            regionWSFromMainAddress!!.isocodeShort,
                            regionSpinnerAdapter
                        )
                    )
                }
            }
        }
        return regionSpinnerAdapter
    }
}
