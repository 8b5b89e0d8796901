/*
 * Declares the view and presenter interfaces for the store list screen. The view takes results
 * either as a StoreWS list or as an SCoreStoreWS array, and can clear them. The presenter adds and
 * edits cart entries, sends preferred-store analytics and subscribes to store locator LiveData.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.list_results

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.StoreResultsPresenter
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreWS

interface StoreListContract {
    /**
     * Extends StoreResultsPresenter.ResultsView, so an implementation also meets that interface.
     */
    interface View : StoreResultsPresenter.ResultsView {
        fun updateData(storeList: List<StoreWS>)
        fun updateSCoreData(storeData: Array<SCoreStoreWS>)
        fun clearListData()
    }

    interface Presenter : BaseContract.Presenter {
        fun addCCoreCartEntry(cartAddWS: CartAddWS, productSku: String, productSize: String)
        fun editCCoreCartEntry(cCoreCartEditItemWS: CCoreCartEditItemWS)
        fun sendPreferredStoreAnalytics(storeID: String?, context: Context)
        fun subscribe(observableData: MutableLiveData<StoreLocatorObservableData>)
        /**
         * isLoadMoreStoreApi defaults to false, so callers may omit it.
         */
        fun subscribeToData(isLoadMoreStoreApi: Boolean = false)
    }
}
