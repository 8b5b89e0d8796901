/*
 * Holds the selected store in a LiveData and pushes it to the view as a map marker and detail
 * data. It also sends cart add and edit requests and analytics events. subscribe creates that
 * LiveData, and until it runs, the subscribeTo and setStoreData calls do nothing because they go
 * through safe calls. setStoreData posts a StoreDetailData carrying one store type, and the
 * observers read the type chosen by forceNewApi. Cart methods hand a request to CCoreCartManager,
 * and its callbacks either close the progress dialog and activity or show the error. After
 * starting each call, the cart methods log a Riskified request URL.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.detail

import android.app.Application
import android.content.Context
import android.location.Location

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.universalapplication.utils.ua.UrbanAirshipAutoPilot
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl

import timber.log.Timber

class StoreDetailPresenter(application: Application, view: StoreDetailContract.View)
    : BasePresenter<StoreDetailContract.View>(application), StoreDetailContract.Presenter {

    /**
     * When built by setStoreData, exactly one of the two store fields is non-null.
     */
    class StoreDetailData (val storeWS : StoreWS?, val sCoreStoreWS : SCoreStoreWS?, storeNumber : Int) {
        companion object {
            private const val NOT_IN_LIST = -1
        }

        @DrawableRes
        private var mLastMarkerImage = R.drawable.map_marker_search
        /**
         * The constructor value always replaces this default in init.
         */
        var storeNumber = StoreDetailData.NOT_IN_LIST

        init {
            this.storeNumber = storeNumber
        }
    }

    var observableStoreData : MutableLiveData<StoreDetailData>? = null
    private var observableStoreSearchData : MutableLiveData<StoreLocatorObservableData>? = null

    init {
        setView(view, this)
    }

    override fun subscribeToMapData(forceNewApi: Boolean) {
        // If the posted data holds the other store type, the view receives null for marker and
        // zoom.
        val observer = if (!forceNewApi) {
            Observer<StoreDetailData> {
                view.drawMapMarker(it.sCoreStoreWS, it.storeNumber)
                view.zoomToMarker(it.sCoreStoreWS)
            }
        } else {
            Observer<StoreDetailData> {
                view.drawMapMarker(it.storeWS, it.storeNumber)
                view.zoomToMarker(it.storeWS)
            }
        }
        // In unit tests the observer is never removed. Otherwise it is bound to the view's
        // lifecycleOwner and stops with it.
        if (ManifestUtils.isUnitTest(applicationContext)) {
            observableStoreData?.observeForever(observer)
        } else {
            observableStoreData?.observe(view.lifecycleOwner, observer)
        }
    }

    override fun subscribeToViewData(lastKnownLocation: Location?, forceNewApi: Boolean) {
        val observer = if (!forceNewApi) {
            Observer<StoreDetailData> {
                it.sCoreStoreWS?.let { store -> setViewData(store) }
            }
        } else {
            Observer<StoreDetailData> {
                it.storeWS?.let { store -> setViewData(store) }
            }
        }
        // Logs at error level on every change of the search data, with a generic message when the
        // change is not of type ERRORS.
        val observerError = Observer<StoreLocatorObservableData?> {
            if (it?.dataChangeType == StoreLocatorObservableData.DataChangeType.ERRORS) {
                Timber.e(it?.error?.displayMessage())
            } else {
                Timber.e("Error while subscribeToViewData")
            }
        }
        if (ManifestUtils.isUnitTest(applicationContext)) {
            observableStoreData?.observeForever(observer)
            // Does nothing when subscribe was given a null search LiveData.
            observableStoreSearchData?.observeForever(observerError)
        } else {
            observableStoreData?.observe(view.lifecycleOwner, observer)
            observableStoreSearchData?.observe(view.lifecycleOwner, observerError)
        }
    }

    private fun setViewData(it: StoreWS) {
        view.setupStoreData(it)
    }

    private fun setViewData(it: SCoreStoreWS) {
        view.setupStoreData(it)
    }

    override fun setStoreData(storeData: StoreWS, storeNumber: Int) {
        // LiveData.setValue must be called on the main thread, and it notifies every observer
        // registered by both subscribeTo methods.
        observableStoreData?.value = StoreDetailData(storeData, null, storeNumber)
    }

    override fun setStoreData(sCoreStoreData: SCoreStoreWS, storeNumber: Int) {
        observableStoreData?.value = StoreDetailData(null, sCoreStoreData, storeNumber)
    }

    override fun shareStore(forceNewApi: Boolean) {
        // The store passed to the view may still be null if nothing was set yet, and only a
        // NullPointerException thrown inside the view call is caught.
        if (observableStoreData != null) {
            try {
                if (!forceNewApi) {
                    view.onShareStore(observableStoreData?.value?.sCoreStoreWS)
                } else {
                    view.onShareStore(observableStoreData?.value?.storeWS)
                }
            } catch (npe: NullPointerException) {
                Timber.e("Store detail data was null")
            }
        }
    }

    override
    fun subscribe(observableStoreSearchData: MutableLiveData<StoreLocatorObservableData>?) {
        super.subscribe()
        // The LiveData is created only once, so a repeated subscribe keeps the current store and
        // its observers.
        if (observableStoreData == null) observableStoreData = MutableLiveData()
        this.observableStoreSearchData = observableStoreSearchData
    }

    override fun addCCoreCartEntry(cartAddWS: CartAddWS, productSku: String, productSize: String) {
        // A request with a pickup store becomes a "PICK" entry for that store, and one without
        // becomes a "SHIP" entry with no store.
        val cCoreCartAddWS = if (cartAddWS.pickupStore != null) {
            CCoreCartAddWS(
                productSku,
                productSize,
                null,
                null,
                cartAddWS.productQuantity.toString(),
                cartAddWS.entryType,
                null,
                "PICK",
                cartAddWS.pickupStore
            )
        } else {
            CCoreCartAddWS(
                productSku, productSize, null,
                null, cartAddWS.productQuantity.toString(),
                cartAddWS.entryType, null, "SHIP", null
            )
        }
        CCoreCartManager.getInstance().addCCoreCartEntry(applicationContext, cCoreCartAddWS, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                view.dismissActivity()
                val itemList: List<CCoreCartItemsWS?>? = result.cartItems
                // Get last item
                val lastCartIndex = itemList?.size?.minus(1) ?: 0
                val lastCartItemWS: CCoreCartItemsWS? = result.cartItems?.get(lastCartIndex)
                lastCartItemWS?.productInfo?.let { product ->
                    UrbanAirshipAutoPilot.onAddToCart(product)
                }
            }

            override fun onFailure(error: WebServiceError) {
                // Unauthenticated failures leave the progress dialog open and show no message
                // here.
                if (!isUnauthenticatedFailure(error)) {
                    view.dismissProgressDialog()
                    error.displayMessage()?.let { view.onProductAddToCartFailure(it) }
                }
            }
        }
        )

        // Logged right after the request is issued, without waiting for its result.
        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/cartItems/addCartItem"))
    }

    override fun editCCoreCartEntry(cCoreCartEditItemWS: CCoreCartEditItemWS) {
        // Rebuilds the request from the caller's fields, choosing "PICK" with the location when
        // locationId is set and "SHIP" with no location otherwise.
        val cCoreCartAddWS = if (cCoreCartEditItemWS.locationId != null) {
            CCoreCartEditItemWS(
                cCoreCartEditItemWS.sku,
                cCoreCartEditItemWS.size,
                cCoreCartEditItemWS.productQuantity,
                cCoreCartEditItemWS.productType,
                cCoreCartEditItemWS.cartItemId,
                null,
                "PICK",
                cCoreCartEditItemWS.locationId,
                null
            )
        } else {
            CCoreCartEditItemWS(cCoreCartEditItemWS.sku, cCoreCartEditItemWS.size, cCoreCartEditItemWS.productQuantity,
                cCoreCartEditItemWS.productType, cCoreCartEditItemWS.cartItemId,
                null, "SHIP", null, null)
        }
        CCoreCartManager.getInstance().editCCoreCartEntry(applicationContext, cCoreCartAddWS, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                view.dismissActivity()
            }

            override fun onFailure(error: WebServiceError) {
                if (!isUnauthenticatedFailure(error)) {
                    view.dismissProgressDialog()
                    // Edit failures are reported through the add-to-cart failure callback.
                    error.displayMessage()?.let { view.onProductAddToCartFailure(it) }
                }
            }
        }
        )

        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/cartItems/editCartItem"))
    }

    override fun editCartEntry(cCoreCartEditItemWS: CCoreCartEditItemWS) {
        CCoreCartManager.getInstance().editCCoreCartEntry(applicationContext, cCoreCartEditItemWS, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                view.dismissActivity()
            }

            // Every failure, unauthenticated ones included, closes the dialog and goes to
            // onEditCartProductFailure.
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                error.displayMessage()?.let { view.onEditCartProductFailure(it) }
            }
        }
        )

        RiskifiedUtils.logRiskifiedRequest(applicationContext,
            getOriginalUrl("api/users/carts/{guid}/entries"))
    }

    override fun sendPreferredStoreAnalytics(storeID: String?, context: Context) {
        val params = HashMap<String, String>()
        // A non-blank store ID sends event185 and anything else sends event186, both under the
        // same "my-store-action" name.
        if (storeID.isNotNullOrBlank()) {
            params["&&events"] = "event185"
            AppAnalytics.getInstance(context).trackEvent("my-store-action", params)
        } else {
            params["&&events"] = "event186"
            AppAnalytics.getInstance(context).trackEvent("my-store-action", params)
        }
    }
}
