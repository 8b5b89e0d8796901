package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.map_results

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import com.pelvarel.mobileapp.universalapplication.utils.ua.UrbanAirshipAutoPilot
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import timber.log.Timber

class StoreMapPresenter(application: Application, view: StoreMapContract.View) :
    BasePresenter<StoreMapContract.View>(application), StoreMapContract.Presenter {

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

    override fun addCCoreCartEntry(cartAddWS: CartAddWS, productSku: String, productSize: String) {
        // A pickup store makes this a "PICK" entry for that store; without one it is "SHIP".
        val cCoreCartAddWS = if (cartAddWS.pickupStore != null) {
            CCoreCartAddWS(productSku, productSize, null, null, cartAddWS.productQuantity.toString(),
                cartAddWS.entryType, null, "PICK", cartAddWS.pickupStore)
        } else {
            CCoreCartAddWS(productSku, productSize, null, null, cartAddWS.productQuantity.toString(),
                cartAddWS.entryType, null, "SHIP", null)
        }
        CCoreCartManager.getInstance().addCCoreCartEntry(applicationContext, cCoreCartAddWS, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                view.dismissActivity()
                result.cartItems?.lastOrNull()?.productInfo?.let { product ->
                    UrbanAirshipAutoPilot.onAddToCart(product)
                }
            }

            override fun onFailure(error: WebServiceError) {
                if (!isUnauthenticatedFailure(error)) {
                    view.dismissProgressDialog()
                    error.displayMessage()?.let { view.onProductAddToCartFailure(it) }
                }
            }
        })
    }

    override fun editCCoreCartEntry(cCoreCartEditItemWS: CCoreCartEditItemWS) {
        // Rebuilt as "PICK" when a store is set and "SHIP" otherwise.
        val editItem = if (cCoreCartEditItemWS.locationId != null) {
            CCoreCartEditItemWS(cCoreCartEditItemWS.sku, cCoreCartEditItemWS.size, cCoreCartEditItemWS.productQuantity,
                cCoreCartEditItemWS.productType, cCoreCartEditItemWS.cartItemId, null, "PICK", cCoreCartEditItemWS.locationId, null)
        } else {
            CCoreCartEditItemWS(cCoreCartEditItemWS.sku, cCoreCartEditItemWS.size, cCoreCartEditItemWS.productQuantity,
                cCoreCartEditItemWS.productType, cCoreCartEditItemWS.cartItemId, null, "SHIP", null, null)
        }
        CCoreCartManager.getInstance().editCCoreCartEntry(applicationContext, editItem, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                view.dismissActivity()
            }

            override fun onFailure(error: WebServiceError) {
                if (!isUnauthenticatedFailure(error)) {
                    view.dismissProgressDialog()
                    error.displayMessage()?.let { view.onEditCartProductFailure(it) }
                }
            }
        })
    }

    /** event185 when a preferred store was set before, event186 when none was. */
    override fun sendPreferredStoreAnalytics(storeID: String?, context: Context) {
        val params = HashMap<String, String>()
        params["&&events"] = if (storeID.isNotNullOrBlank()) "event185" else "event186"
        AppAnalytics.getInstance(context).trackEvent("my-store-action", params)
    }
}
