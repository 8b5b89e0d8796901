/*
 * Holds the selected European storefront as process-wide state (display name, banner id, ISO code
 * and base URL) and changes it when a country is picked from a single-choice dialog. A pick flows
 * from showConfigDialog into CountryUtils and preferences, then through setFlavor(context, code),
 * which sets the three country fields and then setupCountryURLs. setupCountryURLs derives the
 * storefront host, hands it to WebService, copies feature flags into web-service preferences and
 * reloads payment methods. Only after that is the user signed out, and only when a listener was
 * passed and a session exists. The other dialogs edit per-feature country lists kept as
 * comma-terminated strings in preferences, and createEUCountryList pairs code and name resources
 * into CountryWS objects.
 */
package com.pelvarel.mobileapp.universalapplication.utils.europe

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.PaymentMethodManager
import com.pelvarel.mobileapp.universalapplication.utils.isV5Migration
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureIdentityCoreSessionEnabled
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isZuulPayment
import com.pelvarel.mobileapp.webservice.models.APIResponseWrapper
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.LogoutBaseModel
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

object CountryConfig {
    /**
     * Last code passed to setFlavor, whether or not it matched a country. It starts empty, so it
     * differs from any country code and the first confirmed pick in showConfigDialog always
     * reconfigures.
     */
    private var flavor: String = ""
    /**
     * Fixed hosts that setupCountryURLs never rewrites, unlike baseUrl, which changes with country
     * and environment.
     */
    const val FLEU_HELP_BASE_URL = "https://help.shop-eu.example/hc/"
    const val FL_INTERNATIONAL_BASE_URL = "https://www.shop-emea.example/"
    /**
     * Renames the property's JVM getter so it does not clash with the explicit getBaseUrl() below,
     * which would otherwise have the same JVM signature. Stays null until setFlavor(context, …)
     * runs with a non-null context.
     */
    @get:JvmName("baseUrlValue")
    var baseUrl: String? = null
        private set

    /**
     * Same getter rename, for getCurrentCountryCode(). The "GB" default matches the UK banner and
     * name defaults, so all three agree before any setFlavor call.
     */
    @get:JvmName("currentCountryCodeValue")
    var currentCountryCode: String = "GB"
        private set

    /** The storefront base URL of the selected country (callers read it in getter form). */
    fun getBaseUrl(): String? = baseUrl

    /** The ISO code of the selected country (callers read it in getter form). */
    fun getCurrentCountryCode(): String = currentCountryCode

    var currentCountryBanner: String = "fluk"
        private set

    var currentCountryName: String = "United Kingdom"
        private set


