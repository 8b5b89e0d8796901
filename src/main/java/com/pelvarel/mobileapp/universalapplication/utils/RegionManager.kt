/*
 * Fetches country and region lists for address forms and hands them to one registered listener for
 * each kind. getRegionData and getCountryData first report what the caller already knows, which is
 * the selected region or country or a supplied country list. They then request the full list
 * through AddressWebService and report again when it returns. The listeners and the cached
 * regionList are shared state on the object. A listener set later replaces the earlier one, and
 * callbacks read the listener when the response arrives, so calling removeListeners first drops
 * that delivery.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

object RegionManager {

    /**
     * Holds the last region list fetched by the public retrieveRegionData when cacheResult is
     * true.
     */
    internal var regionList: List<RegionWS>? = null

    interface RegionDataReadyListener {
        fun onRegionListReady(regions: RegionsWS?, selectedRegion: RegionWS?)
    }

    interface CountryDataReadyListener {
        fun onCountryListReady(countries: CountriesWS?, selectedCountry: CountryWS?)
    }

    internal var regionListener: RegionDataReadyListener? = null
    internal var countryListener: CountryDataReadyListener? = null

    fun setRegionDataReadyListener(listener: RegionDataReadyListener) {
        this.regionListener = listener
    }

    fun setCountryDataReadyListener(listener: CountryDataReadyListener) {
        this.countryListener = listener
    }

    fun removeListeners() {
        this.countryListener = null
        this.regionListener = null
    }

    /**
     * Returns the first region whose short isocode or name equals state; a null list or no match
     * gives null.
     */
    fun getRegionFromList(regionList: List<RegionWS>?, state: String): RegionWS? {
        var content: RegionWS? = null
        if (regionList != null) {
            for (it in regionList) {
                if (it.isocodeShort == state || it.name == state) {
                    content = it
                    break
                }
            }
        }
        return content
    }

    fun retrieveRegionData(
        context: Context?,
        countryIsocode: String,
        cacheResult: Boolean,
        onRetrieval: (regions: List<RegionWS>?) -> Unit
    ) {

        // A null context ends the call without invoking onRetrieval, and so does a failed request,
        // which is only logged.
        context ?: return
        var siteId = ManifestUtils.getSiteId(context)
        if (siteId == "fleu") {
            siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
        }

        AddressWebService.getRegions(context, siteId, countryIsocode, object : CallFinishedCallback<RegionsWS> {
            override fun onFailure(error: WebServiceError) {
                Timber.v("error: %s", error.displayMessage())
                FirebaseCrashlytics.getInstance().log(error.displayMessage().ifNull())
            }

            override fun onSuccess(result: RegionsWS) {
                // The list is cached only when asked, but onRetrieval receives it either way, and
                // it may be null.
                if (cacheResult) {
                    regionList = result.regions
                }
                onRetrieval(result.regions)
            }
        })
    }

    /**
     * This private variant reports through regionListener instead of a lambda, sending nulls on
     * failure and the fetched list with the caller's region on success.
     */
    private fun retrieveRegionData(context: Context?, countryWS: CountryWS, region: RegionWS?) {
        context ?: return
        val siteId = ManifestUtils.getSiteId(context)
        val banner = if (siteId == "fleu") CountryUtils.countryBannerFromSiteId(context, siteId) else siteId
        AddressWebService.getRegions(context, banner, countryWS.isocode.ifNull(), object : CallFinishedCallback<RegionsWS> {
            override fun onFailure(error: WebServiceError) {
                Timber.v("error: %s", error.displayMessage())
                FirebaseCrashlytics.getInstance().log(error.displayMessage().ifNull())
                regionListener?.let {
                    it.onRegionListReady(null, null)
                }
            }

            override fun onSuccess(result: RegionsWS) {
                regionListener?.let {
                    it.onRegionListReady(result, region)
                }
            }
        })
    }

    fun getRegionData(context: Context, countryWS: CountryWS?, region: RegionWS?) {
        // A null country does nothing: there is no listener call and no request.
        countryWS?.let {
            val regions = ArrayList<RegionWS>()
            // A known region is reported at once as a one-item list, so the listener gets two
            // calls: this one and the one after the fetch.
            region?.let {
                regions.add(it)
                regionListener?.let {
                    it.onRegionListReady(RegionsWS(regions), region)
                }
            }
            retrieveRegionData(context, it, region)
        }
    }

    private fun retrieveCountryData(context: Context?, siteId: String?, selectedCountry: CountryWS?, shippingAddressFlag: Boolean? = false) {
        context ?: return
        AddressWebService.getCountries(context, siteId, object : CallFinishedCallback<CountriesWS> {
            override fun onFailure(error: WebServiceError) {
                Timber.v("error: %s", error.displayMessage())
                FirebaseCrashlytics.getInstance().log(error.displayMessage().ifNull())
                countryListener?.let {
                    it.onCountryListReady(null, null)
                }
            }

            override fun onSuccess(ws: CountriesWS) {
                // Keep only the supported countries
                if (ws.countries != null) {
                    // Keeps only countries whose isocode is "US", and replaces the response
                    // object's list in place before the listener sees it.
                    val allowedCountries: ArrayList<CountryWS> = ArrayList()
                    for (country in ws.countries!!) {
                        if (setOf("US").contains(country.isocode)) {
                            allowedCountries.add(country)
                        }
                    }
                    ws.countries = allowedCountries
                }
                countryListener?.let {
                    it.onCountryListReady(ws, selectedCountry)
                }
            }
        })
    }

    fun getCountryData(context: Context,
                       selectedCountry: CountryWS?,
                       countries: List<CountryWS>? = null,
                       shippingAddress: Boolean? = false
    ) {
        // A supplied country list goes to the listener as it is, with no request and no "US"
        // filter.
        countries?.let { countriesAllowed ->
            countryListener?.let {
                it.onCountryListReady(CountriesWS(countriesAllowed), selectedCountry)
            }
            // Makes the let yield Unit so the run branch is skipped even when no listener is set;
            // without it, a null listener would trigger a request.
            Unit
        } ?: run {
            var siteId = ManifestUtils.getSiteId(context)
            if (siteId == "fleu") {
                siteId = CountryUtils.countryBannerFromSiteId(context, siteId)
            }

            // Until the request returns, the listener sees only selectedCountry, or an empty list when
            // selectedCountry is null.
            val cWS = ArrayList<CountryWS>()
            selectedCountry?.let {
                cWS.add(it)
            }
            countryListener?.let {
                it.onCountryListReady(CountriesWS(cWS), selectedCountry)
            }
            // When the request finishes, the listener is called a second time with the filtered
            // list, or with nulls on failure.
            retrieveCountryData(context, siteId, selectedCountry, shippingAddress)
        }
    }
}
