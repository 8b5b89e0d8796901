/*
 * Shows store search results as numbered markers on a Google map, alongside a scaling horizontal
 * list of the same stores, and relays the user's actions on them to a presenter and to the hosting
 * activity. The map is obtained asynchronously in setupGoogleMap; only once it is ready does the
 * presenter get asked for data, which then comes back through updateData, updateMarkers and their
 * SCore counterparts. Two parallel lists, mapMarkers and markerStorePositions, tie each drawn
 * marker to its store's position in the list, so marker taps and list snaps resolve to the same
 * position. Only one of the two list adapters is created, chosen by the "IsAppReservationFlow"
 * argument, and the other stays null. Setting a preferred store either calls the user web service
 * or, for signed-out users, builds the record locally, and in both cases saves it to Realm.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.map_results

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentStoreMapBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorItemClickListener
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.appendUserSelectedStores
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreTransactions
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.MapMarkerUtils
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.PreferredStoreWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.SetPreferredStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.pelvarel.mobileapp.widgets.ScalingRecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import io.realm.Realm

import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

/**
 * [StoreMapFragment] displays the map view containing a number of store markers when find a store
 * is performed.
 *
 * Layout/views for [StoreMapFragment] can be found in [R.layout.fragment_store_map].
 *
 * Presenter logic for [StoreMapFragment] can be found in [StoreMapPresenter].
 */
