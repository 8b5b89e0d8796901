package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search

import androidx.lifecycle.MutableLiveData
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableData
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.android.gms.maps.model.LatLng

/**
 * The store search screen: a search field over the map, with a bottom sheet holding the store list
 * or the recent searches. Searches are run by the host activity (delegateStoreSearch).
 */
interface StoreSearchContract {

    interface View : BaseContract.View {

        var searchViewState: StoreSearchFragment.ViewStateBottomSheet?

        fun getCurrentLocationForStoreSearch(wantUpdatedLocation: Boolean, callback: LocationUtils.OnLocationResultCallback)

        fun delegateStoreSearch(latLng: LatLng)

        fun delegateStoreSearch(searchTerm: String)

        fun delegateStoreSearch(latLng: LatLng?, searchRadius: Int)

        fun delegateFavoriteStoreSearchWithoutTitleChange(callback: CallFinishedCallback<Unit>?)

        fun changeProgressBarVisibility(show: Boolean)

        fun clearSearchText()

        fun isProgressBarShown(): Boolean

        fun hideFab()

        fun showFab()

        fun hideSearchView()

        fun showSearchView()

        fun onGetLaunchStoreFailure()

        fun showErrorMessage(message: String)

        fun showNavigateToAppSettingsDialog()

        fun setFabImage(imageResId: Int)

        /** A search ran: shows its term (cleared on the next focus when shouldClearText). */
        fun setSearchState(searchText: String?, shouldClearText: Boolean)

        fun updateData(searchPage: StoreFinderSearchPageWS?)

        fun updateLaunchStoreResultUI(searchPage: StoreFinderSearchPageWS?)
    }

    interface Presenter : BaseContract.Presenter {

        /** Keeps the shared search results to observe in subscribeToData. */
        fun subscribe(observableData: MutableLiveData<StoreLocatorObservableData>?)

        fun subscribeToData(isAppReservationFlow: Boolean)

        /** Searches around the device location, asking for the permission when needed. */
        fun searchByCurrentLocation()

        /** Reservation flow: the stores taking part in the launch of productSku near a location. */
        fun getLaunchStoreCoordinate(productSku: String?, latitude: Double, longitude: Double)
    }
}
