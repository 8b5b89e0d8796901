/*
 * Runs store-finder searches against web services and publishes each outcome to a single LiveData
 * that store locator screens observe. The two getStores overloads take either coordinates or a
 * text term and route launch searches to LaunchStoreWebService, while other searches go to one of
 * four StoreWebService requests picked by whether a sku and a preferred store id are given. Every
 * callback ends in storeSearchSuccess or onWebRequestFailure, which send an analytics event and
 * hand a StoreLocatorObservableData to propagateSearchData for delivery. State shared across calls
 * is the singleton instance, the lazily created LiveData and lastSearchTerm. An observer must take
 * storeSearchSubjectObservable before it can see results, and after completeStoreSearchObservable
 * the next access creates a fresh LiveData, so the old one receives nothing further.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData.DataChangeType
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.webservice.models.ErrorWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.services.LaunchStoreWebService
import com.pelvarel.mobileapp.webservice.services.StoreWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

/**
 * The constructor is private, so callers reach the one shared object through the companion's
 * instance property.
 */
class StoreLocatorObservableWebRequests private constructor() {

    /**
     * Set only by storeSearchSuccess and only with a non-null term, so a failed search or a null
     * term leaves the previous value in place.
     */
    var lastSearchTerm: String? = null
        private set
    /**
     * Null until storeSearchSubjectObservable is first read, and again after
     * completeStoreSearchObservable.
     */
    private var storeSearchSubject: MutableLiveData<StoreLocatorObservableData>? = null

    // observable being updated, created lazily
    val storeSearchSubjectObservable: MutableLiveData<StoreLocatorObservableData>?
        get() {
            if (storeSearchSubject == null) {
                storeSearchSubject = createStoreSearchObservable()
            }

            return storeSearchSubject
        }

    /**
     * Drops the current LiveData without clearing its observers; a later getter call builds a new,
     * empty one and delivers later results there.
     */
    fun completeStoreSearchObservable() {
        this.storeSearchSubject = null
    }

    private fun createStoreSearchObservable(): MutableLiveData<StoreLocatorObservableData> {
        return MutableLiveData()
    }

    /**
     * This overload searches by coordinates; a null searchTerm sends null latitude and longitude.
     */
    fun getStores(searchTerm: LatLng?,
                  size: String?,
                  color: String?,
                  radius: Int?,
                  sku: String?,
                  context: Context,
                  isLaunch : Boolean,
                  preferredStoreId: String?) {
        // On a launch search, a success is reported with the localized current-location label as
        // its term, because no text term exists here.
        if (isLaunch) {
            // The reservation mode is turned into an Int through its string form, so toInt throws
            // NumberFormatException unless that string is all digits.
            LaunchStoreWebService.getLaunchLocator(context,
                    color,
                    searchTerm?.latitude,
                    searchTerm?.longitude,
                    PDPUtils.SkuProcedureMode.APP_RESERVATION.toString().toInt(),
                    null,
                    object : CallFinishedCallback<StoreFinderSearchPageWS> {
                        override fun onSuccess(result: StoreFinderSearchPageWS) {
                            storeSearchSuccess(result, context.getString(R.string.generic_current_location), context)
                        }

                        override fun onFailure(error: WebServiceError) {
                            onWebRequestFailure(error, context)
                        }
                    })
        } else {
            getUnAuthenticatedStores(searchTerm, size, color, radius, sku, context, preferredStoreId)
        }
    }

    /**
     * This overload searches by a text term and passes the term itself to storeSearchSuccess, so
     * lastSearchTerm records it when it is non-null.
     */
    fun getStores(searchTerm: String?,
                  size: String?,
                  color: String?,
                  radius: Int?,
                  sku: String?,
                  context: Context,
                  isLaunch : Boolean,
                  preferredStoreId: String?) {
        if (isLaunch) {
            LaunchStoreWebService.getLaunchLocator(context,
                    color,
                    searchTerm,
                    PDPUtils.SkuProcedureMode.APP_RESERVATION.toString().toInt(),
                    null,
                    object : CallFinishedCallback<StoreFinderSearchPageWS> {
                        override fun onSuccess(result: StoreFinderSearchPageWS) {
                            storeSearchSuccess(result, searchTerm, context)
                        }

                        override fun onFailure(error: WebServiceError) {
                            onWebRequestFailure(error, context)
                        }
                    })
        } else {
            getUnAuthenticatedStores(searchTerm, size, color, radius, sku, context, preferredStoreId)
        }
    }

