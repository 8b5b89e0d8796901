package com.pelvarel.mobileapp.universalapplication.screens.storelocator

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.google.android.gms.maps.model.LatLng

/**
 * What the store locator fragments (search, map, list, recent searches, detail) ask of the
 * activity hosting them: running searches, sharing the search results, opening the detail screen,
 * calling or routing to a store and handing a choice back to the caller.
 */
interface StoreLocatorActivityCallbacks {

    /** The search results all locator screens observe. */
    val observableStores: MutableLiveData<StoreLocatorObservableData>?

    /** The last term searched with success, or null. */
    fun getLastSearchTerm(): String?

    fun setupToolbar(toolbar: Toolbar?, isHomeAsUpEnabled: Boolean)

    fun handleStoreSearch(searchTerm: String?, productSize: String?, productSku: String?, productQty: Int, productWebKey: String?)

    fun handleStoreSearch(latLng: LatLng?, productSize: String?, productSku: String?, productQty: Int, productWebKey: String?)

    fun handleStoreSearch(latLng: LatLng?, productSize: String?, productSku: String?, productQty: Int, productWebKey: String?, searchRadius: Int)

    /** Reservation flow: the stores chosen go back to the caller. */
    fun handleDoneSelectedStoreClick(selectedStores: ArrayList<StoreWS>)

    fun updateStoreData(stores: List<StoreWS>, focusedPosition: Int? = null)

    fun updateSCoreStoresData(sCoreStores: List<SCoreStoreWS>, focusedPosition: Int? = null)

    /** The preferred store changed: lists and cards redraw their my-store marks. */
    fun setNotifyPreferredStoreChanged()

    /** The preferred store changed: the caller gets RESULT_OK when the locator closes. */
    fun handleFinishPreferredStoreChangeForResult()

    fun handleStoreDetailClick(bundle: Bundle?, store: StoreWS?, position: Int, activity: BaseActivity?, containerId: Int)

    fun handleStoreDetailClick(bundle: Bundle?, sCoreStore: SCoreStoreWS?, position: Int, activity: BaseActivity?, containerId: Int)

    fun handleStoreCallClick(store: StoreWS?)

    fun handleStoreCallClick(sCoreStore: SCoreStoreWS?)

    fun handleStoreDirectionsClick(store: StoreWS?)

    fun handleStoreDirectionsClick(sCoreStore: SCoreStoreWS?)
}
