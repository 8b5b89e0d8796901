package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.map_results

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.StoreResultsPresenter
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreWS

/**
 * The map of search results with its card carousel. Each store operation exists for both store
 * models: [StoreWS] (reservation flow) and [SCoreStoreWS] (every other flow).
 */
interface StoreMapContract {

    interface View : StoreResultsPresenter.ResultsView {

        fun updateData(searchResultStores: List<StoreWS>)

        fun updateSCoreData(sCoreStores: List<SCoreStoreWS>)

        fun updateMarkers(stores: List<StoreWS>?, bestMatchStoreName: String?)

        fun updateSCoreMarkers(sCoreStores: List<SCoreStoreWS>?, bestMatchStoreNumber: String?)

        fun showAlertOnNoStoresAvailable()

        fun clearMapData()

        fun zoomToAllMarkers()

        fun zoomToMarker(store: StoreWS?, position: Int)

        fun zoomToMarker(store: SCoreStoreWS?, position: Int)

        fun animateMarker(store: StoreWS?, position: Int, shouldFocus: Boolean)

        fun animateMarker(store: SCoreStoreWS?, position: Int, shouldFocus: Boolean)

        fun selectStoreInList(position: Int)
    }

    interface Presenter : BaseContract.Presenter {

        fun subscribe(observableData: MutableLiveData<StoreLocatorObservableData>?)

        /** Starts drawing results; call once the map is ready. */
        fun subscribeToData(isAppReservationFlow: Boolean)

        /** A store was picked on the map or in the carousel; position indexes the results. */
        fun storeSelected(position: Int)

        fun addCCoreCartEntry(cartAddWS: CartAddWS, productSku: String, productSize: String)

        fun editCCoreCartEntry(cCoreCartEditItemWS: CCoreCartEditItemWS)

        fun sendPreferredStoreAnalytics(storeID: String?, context: Context)
    }
}
