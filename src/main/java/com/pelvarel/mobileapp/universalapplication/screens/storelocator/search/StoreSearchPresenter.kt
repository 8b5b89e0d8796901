/*
 * Connects the store search screen to the locator's shared search results and to the device
 * location. subscribe must run before subscribeToData: it stores the LiveData that subscribeToData
 * observes, and with none stored no observer is attached. searchByCurrentLocation asks the view
 * for a fresh location and hands the coordinates to the host activity's search.
 * getLaunchStoreCoordinate fetches the reservation launch stores itself and publishes them through
 * StoreLocatorObservableWebRequests, so they reach the observers like any other search.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search

import android.app.Application
import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableWebRequests
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.services.LaunchStoreWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class StoreSearchPresenter(application: Application, view: StoreSearchContract.View) :
    BasePresenter<StoreSearchContract.View>(application), StoreSearchContract.Presenter {

    /**
     * Null until subscribe, which may also set it to null; either way subscribeToData then
     * attaches nothing.
     */
    private var observableData: MutableLiveData<StoreLocatorObservableData>? = null

    init {
        setView(view, this)
    }

    override fun subscribe(observableData: MutableLiveData<StoreLocatorObservableData>?) {
        super.subscribe()
        this.observableData = observableData
    }

    override fun subscribeToData(isAppReservationFlow: Boolean) {
        // A finished search shows its term and the results controls; a failed one stops the
        // progress bar and shows the error.
        val observer = Observer<StoreLocatorObservableData> { data ->
            when (data.dataChangeType) {
                StoreLocatorObservableData.DataChangeType.STORE_SEARCH -> {
                    // The term is read from the singleton when the event arrives; it is not
                    // carried in the event.
                    view.setSearchState(StoreLocatorObservableWebRequests.instance.lastSearchTerm, true)
                    view.updateData(data.storeSearchResults)
                }
                StoreLocatorObservableData.DataChangeType.ERRORS -> {
                    view.changeProgressBarVisibility(false)
                    data.error?.displayMessage()?.let { view.showErrorMessage(it) }
                }
            }
        }
        // observeForever needs no LifecycleOwner and stays attached until it is removed. observe
        // ties the observer to the view's lifecycle, so events arrive only while the view is
        // started, and the observer is dropped when the view is destroyed. Each call attaches one
        // more observer.
        if (ManifestUtils.isUnitTest(applicationContext)) {
            observableData?.observeForever(observer)
        } else {
            observableData?.observe(view.lifecycleOwner, observer)
        }
    }

    override fun searchByCurrentLocation() {
        view.getCurrentLocationForStoreSearch(true, object : LocationUtils.OnLocationResultCallback {
            override fun onLocationReceived(location: Location) {
                // This presenter hides the progress bar shown here only on an ERRORS event or a
                // location error.
                view.changeProgressBarVisibility(true)
                view.delegateStoreSearch(LatLng(location.latitude, location.longitude))
            }

            override fun onPermissionDenied() {
                // Without the location the user types a place instead.
                view.showSearchView()
            }

            override fun onPermissionDeniedForever() {
                view.showNavigateToAppSettingsDialog()
            }

            override fun onError(message: String) {
                Timber.e(message)
                view.changeProgressBarVisibility(false)
            }
        })
    }

    /**
     * Shows a progress dialog that neither callback here dismisses. The mode is the enum's text
     * parsed as an Int, so that text must be a number or toInt throws NumberFormatException.
     */
    override fun getLaunchStoreCoordinate(productSku: String?, latitude: Double, longitude: Double) {
        view.showProgressDialogWithMessage(R.string.generic_loading_a11y)
        LaunchStoreWebService.getLaunchLocator(applicationContext,
            productSku,
            latitude,
            longitude,
            PDPUtils.SkuProcedureMode.APP_RESERVATION.toString().toInt(),
            null,
            object : CallFinishedCallback<StoreFinderSearchPageWS> {
                override fun onSuccess(result: StoreFinderSearchPageWS) {
                    // The launch stores go to every locator screen like any other search result.
                    StoreLocatorObservableWebRequests.instance.storeSearchSuccess(
                        result, applicationContext.getString(R.string.generic_current_location), applicationContext)
                    view.updateLaunchStoreResultUI(result)
                }

                override fun onFailure(error: WebServiceError) {
                    // The error is only logged; the view decides what the user sees.
                    Timber.e("get launch stores failure: %s", error.displayMessage())
                    view.onGetLaunchStoreFailure()
                }
            })
    }
}