    /**
     * Sends the unsuccessful-search analytics event, then publishes ERRORS data with no results
     * that carries the error, then logs the error's display message.
     */
    fun onWebRequestFailure(error: WebServiceError, context: Context) {
        sendStoreSearchActionEventAnalytics("event62", "Store-Search-Unsuccessful-Event", context)
        propagateSearchData(StoreLocatorObservableData(null, DataChangeType.ERRORS, error))
        Timber.e("get stores failure: %s", error.displayMessage())
    }

    /**
     * Sends the successful-search analytics event before updating the term and publishing, so the
     * event goes out even when searchResults is null.
     */
    fun storeSearchSuccess(searchResults: StoreFinderSearchPageWS?, searchTerm: String?, context: Context) {
        sendStoreSearchActionEventAnalytics("event61", "Store-Search-Successful-Event", context)
        if (searchTerm != null) {
            lastSearchTerm = searchTerm
        }
        propagateSearchData(StoreLocatorObservableData(searchResults, DataChangeType.STORE_SEARCH))
    }


    /**
     * Picks one of four requests: no sku and no preferred store gives a location search, no sku
     * with a preferred store gives a preferred-store search, and a sku gives the availability
     * forms. For example, sku null and preferredStoreId "123" calls
     * getStoresByLocationPreferredStore with "123" and no coordinates, while the wrapper built on
     * success still carries location's latitude and longitude.
     */
    private fun getUnAuthenticatedStores(location: LatLng?, size: String?, color: String?, radius: Int?, sku: String?, context: Context, preferredStoreId: String?) {
        if (sku == null) {
            if(preferredStoreId == null)
                // The banner string is lowercased before it is sent; coordinates fill the latitude
                // and longitude slots, and the text slot is null.
                StoreWebService.getStoresLocation(context, context.resources.getString(R.string.pcore_banner).lowercase(), location?.latitude, location?.longitude, null, null, 6, object : CallFinishedCallback<Array<SCoreStoreWS>> {
                    override fun onFailure(error: WebServiceError) {
                        onWebRequestFailure(error, context)
                    }

                    override fun onSuccess(result: Array<SCoreStoreWS>) {
                        // create StoreFinderSearchPageWS from this result in order for it to be compatible with our storeSearchSuccess function
                        val searchResult = StoreFinderSearchPageWS(null, null, null, null, null, null, location?.latitude, location?.longitude, null)
                        // The web service returns a bare array, so it goes into sCoreStores of an
                        // otherwise empty page whose latitude and longitude echo the request
                        // location.
                        searchResult.sCoreStores = result
                        storeSearchSuccess(searchResult, context.getString(R.string.generic_current_location), context)
                    }
                })
            else
                StoreWebService.getStoresByLocationPreferredStore(context, preferredStoreId, context.resources.getString(R.string.pcore_banner).lowercase(), null, 6, object : CallFinishedCallback<Array<SCoreStoreWS>> {
                    // In this preferred-store branch the request sends the store id instead of
                    // coordinates; only the wrapper built on success uses location.
                    override fun onFailure(error: WebServiceError) {
                        onWebRequestFailure(error, context)
                    }

                    override fun onSuccess(result: Array<SCoreStoreWS>) {
                        // create StoreFinderSearchPageWS from this result in order for it to be compatible with our storeSearchSuccess function
                        val searchResult = StoreFinderSearchPageWS(null,null,null,null,null, null, location?.latitude, location?.longitude,null)
                        searchResult.sCoreStores = result
                        storeSearchSuccess(searchResult, context.getString(R.string.generic_current_location), context)
                    }
                })
        } else if (sku != null) {
            // this is a PDP request, where we are only looking for stores that have the item in stock
            if(preferredStoreId == null)
                // Availability search for one sku, with color and size passed through, so only
                // stores that report the item are returned.
                StoreWebService.getStoresAvailability(context, context.resources.getString(R.string.pcore_banner).lowercase(), sku, color, size, location?.latitude, location?.longitude, null, null, 6, object : CallFinishedCallback<Array<SCoreStoreWS>> {
                    override fun onFailure(error: WebServiceError) {
                        onWebRequestFailure(error, context)
                    }

                    override fun onSuccess(result: Array<SCoreStoreWS>) {
                        // create StoreFinderSearchPageWS from this result in order for it to be compatible with our storeSearchSuccess function
                        val searchResult = StoreFinderSearchPageWS(null, null, null, null, null, null, location?.latitude, location?.longitude, null)
                        searchResult.sCoreStores = result
                        storeSearchSuccess(searchResult, context.getString(R.string.generic_current_location), context)
                    }
                })
            else
                StoreWebService.getStoresAvailabilityPreferredStore(context, preferredStoreId, context.resources.getString(R.string.pcore_banner).lowercase(), sku, color, size, null, 6, object : CallFinishedCallback<Array<SCoreStoreWS>> {
                    // Availability search keyed by the preferred store id instead of coordinates,
                    // with the same sku, color and size.
                    override fun onFailure(error: WebServiceError) {
                        onWebRequestFailure(error, context)
                    }

                    override fun onSuccess(result: Array<SCoreStoreWS>) {
                        // create StoreFinderSearchPageWS from this result in order for it to be compatible with our storeSearchSuccess function
                        val searchResult = StoreFinderSearchPageWS(null, null, null, null, null, null, location?.latitude, location?.longitude, null)
                        searchResult.sCoreStores = result
                        storeSearchSuccess(searchResult, context.getString(R.string.generic_current_location), context)
                    }
                })
        }
    }

