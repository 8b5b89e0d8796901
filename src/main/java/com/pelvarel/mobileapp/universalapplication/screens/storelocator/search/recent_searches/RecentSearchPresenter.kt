/*
 * Loads recent store searches from Realm for the recent-searches view, and watches the store
 * locator's shared data for errors. The Realm and the LiveData both arrive through subscribe, so
 * setupRecentSearches and subscribeToData depend on that call coming first.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.recent_searches

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import com.pelvarel.mobileapp.universalapplication.storage.models.recent_store_search.RecentSearchTransactions

import io.realm.Realm

import timber.log.Timber

class RecentSearchPresenter(application: Application, view: RecentSearchContract.View) : BasePresenter<RecentSearchContract.View>(application), RecentSearchContract.Presenter{

    private var observableData: MutableLiveData<StoreLocatorObservableData>? = null
    init {
        setView(view, this)
    }

    override fun setupRecentSearches() {
        // Hands null to the view when no Realm instance is held.
        view.setUpListOfRecentSearchesCard(realmInstance?.let { RecentSearchTransactions.getRecentSearches(it) })
    }

    override fun subscribe(realmInstance: Realm, observableData: MutableLiveData<StoreLocatorObservableData>?) {
        super.subscribe(realmInstance)
        this.observableData = observableData
    }

    override fun subscribeToData() {
        val observer = Observer<StoreLocatorObservableData> { myObservableData ->
            when(myObservableData.dataChangeType){
                StoreLocatorObservableData.DataChangeType.ERRORS -> {
                    Timber.e(myObservableData.error?.displayMessage())
                }
                else -> {}
            }
        }
        // Under unit tests the observer is added without a lifecycle; otherwise it follows the
        // view's lifecycle owner, and LiveData removes it once that owner is destroyed.
        if (ManifestUtils.isUnitTest(applicationContext)) {
            observableData?.observeForever(observer)
        } else {
            observableData?.observe(view.lifecycleOwner, observer)
        }
    }
}