    /**
     * Edits the Launch Reservation country list. The second preference key is only read to
     * pre-check entries, and OK writes only to the first key. A country enabled only by the second
     * key therefore becomes part of the first key's list once OK is pressed.
     */
    fun showLaunchReservationChangeCountryConfigDialog(context: Context) {
        // Position in this array is the shared index for checkedCountries and for the dialog rows,
        // so all three stay aligned.
        val countries = context.resources.getStringArray(R.array.europe_country_codes)
        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "launch_reservation_countries_array")
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "firebase_enable_launch_reservation_countries")
        var countriesString = ""
        for (country in countries) {
            // Matching is a case-sensitive substring test on the raw stored string. With "GB,FR,"
            // stored, "GB" and "FR" are pre-checked and "gb" would not be.
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        // Cancel is turned off and no negative button is set, so the OK button is the way out and
        // it always overwrites the stored list.
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of Launch Reservation Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        // Each checked code is appended with a trailing comma. Checking GB and DE
                        // in array order gives "GB,DE,", and checking nothing leaves "".
                        countriesString += "${countries[index]},"
                    }
                }
                // Replaces the whole stored value rather than merging, so an unchecked code
                // disappears even if it was stored before.
                PrefManager.setStringPreference(context, "launch_reservation_countries_array", countriesString)
            }
            // The listener mirrors each toggle into checkedCountries, which is what the OK handler
            // reads. The BooleanArray passed here only sets the rows' starting state.
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }

    /**
     * Head Starts variant: reads head_starts_countries_array and a second pre-check key, and
     * writes back only head_starts_countries_array.
     */
    fun showHeadStartsCountryConfigDialog(context: Context) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)

        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "head_starts_countries_array")
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "firebase_enable_head_starts_countries")
        // Captured by the OK lambda. It is only ever appended to there, so the first OK press
        // builds the string from "".
        var countriesString = ""
        for (country in countries) {
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of Head Start Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        // Same comma-terminated format. With three of the codes checked, the
                        // stored value ends in a comma after the third.
                        countriesString += "${countries[index]},"
                    }
                }
                PrefManager.setStringPreference(context, "head_starts_countries_array", countriesString)
            }
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }

    /**
     * Scan Learn variant: the list lives under dct_scan_learn_countries_array, the same key this
     * method reads first.
     */
    fun showScanLearnCountryConfigDialog(context: Context) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)

        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "dct_scan_learn_countries_array")
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "firebase_enable_scan_learn_countries")
        var countriesString = ""
        for (country in countries) {
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            // A code in either stored string is shown checked, so to remove a country for good it
            // must be absent from both keys or unchecked before OK.
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of Scan Learn Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        countriesString += "${countries[index]},"
                    }
                }
                PrefManager.setStringPreference(context, "dct_scan_learn_countries_array", countriesString)
            }
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }


    /**
     * PXD variant, writing pxd_countries_array. Its pre-check key is firebase_pxd_countries, which
     * carries no "enable" part, unlike several siblings.
     */
    fun showPXDCountryConfigDialog(context: Context) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)

        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "pxd_countries_array")
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "firebase_pxd_countries")
        var countriesString = ""
        for (country in countries) {
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of PXD Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        countriesString += "${countries[index]},"
                    }
                }
                // Only pxd_countries_array changes; firebase_pxd_countries keeps whatever value it
                // had.
                PrefManager.setStringPreference(context, "pxd_countries_array", countriesString)
            }
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }

    /**
     * DCT variant, writing dct_countries_array.
     */
    fun showDCTCountryConfigDialog(context: Context) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)
        context.resources.getStringArray(R.array.europe_country_banners)

        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "dct_countries_array")
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "firebase_enable_dct_countries")
        var countriesString = ""
        for (country in countries) {
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of DCT Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        countriesString += "${countries[index]},"
                    }
                }
                PrefManager.setStringPreference(context, "dct_countries_array", countriesString)
            }
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }

    /**
     * Lowest Price variant. Its stored list key is feature_pdp_lowest_price, not a name ending in
     * _countries_array, so any reader must use that exact key.
     */
    fun showLowestPriceCountriesConfigDialog(context: Context) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)

        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "feature_pdp_lowest_price")
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "firebase_lowest_price_countries")
        var countriesString = ""
        for (country in countries) {
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of Lowest Price Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                countriesString = ""
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        countriesString += "${countries[index]},"
                    }
                }
                // The value is written once, after the loop. An empty selection stores "" and
                // clears the list.
                PrefManager.setStringPreference(context, "feature_pdp_lowest_price", countriesString)
            }
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }

    /**
     * FLX Cash variant, writing flx_cash_countries_array.
     */
    fun showFlxCashCountriesConfigDialog(context: Context) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)

        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "flx_cash_countries_array")
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "firebase_flx_cash_countries_array")
        var countriesString = ""
        for (country in countries) {
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of FLX Cash Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                countriesString = ""
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        countriesString += "${countries[index]},"
                    }
                }
                PrefManager.setStringPreference(context, "flx_cash_countries_array", countriesString)
            }
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }

    /**
     * Same pattern, for web_enrollment_countries_array.
     */
    fun showWebEnrollmentCountryConfigDialog(context: Context) {
        // Reads firebase_web_enrollment_countries as the second pre-check source.
        val countries = context.resources.getStringArray(R.array.europe_country_codes)

        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "web_enrollment_countries_array")
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "firebase_web_enrollment_countries")
        var countriesString = ""
        for (country in countries) {
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of Web Enrollment Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        countriesString += "${countries[index]},"
                    }
                }
                // An empty selection stores "", and on the next opening every row starts unchecked
                // unless the second key names it.
                PrefManager.setStringPreference(context, "web_enrollment_countries_array", countriesString)
            }
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }

    /**
     * Same pattern, for dct_flx_countries_array.
     */
    fun showFLXCountryConfigDialog(context: Context) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)

        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "dct_flx_countries_array")
        // The pre-check source for this list is firebase_flx_countries.
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "firebase_flx_countries")
        var countriesString = ""
        for (country in countries) {
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of FLX Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        countriesString += "${countries[index]},"
                    }
                }
                // Kept separate from flx_cash_countries_array, which the FLX Cash dialog edits.
                PrefManager.setStringPreference(context, "dct_flx_countries_array", countriesString)
            }
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }

    /**
     * Same pattern, for feature_edit_shipping_speed_countries.
     */
    fun showEditShippingSpeedCountryConfigDialog(context: Context) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)

        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "feature_edit_shipping_speed_countries")
        // Here the pre-check key starts with "feature_", like the list key, but it is still only
        // read.
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "feature_enable_edit_shipping_speed_countries")
        var countriesString = ""
        for (country in countries) {
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of Edit Shipping Speed Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        countriesString += "${countries[index]},"
                    }
                }
                PrefManager.setStringPreference(context, "feature_edit_shipping_speed_countries", countriesString)
            }
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }

    /**
     * Order Number Barcode variant, writing feature_order_number_barcode_countries.
     */
    fun showOrderNumBarcodeCountriesConfigDialog(context: Context) {
        val countries = context.resources.getStringArray(R.array.europe_country_codes)

        val checkedCountries = ArrayList<Boolean>()
        val currentCountries = PrefManager.getStringPreference(context, "feature_order_number_barcode_countries")
        val firebaseCountryUpdate = PrefManager.getStringPreference(context, "firebase_order_number_barcode_countries")
        var countriesString = ""
        for (country in countries) {
            val prefCountryEnabled = currentCountries?.contains(country, ignoreCase = false)
            val firebaseCountryEnabled = firebaseCountryUpdate?.contains(country, ignoreCase = false)
            if (prefCountryEnabled.nullSafe() || firebaseCountryEnabled.nullSafe()) {
                checkedCountries.add(true)
            } else {
                checkedCountries.add(false)
            }
        }
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        with(alertDialog) {
            setCancelable(false)
            setTitle("Set list of Barcode Countries")
            setPositiveButton(R.string.generic_ok) { _, _ ->
                countriesString = ""
                for (index in countries.indices) {
                    if (checkedCountries[index]) {
                        countriesString += "${countries[index]},"
                    }
                }
                // Example: checking BE and LU stores "BE,LU,".
                PrefManager.setStringPreference(context, "feature_order_number_barcode_countries", countriesString)
            }
            setMultiChoiceItems(countries, checkedCountries.toBooleanArray()) { _, which, isChecked ->
                checkedCountries[which] = isChecked
            }
            create().show()
        }
    }

    /**
     * Each setupXX assigns name, banner and code together, so the three never describe different
     * countries. None of them touches baseUrl, which only setupCountryURLs sets.
     */
    private fun setupUK() {
        currentCountryName = "United Kingdom"
        currentCountryBanner = "fluk"
        currentCountryCode = "GB"
    }

    /**
     * Italy entry. Banner ids follow "fl" plus the lower-case code, except UK, whose banner is
     * "fluk" while its code is "GB".
     */
    private fun setupIT() {
        currentCountryName = "Italy"
        currentCountryBanner = "flit"
        currentCountryCode = "IT"
    }

    private fun setupBE() {
        currentCountryName = "Belgium"
        currentCountryBanner = "flbe"
        currentCountryCode = "BE"
    }

    private fun setupES() {
        currentCountryName = "Spain"
        currentCountryBanner = "fles"
        currentCountryCode = "ES"
    }

    private fun setupLU() {
        currentCountryName = "Luxembourg"
        currentCountryBanner = "fllu"
        currentCountryCode = "LU"
    }

    private fun setupFR() {
        currentCountryName = "France"
        currentCountryBanner = "flfr"
        currentCountryCode = "FR"
    }

    private fun setupDE() {
        currentCountryName = "Germany"
        currentCountryBanner = "flde"
        currentCountryCode = "DE"
    }

    private fun setupDK() {
        currentCountryName = "Denmark"
        currentCountryBanner = "fldk"
        currentCountryCode = "DK"
    }

    private fun setupNO() {
        currentCountryName = "Norway"
        currentCountryBanner = "flno"
        currentCountryCode = "NO"
    }

    private fun setupSE() {
        currentCountryName = "Sweden"
        currentCountryBanner = "flse"
        currentCountryCode = "SE"
    }

    private fun setupNL() {
        currentCountryName = "Netherlands"
        currentCountryBanner = "flnl"
        currentCountryCode = "NL"
    }

    /**
     * Order matters: the country fields are set first, then setupCountryURLs builds the host from
     * CountryUtils.suffix. The caller must update CountryUtils beforehand, as showConfigDialog
     * does.
     */
    fun setFlavor(context: Context, flavor: String) {
        setFlavor(flavor)

        setupCountryURLs(context)
    }

    private fun setFlavor(flavor: String) {
        // A code with no branch, such as "PL", runs no setup, so name, banner and code keep their
        // previous values. The flavor field below still records "PL".
        when (flavor) {
            "GB" -> setupUK()
            "IT" -> setupIT()
            "BE" -> setupBE()
            "ES" -> setupES()
            "LU" -> setupLU()
            "FR" -> setupFR()
            "DE" -> setupDE()
            "DK" -> setupDK()
            "NO" -> setupNO()
            "SE" -> setupSE()
            "NL" -> setupNL()
        }
        this.flavor = flavor
    }

    // Picks the storefront host matching the environment of the stored base URL
    private fun setupCountryURLs(context: Context?) {
        if (context != null) {
            // Checks run in this order and the first hit wins. A stored URL containing both "uat"
            // and "test" maps to the uat7 host, and one containing none of the markers falls
            // through to the plain storefront host. The tests are case-sensitive.
            baseUrl = if (WebServiceSharedPrefManager(context).baseUrl?.contains("uat").nullSafe()) {
                "https://www.uat7.origin.shop.${CountryUtils.suffix}.example/"
            } else if (WebServiceSharedPrefManager(context).baseUrl?.contains("test").nullSafe()) {
                "https://www.test7.origin.shop.${CountryUtils.suffix}.example/"
            } else if (WebServiceSharedPrefManager(context).baseUrl?.contains("stage").nullSafe() || WebServiceSharedPrefManager(context).baseUrl?.contains("staging").nullSafe()) {
                "https://www.staging7.origin.shop.${CountryUtils.suffix}.example/"
            } else {
                if (WebServiceSharedPrefManager(context).baseUrl?.endsWith(".eu").nullSafe()) {
                    "https://www.shop.${CountryUtils.suffix}.example/"
                } else {
                    "https://www.shop.${CountryUtils.suffix}.example/"
                }
            }
            // baseUrl was assigned a non-null string in every branch above, so WebService receives
            // the newly derived host.
            WebService.setBaseUrl(context, baseUrl.ifNull())
            // These four flags are copied from the context's current values on every country
            // switch. They are refreshed each time, not only on first launch.
            WebServiceSharedPrefManager(context).isLoyalty = context.isLoyalty
            WebServiceSharedPrefManager(context).isV5Migration = context.isV5Migration
            WebServiceSharedPrefManager(context).isZuulPayment = context.isZuulPayment
            WebServiceSharedPrefManager(context).isIdentityCoreSessionEnabled = context.isFeatureIdentityCoreSessionEnabled
            // Runs after WebService has been given the new base URL, so the reload happens once
            // the host for the chosen country is in place.
            PaymentMethodManager.getPaymentMethodsAndCache(context, true)
        }
    }

    /**
     * A null listener skips everything, including deleting the token, so a country switch through
     * showConfigDialog(context) keeps the session.
     */
    private fun processUserLogOut(context: Context, listener: CountryConfigListener?) {
        listener?.let {
            if (WebService.isAuthenticated(context)) {
                // The local token is deleted before the remote logout is started, so it is gone
                // whatever that request later reports.
                WebService.deleteAuthToken(context)
                performSignOut(context, listener)
            }
        }
    }

    private fun performSignOut(context: Context, listener: CountryConfigListener) {
        // The listener hears exactly one outcome for each logout request: success or failure.
        UserWebService.getUserLogout(
            context.applicationContext,
            object : UserWebService.OnUserLogoutCallback {
                // Any non-error callback counts as success, whatever the wrapper holds, including
                // null.
                override fun onLoginSuccessCallback(responseWrapper: APIResponseWrapper<LogoutBaseModel>?) {
                    listener.onLogoutSuccess()
                }

                // Status code, exception and body are dropped, so the listener learns only that
                // the logout failed.
                override fun onErrorCallback(statusCode: Int, exception: Exception?, responseString: String?) {
                    listener.onLogoutFailure()
                }
            }
        )
    }

    /**
     * Passes no listener, so a country change from here never signs the user out.
     */
    fun showConfigDialog(context: Context) {
        showConfigDialog(context, null)
    }

    /**
     * Inflating with a null root gives a view without layout parent params, which this lint
     * suppression allows for the custom title.
     */
    @SuppressLint("InflateParams")
    fun showConfigDialog(context: Context, listener: CountryConfigListener?) {
        // Row positions double as country ids. The order of europe_country_names must match the
        // ids CountryUtils uses, because selectedCountry.id pre-checks a row and the checked
        // position is passed back as an id.
        val countries = context.resources.getStringArray(R.array.europe_country_names)
        val selectedCountry = CountryUtils.fromPrefs(context)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val iconView = inflater.inflate(R.layout.layout_country_selection_title, null)

        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)
        with(alertDialog) {
            setCancelable(false)
            setCustomTitle(iconView)
            setPositiveButton(R.string.generic_ok) { dialog, _ ->
                val list = (dialog as AlertDialog).listView
                // CountryUtils is updated and saved before CountryUtils.code is read below, so the
                // comparison and setFlavor see the new country.
                CountryUtils.updateWithCountryId(context, list.checkedItemPosition)
                CountryUtils.toPrefs(context)
                // Re-confirming the current country changes nothing: no reconfiguration and no
                // logout.
                if (flavor != CountryUtils.code) {
                    setFlavor(context, CountryUtils.code)
                    // Runs after setFlavor, so any logout request is issued once the new base URL
                    // has been handed to WebService.
                    processUserLogOut(context, listener)
                }
            }
            setSingleChoiceItems(countries, selectedCountry.id, null)
            create().show()
        }
    }
    /**
     * Builds CountryWS entries from two parallel resource arrays, separate from the arrays the
     * dialogs above use.
     */
    fun createEUCountryList(context: Context): ArrayList<CountryWS> {
        val countries = ArrayList<CountryWS>()
        val codes = context.resources.getStringArray(R.array.europe_all_country_codes)
        val names = context.resources.getStringArray(R.array.europe_all_country_names)
        for ((index, code) in codes.withIndex()) {
            // Names are matched to codes by index. If the names array is shorter than the codes
            // array, names[index] throws. Extra names are ignored.
            countries.add(CountryWS(code, names[index]))
        }
        return countries
    }
}
