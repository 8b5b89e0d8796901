/*
 * Declares how the recent store searches screen and its presenter talk: the presenter reads saved
 * searches and hands them to the view, which draws them as a card.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.recent_searches

import androidx.lifecycle.MutableLiveData

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import com.pelvarel.mobileapp.universalapplication.storage.models.recent_store_search.RecentSearchDB

import io.realm.Realm
import io.realm.RealmList

interface RecentSearchContract {

    interface View : BaseContract.View {

        fun setUpListOfRecentSearchesCard(recentStoreSearchList: RealmList<RecentSearchDB>?)
    }

    interface Presenter : BaseContract.Presenter {

        fun setupRecentSearches()

        /**
         * Must run before subscribeToData, because it supplies the data that call observes.
         */
        fun subscribe(realmInstance: Realm, observableData: MutableLiveData<StoreLocatorObservableData>?)

        fun subscribeToData()
    }
}