    /**
     * Mirrors the coordinate version, but places the text term in the fifth field of the wrapper
     * and reports it as the search term.
     */
    private fun getUnAuthenticatedStores(searchString: String?, size: String?, color: String?, radius: Int?, sku: String?, context: Context, preferredStoreId: String?) {
        if (sku == null) {
            if(preferredStoreId == null)
                // Here the coordinate slots are null and the text goes in the slot that the
                // coordinate version leaves null.
                StoreWebService.getStoresLocation(context, context.resources.getString(R.string.pcore_banner).lowercase(), null, null, searchString, null, 6, object : CallFinishedCallback<Array<SCoreStoreWS>> {
                    override fun onFailure(error: WebServiceError) {
                        onWebRequestFailure(error, context)
                    }

                    override fun onSuccess(result: Array<SCoreStoreWS>) {
                        // create StoreFinderSearchPageWS from this result in order for it to be compatible with our storeSearchSuccess function
                        val searchResult = StoreFinderSearchPageWS(null, null, null, null, searchString, null, null, null, null)
                        searchResult.sCoreStores = result
                        storeSearchSuccess(searchResult, searchString, context)
                    }
                })
            else
                    StoreWebService.getStoresByLocationPreferredStore(context, preferredStoreId, context.resources.getString(R.string.pcore_banner).lowercase(), null, 6, object : CallFinishedCallback<Array<SCoreStoreWS>> {
                        // The request does not carry searchString, but the success wrapper and
                        // lastSearchTerm still use it.
                        override fun onFailure(error: WebServiceError) {
                            onWebRequestFailure(error, context)
                        }

                        override fun onSuccess(result: Array<SCoreStoreWS>) {
                            // create StoreFinderSearchPageWS from this result in order for it to be compatible with our storeSearchSuccess function
                            val searchResult = StoreFinderSearchPageWS(null, null, null, null, searchString, null, null, null, null)
                            searchResult.sCoreStores = result
                            storeSearchSuccess(searchResult, searchString, context)
                        }
                    })
        } else if (sku != null) {
            // this is a PDP request, where we are only looking for stores that have the item in stock
            if(preferredStoreId == null)
                // The same availability request as the coordinate version, with the text term in
                // place of latitude and longitude.
                StoreWebService.getStoresAvailability(context, context.resources.getString(R.string.pcore_banner).lowercase(), sku, color, size, null, null, searchString, null, 6, object : CallFinishedCallback<Array<SCoreStoreWS>> {
                    override fun onFailure(error: WebServiceError) {
                        onWebRequestFailure(error, context)
                    }

                    override fun onSuccess(result: Array<SCoreStoreWS>) {
                        // create StoreFinderSearchPageWS from this result in order for it to be compatible with our storeSearchSuccess function
                        val searchResult = StoreFinderSearchPageWS(null, null, null, null, searchString, null, null, null, null)
                        searchResult.sCoreStores = result
                        storeSearchSuccess(searchResult, searchString, context)
                    }
                })
            else
                StoreWebService.getStoresAvailabilityPreferredStore(context, preferredStoreId, context.resources.getString(R.string.pcore_banner).lowercase(), sku, color, size, null, 6, object : CallFinishedCallback<Array<SCoreStoreWS>> {
                    // The preferred-store availability request takes no term; the term reaches
                    // only the wrapper and storeSearchSuccess.
                    override fun onFailure(error: WebServiceError) {
                        onWebRequestFailure(error, context)
                    }

                    override fun onSuccess(result: Array<SCoreStoreWS>) {
                        // create StoreFinderSearchPageWS from this result in order for it to be compatible with our storeSearchSuccess function
                        val searchResult = StoreFinderSearchPageWS(null, null, null, null, searchString, null, null, null, null)
                        searchResult.sCoreStores = result
                        storeSearchSuccess(searchResult, searchString, context)
                    }
                })
        }
    }

