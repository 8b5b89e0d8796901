package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.map_results

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.StoreResultsPresenter
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import timber.log.Timber

class StoreMapPresenter(application: Application, view: StoreMapContract.View) :
    StoreResultsPresenter<StoreMapContract.View>(application), StoreMapContract.Presenter {

    private var observableData: MutableLiveData<StoreLocatorObservableData>? = null
    private var isAppReservationFlow = false
    private var stores: List<StoreWS> = emptyList()
    private var sCoreStores: List<SCoreStoreWS> = emptyList()
    private var selectedPosition = 0

    init {
        setView(view, this)
    }

    override fun subscribe(observableData: MutableLiveData<StoreLocatorObservableData>?) {
        super.subscribe()
        this.observableData = observableData
    }

    override fun subscribeToData(isAppReservationFlow: Boolean) {
        this.isAppReservationFlow = isAppReservationFlow
        val observer = Observer<StoreLocatorObservableData> { data ->
            when (data.dataChangeType) {
                StoreLocatorObservableData.DataChangeType.STORE_SEARCH -> showResults(data)
                StoreLocatorObservableData.DataChangeType.ERRORS -> Timber.e(data.error?.displayMessage())
            }
        }
        if (ManifestUtils.isUnitTest(applicationContext)) {
            observableData?.observeForever(observer)
        } else {
            observableData?.observe(view.lifecycleOwner, observer)
        }
    }

    /**
     * The reservation flow lists launch stores ([StoreWS]); every other flow the store service's
     * [SCoreStoreWS]. The first result is the best match: drawn opaque and focused.
     */
    private fun showResults(data: StoreLocatorObservableData) {
        selectedPosition = 0
        if (isAppReservationFlow) {
            stores = data.storeSearchResults?.stores.orEmpty()
            view.updateData(stores)
            if (stores.isNotEmpty()) {
                view.updateMarkers(stores, stores[0].name)
                view.zoomToAllMarkers()
            }
        } else {
            sCoreStores = data.storeSearchResults?.sCoreStores?.toList().orEmpty()
            view.updateSCoreData(sCoreStores)
            if (sCoreStores.isNotEmpty()) {
                view.updateSCoreMarkers(sCoreStores, sCoreStores[0].storeNumber)
                view.zoomToAllMarkers()
            }
        }
    }

    override fun storeSelected(position: Int) {
        val previous = selectedPosition
        if (isAppReservationFlow) {
            if (position !in stores.indices) return
            if (previous != position && previous in stores.indices) {
                view.animateMarker(stores[previous], previous, false)
            }
            selectedPosition = position
            view.animateMarker(stores[position], position, true)
            view.zoomToMarker(stores[position], position)
        } else {
            if (position !in sCoreStores.indices) return
            if (previous != position && previous in sCoreStores.indices) {
                view.animateMarker(sCoreStores[previous], previous, false)
            }
            selectedPosition = position
            view.animateMarker(sCoreStores[position], position, true)
            view.zoomToMarker(sCoreStores[position], position)
        }
    }
}
