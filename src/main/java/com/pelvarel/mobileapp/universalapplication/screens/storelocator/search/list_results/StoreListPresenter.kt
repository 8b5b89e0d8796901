/*
 * Feeds the list screen from the locator's shared LiveData and inherits the cart requests and
 * analytics of StoreResultsPresenter. subscribe stores the LiveData and must come before
 * subscribeToData, which attaches an observer to it. That observer is tied to the view's lifecycle
 * unless ManifestUtils.isUnitTest is true.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.list_results

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.StoreResultsPresenter
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import timber.log.Timber

class StoreListPresenter(application: Application, view: StoreListContract.View) :
    StoreResultsPresenter<StoreListContract.View>(application), StoreListContract.Presenter {

    /**
     * Null until subscribe; without it, subscribeToData attaches nothing.
     */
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
                    // A page that carries sCoreStores goes to the store service adapter, and any
                    // stores it also has are not shown. The view gets a new array, not the page's
                    // own collection.
                    if (sCoreStores != null) {
                        view.updateSCoreData(sCoreStores.toList().toTypedArray())
                    } else {
                        // A null page or a null stores list gives an empty list, which replaces
                        // the launch store rows with none.
                        view.updateData(results?.stores.orEmpty())
                    }
                }
                StoreLocatorObservableData.DataChangeType.ERRORS -> {
                    // Logs the message, or null when there is none, then empties both lists.
                    Timber.e(data.error?.displayMessage())
                    view.clearListData()
                }
            }
        }
        // observeForever stays attached until it is removed; observe follows view.lifecycleOwner.
        if (ManifestUtils.isUnitTest(applicationContext)) {
            observableData?.observeForever(observer)
        } else {
            observableData?.observe(view.lifecycleOwner, observer)
        }
    }
}