    /**
     * The single point where results reach observers; success and failure both pass through here.
     */
    private fun propagateSearchData(data: StoreLocatorObservableData) {
        // Removes stores whose address is null, so a stores list [A with address, B without]
        // becomes [A]; sCoreStores set by the unauthenticated paths is left unchanged.
        data.storeSearchResults?.stores = data.storeSearchResults
        ?.stores?.filter { storeWS: StoreWS -> storeWS.address != null }
        try {
            // Reading storeSearchSubjectObservable creates the LiveData if it is missing, so data
            // is not dropped after completeStoreSearchObservable.
            storeSearchSubjectObservable?.value = data
        } catch (caughtError: Throwable) {
            Timber.e("couldn't deliver the data: %s", caughtError.message)
            caughtError.printStackTrace()
            // If delivery throws, the exception's message and toString become a one-entry error
            // list, and ERRORS data built from it is set on the same LiveData.
            val serviceErrors = arrayListOf(ErrorWS(caughtError.message, null, null, null, caughtError.toString(), 0))
            storeSearchSubjectObservable?.value = StoreLocatorObservableData(null, DataChangeType.ERRORS, WebServiceError.initWithErrorList(serviceErrors))
        }
    }

    /**
     * Each analytics event carries its event id under the "&&events" key and is tracked under
     * eventName.
     */
    private fun sendStoreSearchActionEventAnalytics(eventId: String, eventName: String, context: Context) {
        val eventsMap = HashMap<String, String>()
        eventsMap["&&events"] = eventId
        AppAnalytics.getInstance(context).trackEvent(eventName, eventsMap)
    }

    companion object {

        // singleton with common functionality
        private var storeLocatorObservableWebRequests: StoreLocatorObservableWebRequests? = null

        /**
         * Built on first read; the later non-null assertion holds because the branch above assigns
         * the field whenever it is null.
         */
        val instance: StoreLocatorObservableWebRequests
            get() {
                if (storeLocatorObservableWebRequests == null) {
                    storeLocatorObservableWebRequests = StoreLocatorObservableWebRequests()
                }

                return storeLocatorObservableWebRequests!!
            }
    }
}
