/*
 * Defines the View and Presenter pair for the store detail screen. Most store operations come in
 * two overloads, one taking StoreWS and one taking SCoreStoreWS. On the presenter, a forceNewApi
 * flag picks which of the two the presenter reads. The presenter pushes the chosen store to the
 * view, which draws and zooms the map marker, fills in the details and shares the store. The view
 * reports cart failures back as messages.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.detail

import android.content.Context
import android.location.Location

import androidx.lifecycle.MutableLiveData

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreWS

interface StoreDetailContract {

    interface View: BaseContract.View {

        /**
         * The marker number is the store's position as passed to setStoreData, or -1 when it is
         * not in a list.
         */
        fun drawMapMarker(storeWS: StoreWS?, mMarkerNumber: Int)

        fun drawMapMarker(sCoreStoreWS: SCoreStoreWS?, mMarkerNumber: Int)

        fun animateMarker(storeWS: StoreWS?, mLastClickedMarkerNumber: Int, animateMarker : Boolean)

        fun animateMarker(sCoreStoreWS: SCoreStoreWS?, mLastClickedMarkerNumber: Int, animateMarker : Boolean)

        fun zoomToMarker(storeWS: StoreWS?)

        fun zoomToMarker(sCoreStoreWS: SCoreStoreWS?)

        fun onShareStore(storeWS: StoreWS?)

        fun onShareStore(sCoreStoreWS: SCoreStoreWS?)

        fun onProductAddToCartFailure(message: String)

        fun onEditCartProductFailure(message: String)

        fun dismissActivity()

        fun setupStoreData(storeWS: StoreWS?)
        fun setupStoreData(sCoreStoreWS: SCoreStoreWS?)
    }

    interface Presenter: BaseContract.Presenter {

        /**
         * With the default false, the presenter reads the SCoreStoreWS form, and true reads the
         * StoreWS form.
         */
        fun subscribeToMapData(forceNewApi: Boolean = false)

        fun subscribeToViewData(lastKnownLocation: Location?, forceNewApi: Boolean = false)

        fun setStoreData(storeData: StoreWS, storeNumber: Int)

        fun setStoreData(sCoreStoreData: SCoreStoreWS, storeNumber: Int)

        fun shareStore(forceNewApi: Boolean = false)

        /**
         * Must be called before the other subscribe and set calls, since it creates the store
         * LiveData they use.
         */
        fun subscribe(observableStoreSearchData: MutableLiveData<StoreLocatorObservableData>?)

        fun addCCoreCartEntry(cartAddWS: CartAddWS, productSku: String, productSize: String)

        fun editCCoreCartEntry(cCoreCartEditItemWS: CCoreCartEditItemWS)

        /**
         * Unlike editCCoreCartEntry, this sends the given request unchanged.
         */
        fun editCartEntry(cCoreCartEditItemWS: CCoreCartEditItemWS)

        fun sendPreferredStoreAnalytics(storeID: String?, context: Context)
    }
}
