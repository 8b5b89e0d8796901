package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.list_results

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
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import timber.log.Timber

class StoreListPresenter(application: Application, view: StoreListContract.View) :
    BasePresenter<StoreListContract.View>(application), StoreListContract.Presenter {

    private var observableData: MutableLiveData<StoreLocatorObservableData>? = null

    init {
        setView(view, this)
    }

    override fun subscribe(observableData: MutableLiveData<StoreLocatorObservableData>) {
        super.subscribe()
        this.observableData = observableData
    }

    /**
     * Lists every search result as it arrives: launch stores ([updateData]) or the store service's
     * stores ([updateSCoreData]). A failed search empties the list. isLoadMoreStoreApi is accepted
     * for callers paging results; a page replaces the list all the same.
     */
    override fun subscribeToData(isLoadMoreStoreApi: Boolean) {
        val observer = Observer<StoreLocatorObservableData> { data ->
            when (data.dataChangeType) {
                StoreLocatorObservableData.DataChangeType.STORE_SEARCH -> {
                    val results = data.storeSearchResults
                    val sCoreStores = results?.sCoreStores
                    if (sCoreStores != null) {
                        view.updateSCoreData(sCoreStores.toList().toTypedArray())
                    } else {
                        view.updateData(results?.stores.orEmpty())
                    }
                }
                StoreLocatorObservableData.DataChangeType.ERRORS -> {
                    Timber.e(data.error?.displayMessage())
                    view.clearListData()
                }
            }
        }
        if (ManifestUtils.isUnitTest(applicationContext)) {
            observableData?.observeForever(observer)
        } else {
            observableData?.observe(view.lifecycleOwner, observer)
        }
    }

    override fun addCCoreCartEntry(cartProductAddBody: CartAddWS, code: String, size: String) {
        // A pickup store makes this a "PICK" entry for that store; without one it is "SHIP".
        val cCoreCartAddWS = if (cartProductAddBody.pickupStore != null) {
            CCoreCartAddWS(code, size, null, null, cartProductAddBody.productQuantity.toString(),
                cartProductAddBody.entryType, null, "PICK", cartProductAddBody.pickupStore)
        } else {
            CCoreCartAddWS(code, size, null, null, cartProductAddBody.productQuantity.toString(),
                cartProductAddBody.entryType, null, "SHIP", null)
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

    override fun editCCoreCartEntry(productAddBody: CCoreCartEditItemWS) {
        val editItem = if (productAddBody.locationId != null) {
            CCoreCartEditItemWS(productAddBody.sku, productAddBody.size, productAddBody.productQuantity,
                productAddBody.productType, productAddBody.cartItemId, null, "PICK", productAddBody.locationId, null)
        } else {
            CCoreCartEditItemWS(productAddBody.sku, productAddBody.size, productAddBody.productQuantity,
                productAddBody.productType, productAddBody.cartItemId, null, "SHIP", null, null)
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
    override fun sendPreferredStoreAnalytics(storeNum: String, context: Context) {
        val params = HashMap<String, String>()
        params["&&events"] = if (storeNum.isNotNullOrBlank()) "event185" else "event186"
        AppAnalytics.getInstance(context).trackEvent("my-store-action", params)
    }
}