class StoreMapFragment : BaseFragment(),
        StoreMapContract.View,
        GoogleMap.OnMarkerClickListener,
        StoreLocatorItemClickListener {


    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentStoreMapBinding? = null
    /**
     * Throws if read outside the view lifecycle, so callbacks that can arrive late check
     * isAttached or getValidatedActivity before touching it.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only in setPresenter; until that runs, every storeMapPresenter?. call in this class
     * does nothing.
     */
    private var storeMapPresenter: StoreMapContract.Presenter? = null
    /**
     * Used only in the reservation flow; stays null otherwise (see setUpRecyclerView).
     */
    private var storesAdapter: StoreMapResultsRecyclerViewAdapter? = null
    /**
     * Used only outside the reservation flow; stays null when storesAdapter is in use.
     */
    var sCoreAdapter: StoreMapResultsSCoreRecyclerViewAdapter? = null

    /**
     * Null until getMapAsync delivers the map in setupGoogleMap.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Set true only after padding, location layer and the marker listener are configured, so
     * isMapReady does not report true for a half-configured map.
     */
    private var isMapLoaded = false
    /**
     * Markers in drawing order. Stores without coordinates get no marker, so an index here is not
     * the store's list position; markerStorePositions holds that.
     */
    private val mapMarkers = ArrayList<Marker>()
    /**
     * Parallel to mapMarkers: entry i is the list position of the store that mapMarkers[i] stands
     * for. Both lists are added to together and cleared together. Example: if only stores 0 and 2
     * have coordinates, mapMarkers is [m0, m2] and this list is [0, 2].
     */
    private val markerStorePositions = ArrayList<Int>()
    /**
     * Current StoreWS results, starting from the "SelectedStoreListKey" argument and replaced by
     * updateData, reservedStoreDataChanged and updateStoreData.
     */
    private var stores = listOf<StoreWS>()
    private var storeLocatorActivityCallbacks: StoreLocatorActivityCallbacks? = null

    /**
     * The reference to the item position that will be 'focused' if not visible on the
     * recyclerview currently.
     */
    private var focusedPosition: Int? = null



    /**
     * newInstance keeps the caller's Bundle as arguments; onViewCreated reads
     * "SelectedStoreListKey" from it, and setUpRecyclerView and setupGoogleMap read
     * "IsAppReservationFlow".
     */
    companion object {

        fun newInstance(extras: Bundle?): StoreMapFragment {
            val fragment = StoreMapFragment()
            fragment.arguments = extras

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FragmentStoreMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Fails fast with a descriptive ClassCastException when the host does not implement
     * StoreLocatorActivityCallbacks, because the rest of the fragment routes store data and clicks
     * through it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            storeLocatorActivityCallbacks = context as StoreLocatorActivityCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement StoreLocatorActivityCallbacks")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter instance is not kept here; storeMapPresenter is filled only through
        // setPresenter. Without an application nothing is created.
        getApplication()?.let { StoreMapPresenter(it, this) }
    }

    /**
     * Subscribes the presenter to the activity's store stream before the map exists. Data drawing
     * still waits for the map, because subscribeToData is called only from setupGoogleMap.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storeMapPresenter?.subscribe(storeLocatorActivityCallbacks?.observableStores)

        // Missing arguments or a missing list give an empty list rather than null.
        stores = arguments?.getParcelableArrayList<StoreWS>("SelectedStoreListKey") ?: listOf()

        setupGoogleMap()
        setUpRecyclerView()
    }

    /**
     * Unsubscribes first so presenter callbacks stop before the binding is released on the last
     * line; reading binding after that would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        storeMapPresenter?.unSubscribe()
        try {
            // Setting the my-location layer can throw SecurityException when location permission
            // is absent, so the call is wrapped.
            googleMap?.isMyLocationEnabled = false
        } catch (securityException: SecurityException) {
            Timber.e("we don't have the permission to turn this off?")
        }
        _binding = null
    }

    /* Lifecycle Events */
    override fun onResume() {
        super.onResume()
        // Re-enables the location layer on each resume, for example after permission is granted
        // elsewhere. If the map has not loaded yet this does nothing; setupGoogleMap calls it
        // again once the map is ready.
        enableMyLocationOnMap()
    }

    /* OnMarkerClickListener */
    override fun onMarkerClick(marker: Marker): Boolean {
        // markerStorePositions maps a marker's index in mapMarkers to the store's list position,
        // for both the presenter and the RecyclerView.
        mapMarkers.indices.forEach { index ->
            if (marker == mapMarkers[index]) {
                //Select store in the presenter - then let that event truck through so that we can select the
                //item in the RecyclerView instead.
                storeMapPresenter?.storeSelected(markerStorePositions[index])
                selectStoreInList(markerStorePositions[index])
            }
        }
        return true
    }

    /* StoreMapContract.View */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if handed a presenter that is not a
        // StoreMapContract.Presenter.
        storeMapPresenter = presenter as StoreMapContract.Presenter
    }

    override fun dismissActivity() {
        if (isAttached()) {
            activity?.finish()
        }
    }

    /**
     * Opens product search scoped to the given store, then finishes this activity so the user does
     * not return to the locator.
     */
    override fun shopStoreInventory(storeNumber: String?) {
        getValidatedActivity()?.let { activity ->
            startActivity(ProductSearchFragment.shopStoreInventoryIntent(activity, storeNumber))
            activity.finish()
        }
    }

    /**
     * position must be a valid index into stores, since stores[position] is read directly. The
     * marker at that position is drawn fully opaque, the list scrolls to it, and the activity
     * receives the new list with the position.
     */
    override fun reservedStoreDataChanged(stores: List<StoreWS>, position: Int) {
        if (isAttached()) {
            this.stores = stores
            updateMarkers(stores, stores[position].name)
            binding.scalingRecyclerViewMapResults.scrollToPosition(position)
            storeLocatorActivityCallbacks?.updateStoreData(stores, position)
        }
    }

    override fun reservedStoreMaxReached() {
        getValidatedActivity()?.let {
            Toast.makeText(it, it.getString(R.string.store_locator_select_stores_max_reached), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * The analytics call receives the preferred store id read before it is changed. Signed-in
     * users get the server's PreferredStoreWS, which is then saved to shared preferences and
     * Realm. Signed-out users get a PreferredStoreWS built from the StoreWS fields and saved the
     * same way, with no network call. With shouldDismiss, the activity finishes with RESULT_OK.
     */
    override fun setMyStoreClicked(shouldDismiss: Boolean ,storeWS: StoreWS, position: Int?) {
        getValidatedActivity()?.let { activity ->
            storeMapPresenter?.sendPreferredStoreAnalytics(WebServiceSharedPrefManager(activity).preferredStoreId,activity)
            if (WebService.isAuthenticated(activity)) {
                UserWebService.setPreferredStore(activity, SetPreferredStoreWS(storeWS.storeNumber), object : CallFinishedCallback<PreferredStoreWS> {
                    override fun onSuccess(preferredStoreWS: PreferredStoreWS) {
                        WebServiceSharedPrefManager(activity).preferredStoreId = preferredStoreWS.storeId

                        val preferredStoreDB = PreferredStoreTransactions.convertFromWS(preferredStoreWS)
                        PreferredStoreTransactions.save(Realm.getDefaultInstance(), preferredStoreDB)
                        sCoreAdapter?.notifyDataSetChanged()
                        storeLocatorActivityCallbacks?.setNotifyPreferredStoreChanged()
                        storeLocatorActivityCallbacks?.handleFinishPreferredStoreChangeForResult()
                        if(shouldDismiss){
                            activity.setResult(Activity.RESULT_OK, Intent())
                            activity.finish()
                        }
                    }

                    // On failure nothing is saved, and a dialog appears only when the error has a
                    // display message.
                    override fun onFailure(webServiceError: WebServiceError) {
                        webServiceError.displayMessage()?.let { message -> showErrorDialog(message) }
                    }
                })
            } else {
                // Arguments are positional; the fifth is passed as null here and in the SCore
                // variant below.
                val preferredStoreWS = PreferredStoreWS(
                    storeWS.storeNumber,
                    storeWS.displayName,
                    storeWS.address?.phone,
                    storeWS.address?.line1,
                    null,
                    storeWS.address?.town,
                    storeWS.address?.region?.name,
                    storeWS.address?.country?.name,
                    storeWS.address?.postalCode,
                    storeWS.address?.region?.isocodeShort
                )
                WebServiceSharedPrefManager(activity).preferredStoreId = preferredStoreWS.storeId
                val preferredStoreDB = PreferredStoreTransactions.convertFromWS(preferredStoreWS)
                PreferredStoreTransactions.save(Realm.getDefaultInstance(), preferredStoreDB)
                sCoreAdapter?.notifyDataSetChanged()
                // Unlike the signed-in branch, this branch does not call
                // setNotifyPreferredStoreChanged before finishing.
                storeLocatorActivityCallbacks?.handleFinishPreferredStoreChangeForResult()
                if(shouldDismiss){
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                }
            }
        }
    }

    /**
     * Same flow as setMyStoreClicked, but for SCoreStoreWS, whose flat fields (storeName, city,
     * stateName, state) fill the signed-out PreferredStoreWS in the same positional order.
     */
    override fun setMyStoreSCoreClicked(shouldDismiss: Boolean ,storeWS: SCoreStoreWS, position: Int?) {
        getValidatedActivity()?.let { activity ->
            storeMapPresenter?.sendPreferredStoreAnalytics(WebServiceSharedPrefManager(activity).preferredStoreId,activity)
            if (WebService.isAuthenticated(activity)) {
                UserWebService.setPreferredStore(activity, SetPreferredStoreWS(storeWS.storeNumber), object : CallFinishedCallback<PreferredStoreWS> {
                    override fun onSuccess(preferredStoreWS: PreferredStoreWS) {
                        WebServiceSharedPrefManager(activity).preferredStoreId = preferredStoreWS.storeId

                        val preferredStoreDB = PreferredStoreTransactions.convertFromWS(preferredStoreWS)
                        PreferredStoreTransactions.save(Realm.getDefaultInstance(), preferredStoreDB)
                        sCoreAdapter?.notifyDataSetChanged()
                        storeLocatorActivityCallbacks?.setNotifyPreferredStoreChanged()
                        storeLocatorActivityCallbacks?.handleFinishPreferredStoreChangeForResult()
                        if(shouldDismiss){
                            activity.setResult(Activity.RESULT_OK, Intent())
                            activity.finish()
                        }
                    }

                    override fun onFailure(webServiceError: WebServiceError) {
                        webServiceError.displayMessage()?.let { message -> showErrorDialog(message) }
                    }
                })
            } else {
                val preferredStoreWS = PreferredStoreWS(
                    storeWS.storeNumber,
                    storeWS.storeName,
                    storeWS.phone,
                    storeWS.addressLine1,
                    null,
                    storeWS.city,
                    storeWS.stateName,
                    storeWS.countryName,
                    storeWS.zipCode,
                    storeWS.state
                )
                WebServiceSharedPrefManager(activity).preferredStoreId = preferredStoreWS.storeId
                val preferredStoreDB = PreferredStoreTransactions.convertFromWS(preferredStoreWS)
                PreferredStoreTransactions.save(Realm.getDefaultInstance(), preferredStoreDB)
                sCoreAdapter?.notifyDataSetChanged()
                storeLocatorActivityCallbacks?.handleFinishPreferredStoreChangeForResult()
                if(shouldDismiss){
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                }
            }
        }
    }

    /**
     * Detail clicks from either adapter go to the activity, along with the coordinator layout id
     * it uses as the host for the detail view.
     */
    override fun onDetailClicked(
        selectedStoreSectionViewBundle: Bundle?,
        storeWS: StoreWS?,
        position: Int

    ) {
        storeLocatorActivityCallbacks?.handleStoreDetailClick(
            selectedStoreSectionViewBundle,
            storeWS,
            position,
            activity as BaseActivity?,
            R.id.coordinator_layout_store_root
        )
    }

    override fun onDetailClicked(selectedStoreSectionViewBundle: Bundle?, sCoreStoreWS: SCoreStoreWS?, position: Int) {
        storeLocatorActivityCallbacks?.handleStoreDetailClick(
            selectedStoreSectionViewBundle,
            sCoreStoreWS,
            position,
            activity as BaseActivity?,
            R.id.coordinator_layout_store_root
        )
    }

    override fun onPhoneClicked(storeWS: StoreWS?) {
        storeLocatorActivityCallbacks?.handleStoreCallClick(storeWS)
    }

    override fun onPhoneClicked(storeWS: SCoreStoreWS?) {
        storeLocatorActivityCallbacks?.handleStoreCallClick(storeWS)
    }

    override fun onDirectionsClicked(storeWS: StoreWS?) {
        storeLocatorActivityCallbacks?.handleStoreDirectionsClick(storeWS)
    }

    override fun onDirectionsClicked(storeWS: SCoreStoreWS?) {
        storeLocatorActivityCallbacks?.handleStoreDirectionsClick(storeWS)
    }

    /**
     * Returns early when the fragment is detached, so no dialog is shown on a dead view. Otherwise
     * it replaces the progress dialog started by an edit or add call with an alert.
     */
    override fun onEditCartProductFailure(errorMessage: String) {
        if (!isAttached()) {
            return
        }
        dismissProgressDialog()
        showAlert("", errorMessage, getString(R.string.generic_ok))
    }

    override fun onProductAddToCartFailure(errorMessage: String) {
        if (!isAttached()) {
            return
        }
        dismissProgressDialog()
        showAlert("", errorMessage, getString(R.string.generic_ok))
    }

    /**
     * An empty result falls through to the no-stores alert. Reserved stores are collected from the
     * previous list before this.stores is overwritten, then merged with the new results by
     * appendUserSelectedStores, so user selections survive a new search.
     */
    override fun updateData(searchResultStores: List<StoreWS>) {
        if (isAttached()) {
            if (searchResultStores.isNotEmpty()) {
                binding.scalingRecyclerViewMapResults.visibility = View.VISIBLE
                //Add all reserved stores to the list
                val reservedStores = ArrayList<StoreWS>()
                stores.forEach { if (it.isStoreReserved == true) reservedStores.add(it) }
                this.stores = appendUserSelectedStores(searchResultStores, reservedStores)
                storesAdapter?.setStoreSearchDataList(stores)
                storesAdapter?.notifyStoreDataSetChanged()
                storeLocatorActivityCallbacks?.updateStoreData(stores)
            } else {
                showAlertOnNoStoresAvailable()
            }
        }
    }

    /**
     * Clears the markers first; resetMarkers does nothing when the map is not ready, so the list
     * is hidden regardless.
     */
    override fun showAlertOnNoStoresAvailable() {
        if (isAttached()) {
            resetMarkers()
            binding.scalingRecyclerViewMapResults.visibility = View.GONE
            dismissProgressDialog()
            showAlert(null, getString(R.string.generic_no_stores_found))
        }
    }

    /**
     * Consumes focusedPosition once: it scrolls there, redraws the markers with that store
     * highlighted, then clears it. It uses the SCore list when an SCore adapter exists, and
     * otherwise stores, where the index must be in range.
     */
    fun notifyStoreDataSetChanged() {
        getValidatedActivity()?.let {
            sCoreAdapter?.notifyDataSetChanged()
            focusedPosition?.let {
                binding.scalingRecyclerViewMapResults.smoothScrollToPosition(it)
                val sCoreStores = sCoreAdapter?.stores
                if (sCoreStores != null) {
                    sCoreStores.getOrNull(it)?.let { store -> updateSCoreMarkers(sCoreStores, store.storeNumber) }
                } else {
                    updateMarkers(stores, stores[it].name)
                }
                focusedPosition = null
            }
        }
    }

    /**
     * The SCore counterpart of updateData. No reserved-store merging happens here; the list goes
     * straight to the adapter and the activity.
     */
    override fun updateSCoreData(sCoreStores: List<SCoreStoreWS>) {
        if (isAttached()) {
            if (sCoreStores.isNotEmpty()) {
                binding.scalingRecyclerViewMapResults.visibility = View.VISIBLE
                sCoreAdapter?.setStoreSearchDataList(sCoreStores)
                sCoreAdapter?.notifyStoreDataSetChanged()
                storeLocatorActivityCallbacks?.updateSCoreStoresData(sCoreStores)
            } else {
                showAlertOnNoStoresAvailable()
            }
        }
    }

    /**
     * Redraws every marker from scratch and labels each with its 1-based position. Example: the
     * third store gets "3". The store whose number matches bestMatchStoreNumber is drawn at alpha
     * 1.0 and the rest at 0.7. Stores lacking either coordinate are skipped, and
     * markerStorePositions records the real index for each marker that is drawn.
     */
    override fun updateSCoreMarkers(sCoreStores: List<SCoreStoreWS>?, bestMatchStoreNumber: String?) {
        if (isMapReady()) {
            resetMarkers()
            sCoreStores?.forEachIndexed { index, sCoreStoreWS ->
                sCoreStoreWS.latitude.let { latitude ->
                    sCoreStoreWS.longitude.let { longitude ->
                        if (latitude != null && longitude != null) {
                            try {
                                val iconResId = R.drawable.map_marker_search
                                val alpha = if (sCoreStoreWS.storeNumber == bestMatchStoreNumber) 1.0F else 0.7F
                                drawMarker(iconResId, (index + 1).toString(), LatLng(latitude.toDouble(), longitude.toDouble()), alpha)?.let { marker ->
                                    mapMarkers.add(marker)
                                    markerStorePositions.add(index)
                                }
                            } catch (e: NullPointerException) {
                                Timber.e("Something was null with the map marker: %s", e.message)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as updateSCoreMarkers for StoreWS, except that reserved stores use the reserved icon
     * and the best match is found by name instead of store number.
     */
    override fun updateMarkers(stores: List<StoreWS>?, bestMatchStoreName: String?) {
        if (isMapReady()) {
            resetMarkers()
            stores?.forEachIndexed { index, storeWS ->
                storeWS.geoPoint?.latitude?.let {
                    storeWS.geoPoint?.longitude?.let { longitude ->
                        if (it != null && longitude != null) {
                            try {
                                val iconResId = if (storeWS.isStoreReserved.nullSafe())
                                    R.drawable.map_marker_search_reserved
                                else
                                    R.drawable.map_marker_search
                                val alpha = if (storeWS.name == bestMatchStoreName) 1.0F else 0.7F
                                drawMarker(iconResId, (index + 1).toString(), LatLng(it.toDouble(), longitude.toDouble()), alpha)?.let { marker ->
                                    mapMarkers.add(marker)
                                    markerStorePositions.add(index)
                                }
                            } catch (e: NullPointerException) {
                                Timber.e("Something was null with the map marker: %s", e.message)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each emptyList call takes the empty branch, which hides the list and shows the no-stores
     * alert when attached.
     */
    override fun clearMapData() {
        resetMarkers()
        updateData(emptyList())
        updateSCoreData(emptyList())
    }

    /**
     * Builds the smallest longitude span that covers all markers, allowing it to wrap across the
     * ±180° meridian. eastBound becomes the southwest corner's longitude and westBound the
     * northeast corner's. Example: markers at 170 and -170 start the span at 170/170. Then -170 is
     * outside it, and going west costs (170+170+360)%360 = 340 while going east costs
     * (-170-170+360)%360 = 20. So westBound becomes -170, and the bounds span 20° across the
     * meridian instead of 340°.
     */
    override fun zoomToAllMarkers() {
        context?.let {
            if (mapMarkers.size.checkForNull() > 0) {
                var southBound = Double.POSITIVE_INFINITY
                var northBound = Double.NEGATIVE_INFINITY
                var eastBound = Double.NaN
                var westBound = Double.NaN

                mapMarkers.forEach { marker ->
                    val position = marker.position
                    southBound = min(southBound, position.latitude)
                    northBound = max(northBound, position.latitude)
                    val longitude = position.longitude
                    if (eastBound.isNaN()) {
                        eastBound = longitude
                        westBound = longitude
                    } else if (
                            if (eastBound <= westBound) {
                                !(eastBound <= longitude && longitude <= westBound)
                            } else {
                                !(eastBound <= longitude || longitude <= westBound)
                            }
                    ) {
                        // Extends whichever edge needs the shorter move, measured modulo 360 so
                        // that crossing the meridian counts as a short distance.
                        if ((eastBound - longitude + 360.0) % 360.0 < (longitude - westBound + 360.0) % 360.0) {
                            eastBound = longitude
                        } else {
                            westBound = longitude
                        }
                    }
                }
                check(!eastBound.isNaN()) { "no included points" }

                val latLngBounds = LatLngBounds(
                    LatLng(southBound, eastBound),
                    LatLng(northBound, westBound)
                )
                // 64dp of padding keeps edge markers from sitting on the screen border once the
                // camera fits the bounds.
                val padding = UnitConversionUtil.getPixelsFromDPs(it, 64f).toInt()
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding)
                googleMap?.animateCamera(cameraUpdate)
            }
        }
    }

    /**
     * Animates over 1000 ms to zoom 15 with zero tilt and bearing, centred on the store. Stores
     * without both coordinates are ignored.
     */
    override fun zoomToMarker(store: StoreWS?, position: Int) {
        if (isMapReady()) {
            val latitude = store?.geoPoint?.latitude
            val longitude = store?.geoPoint?.longitude

            if (latitude != null && longitude != null) {
                val latLng = LatLng(latitude.toDouble(), longitude.toDouble())
                val cameraPosition = CameraPosition(latLng, 15f, 0f, 0f)
                googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null)

            }
        }
    }

    override fun zoomToMarker(store: SCoreStoreWS?, position: Int) {
        if (isMapReady()) {
            val latitude = store?.latitude
            val longitude = store?.longitude

            if (latitude != null && longitude != null) {
                val latLng = LatLng(latitude.toDouble(), longitude.toDouble())
                val cameraPosition = CameraPosition(latLng, 15f, 0f, 0f)
                googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null)

            }

        }
    }

    /**
     * Finds this store's existing marker through markerStorePositions. indexOf returns -1 when
     * none exists and getOrNull(-1) gives null, so in that case a new marker is drawn with the
     * same 1-based label and with full alpha only when focused. Both parallel lists are appended
     * together to keep the indices aligned.
     */
    override fun animateMarker(store: StoreWS?, position: Int, shouldFocus: Boolean) {

        val resultOrder = position + 1
        val markerText = "$resultOrder"
        val marker = mapMarkers.getOrNull(markerStorePositions.indexOf(position))


        context?.let { context ->
            val resId = if (store?.isStoreReserved.nullSafe())
                R.drawable.map_marker_search_reserved
            else
                R.drawable.map_marker_search

            if (marker != null) {
                MapMarkerUtils.animateMarker(context, resId, marker, resultOrder, shouldFocus)
            } else {
                val alpha = if (shouldFocus) 1.0F else 0.7F
                store?.geoPoint?.latitude?.let { latitude ->
                    store.geoPoint?.longitude?.let { longitude ->
                        if (latitude != null && longitude != null) {
                            drawMarker(resId, markerText, LatLng(latitude.toDouble(), longitude.toDouble()), alpha)?.let { newMarker ->
                                mapMarkers.add(newMarker)
                                markerStorePositions.add(position)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as the StoreWS version, but always with the standard marker icon, since SCore stores
     * carry no reserved flag here.
     */
    override fun animateMarker(store: SCoreStoreWS?, position: Int, shouldFocus: Boolean) {
        val resultOrder = position + 1
        val markerText = "$resultOrder"
        val marker = mapMarkers.getOrNull(markerStorePositions.indexOf(position))

        context?.let { context ->
            val resId = R.drawable.map_marker_search

            if (marker != null) {
                MapMarkerUtils.animateMarker(context, resId, marker, resultOrder, shouldFocus)
            } else {
                val alpha = if (shouldFocus) 1.0F else 0.7F
                store?.latitude?.let { latitude ->
                    store.longitude?.let { longitude ->
                        if (latitude != null && longitude != null) {
                            drawMarker(resId, markerText, LatLng(latitude.toDouble(), longitude.toDouble()), alpha)?.let { newMarker ->
                                mapMarkers.add(newMarker)
                                markerStorePositions.add(position)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an edit request with the "SHIP" value and no store number. A progress dialog stays up
     * until the presenter reports a result or onEditCartProductFailure dismisses it.
     */
    override fun editSCoreProductInCart(entryNumber: Long?, servicePoint: SCoreStoreWS?, productCode: String?, quantity: Int?, productSize: String?, productSku: String?) {
        if (getValidatedActivity() != null && entryNumber != null && productCode != null && quantity != null && productSize != null && productSku != null) {
            entryNumber
            val dialogMessage = getString(R.string.generic_updating_cart)
            showProgressDialogWithMessage(dialogMessage)
            // Update quantity
            val cCoreCartEditItemWS = CCoreCartEditItemWS(
                productSku,
                productSize,
                quantity.toString(),
                null,
                productCode,
                null,
                "SHIP",
                null,
                null)
            storeMapPresenter?.editCCoreCartEntry(cCoreCartEditItemWS)
        }
    }

    /**
     * Like editSCoreProductInCart, but uses the "PICK" value and passes the service point's store
     * number.
     */
    override fun editSCoreProductInCartCore(servicePoint: SCoreStoreWS?, productCode: String?, quantity: Int?, productSize: String?, productSku: String?) {
        if (getValidatedActivity() != null && productCode != null && quantity != null && productSize != null && productSku != null) {
            val dialogMessage = getString(R.string.generic_updating_cart)
            showProgressDialogWithMessage(dialogMessage)
            val cCoreCartEditItemWS = CCoreCartEditItemWS(
                productSku,
                productSize,
                quantity.toString(),
                null,
                productCode,
                null,
                "PICK",
                servicePoint?.storeNumber,
                null
            )
            storeMapPresenter?.editCCoreCartEntry(cCoreCartEditItemWS)
        }
    }

    /**
     * Sends the product to the presenter along with the selected service point's store number. The
     * progress dialog is shown before the activity check, so a detached activity would leave it
     * up.
     */
    override fun addSCoreProductToCart(servicePoint: SCoreStoreWS?, productCode: String?, quantity: Int?, productSku: String, productSize: String) {
        if (isAttached() && productCode != null) {
            showProgressDialogWithMessage(getString(R.string.generic_adding_to_cart))
            val cartAddWS = CartAddWS(
                productCode,
                quantity.checkForNull(),
                servicePoint?.storeNumber,
                null,
                null,
                null)
            getValidatedActivity()?.let {
                storeMapPresenter?.addCCoreCartEntry(cartAddWS, productSku, productSize)
            }
        }
    }


    /**
     * Padding shifts the area that camera updates and map controls treat as visible: 64dp on the
     * left, top and right, and 196dp at the bottom.
     */
    private fun setGoogleMapPadding(googleMap: GoogleMap) {
        context?.let {
            val padding = UnitConversionUtil.getPixelsFromDPs(it, 196f).toInt()
            val paddingHorizontal = UnitConversionUtil.getPixelsFromDPs(it, 64f).toInt()

            googleMap.setPadding(paddingHorizontal, paddingHorizontal, paddingHorizontal, padding)
        }
    }

    /**
     * Marker drawing, marker clearing and zooming to a marker are all gated on this, so calls made
     * before the map loads are dropped rather than queued.
     */
    private fun isMapReady(): Boolean {
        return googleMap != null && isMapLoaded
    }

    /**
     * Returns null when the activity is invalid, the map is not ready, or MapMarkerUtils yields no
     * bitmap. A null latlng throws instead, although every caller here builds a LatLng first.
     */
    private fun drawMarker(markerRes: Int, markerText: String, latlng: LatLng?, alpha: Float): Marker? {
        getValidatedActivity()?.let {
            if (isMapReady()) {
                val bitmap = MapMarkerUtils.getScaledBitmap(it, markerRes, markerText, alpha)
                if (bitmap != null) {
                    return googleMap?.addMarker(
                            MarkerOptions()
                                    .position(latlng
                                            ?: throw IllegalArgumentException("latlng cannot be null - a position is required."))
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    )
                }
            }
        }
        return null
    }

    /**
     * Clears the map and both parallel lists together, so mapMarkers and markerStorePositions
     * never drift apart.
     */
    private fun resetMarkers() {
        if (isMapReady()) {
            googleMap?.clear()
            mapMarkers.clear()
            markerStorePositions.clear()
        }
    }

    /**
     * The reservation flow gets the StoreWS adapter and every other flow gets the SCore adapter.
     * The chosen adapter also listens to the recycler's scaling events. Snapping to an item
     * selects that position in the presenter, which closes the loop with onMarkerClick.
     */
    private fun setUpRecyclerView() {
        getValidatedActivity()?.let {
            val recyclerView = binding.scalingRecyclerViewMapResults
            val isAppReservationFlow = arguments?.getBoolean("IsAppReservationFlow")?.nullSafe() ?: false
            if (!isAppReservationFlow) {
                val adapter = StoreMapResultsSCoreRecyclerViewAdapter(it, arguments, this)
                sCoreAdapter = adapter
                recyclerView.setOnScalingRecyclerViewListener(adapter)
                recyclerView.adapter = adapter
            } else {
                val adapter = StoreMapResultsRecyclerViewAdapter(it, arguments, this)
                storesAdapter = adapter
                recyclerView.setOnScalingRecyclerViewListener(adapter)
                recyclerView.adapter = adapter
            }
            recyclerView
                    .setItemSnapCallBack(object : ScalingRecyclerView.ItemSnapCallback {
                        override fun itemSnapped(position: Int) {
                            storeMapPresenter?.storeSelected(position)
                        }
                    })

            // Replaces the list's default accessibility delegate.
            recyclerView.setAccessibilityDelegateCompat(RecyclerViewAccessibilityDelegate(recyclerView))
        }
    }

    /**
     * The map fragment is looked up in the inflated layout, so this must run after onCreateView.
     * getMapAsync is wrapped in suspendCancellableCoroutine, so the code after it runs only once
     * the map exists and is skipped if the lifecycle scope is cancelled first.
     */
    private fun setupGoogleMap() {
        getValidatedActivity()?.let {
            val mapFragment = childFragmentManager.findFragmentById(R.id.map_view_map_results) as SupportMapFragment
            lifecycle.coroutineScope.launchWhenCreated {
                //suspendCancellableCoroutine is used to bridge from a callback, but still use coroutines
                googleMap = suspendCancellableCoroutine { callback ->
                    mapFragment.getMapAsync(object : OnMapReadyCallback {
                        override fun onMapReady(map: GoogleMap) {
                            // this part is the callback, runs all this code. But if we don't use suspendCancellableCoroutine, then the coroutine itself will wait for it
                            // resume() causes the suspendCancellableCoroutine to hand the value and continue on.
                            callback.resume(map)
                        }
                    })
                }

                // Configuration order matters: padding, location layer and marker listener are set
                // before isMapLoaded flips. The presenter is asked for data last, so the first
                // updateMarkers call finds the map ready.
                googleMap?.let {
                    setGoogleMapPadding(it)
                    enableMyLocationOnMap()
                    it.setOnMarkerClickListener(this@StoreMapFragment)
                    isMapLoaded = true

                    // Kick off first set of map results in the presenter when the google map has loaded.
                    storeMapPresenter?.subscribeToData(arguments?.getBoolean("IsAppReservationFlow")?.nullSafe() ?: false)
                }
            }
        }
    }

    @SuppressLint("MissingPermission") // Permission checks are handled via activity and LocationUtils
    private fun enableMyLocationOnMap() {
        getValidatedActivity()?.let {
            if (LocationUtils.haveLocationPermissions(it)) {
                googleMap?.isMyLocationEnabled = true
                googleMap?.uiSettings?.isMyLocationButtonEnabled = false
            }
        }
    }

    /**
     * Shared by marker taps and the presenter; scrolling the list is what keeps it in step with
     * the map.
     */
    override fun selectStoreInList(position: Int) {
        if (isAttached()) {
            binding.scalingRecyclerViewMapResults.smoothScrollToPosition(position)
        }
    }

    /**
     * Replaces the list and remembers which position to focus. Nothing scrolls or redraws until
     * notifyStoreDataSetChanged consumes focusedPosition.
     */
    fun updateStoreData(stores: List<StoreWS>, preferredStorePosition: Int?) {
        this.stores = stores
        storesAdapter?.stores = this.stores
        this.focusedPosition = preferredStorePosition
    }


    /**
     * SCore counterpart of updateStoreData; stores is left untouched.
     */
    fun updateSCoreStoreData(stores: List<SCoreStoreWS>, preferredStorePosition: Int?) {
        this.sCoreAdapter?.stores = stores
        this.focusedPosition = preferredStorePosition
    }

    /**
     * Both adapters are notified, but only the one created in setUpRecyclerView exists, so the
     * other call does nothing.
     */
    fun setNotifyDataSetChanged() {
        this.storesAdapter?.notifyStoreDataSetChanged()
        this.sCoreAdapter?.notifyStoreDataSetChanged()
    }

    /**
     * Sets the position that the next notifyStoreDataSetChanged scrolls to and highlights.
     */
    fun setPreferredStorePosition(position: Int?) {
        focusedPosition = position
    }

}
