/*
 * Shows one store's detail in the store locator: name, address, phone, distance, a map marker,
 * preferred-store controls and, when product extras are passed, pickup availability with cart
 * actions. A presenter built in onCreate registers itself through setPresenter and pushes data
 * back through setupStoreData, drawMapMarker, zoomToMarker, animateMarker and onShareStore. Map
 * drawing waits for both onMapReady and onMapLoaded, and onMapLoaded is what requests map data
 * from the presenter. Most callbacks come as StoreWS and SCoreStoreWS overloads that do the same
 * work on two store shapes, and the host activity must implement StoreLocatorActivityCallbacks.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentStoreDetailBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorItemClickListener
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreTransactions
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isMyStore
import com.pelvarel.mobileapp.universalapplication.utils.isShopStoreInventory
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.MapMarkerUtils
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.webservice.models.AddressWS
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
import com.pelvarel.mobileapp.widgets.ViewUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout

import io.realm.Realm

import timber.log.Timber

/**
 * Acts as the presenter's view, as the map's ready and loaded callbacks and as a store click
 * listener, so the presenter and the map both call back into this instance. The argument-derived
 * fields below are filled in onViewCreated and used later by click handlers.
 */
class StoreDetailFragment : BaseFragment(), StoreDetailContract.View, OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, StoreLocatorItemClickListener {

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView; the
     * binding getter throws NullPointerException if it is used outside that window.
     */
    private var _binding: FragmentStoreDetailBinding? = null
    private val binding get() = _binding!!

    /**
     * Host activity, cast in onAttach; toolbar, call, directions and preferred-store notifications
     * all go through it, and calls on it are skipped while it is null.
     */
    private var storeLocatorActivityCallbacks: StoreLocatorActivityCallbacks? = null

    /**
     * Filled only by setPresenter; when getApplication returns null in onCreate no presenter
     * exists and every presenter call in this class does nothing.
     */
    private var storeDetailPresenter: StoreDetailContract.Presenter? = null

    /**
     * Set in onMapReady and cleared in onDestroy; isMapLoaded turns true in onMapLoaded, and
     * isMapReady needs both before any marker or camera work.
     */
    private var googleMap: GoogleMap? = null
    private var isMapLoaded: Boolean = false
    /**
     * Last marker drawn; animateMarker animates this one instead of drawing a new marker when it
     * is set.
     */
    private var mapMarker: Marker? = null
    /**
     * Pixel height of the last marker bitmap, zero until drawMarker produces one; zoomToMarker
     * uses it as top map padding.
     */
    private var markerHeight = 0f

    /**
     * Product and entry-point context copied from the arguments by setStoreDataFromBundleSCore;
     * the cart listeners read productQty, and in update mode every product field, when tapped
     * rather than when registered.
     */
    private var isISAVersion = false
    private var isSingleStoreInventory = false
    private var productSku: String? = null
    private var productSize: String? = null
    private var productId: String? = null
    /**
     * Starts at NOT_SET, which is 0, the same value Bundle.getInt returns for a missing key, so an
     * absent quantity looks like the initial value.
     */
    private var productQty: Int? = NOT_SET
    private var cartEntryNumber: Long? = null
    private var fromCart = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement the interface fails here with a message naming it,
            // rather than later at the first callback.
            storeLocatorActivityCallbacks = context as StoreLocatorActivityCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement StoreLocatorActivityCallbacks")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // the presenter hands itself to this view through setPresenter
        getApplication()?.let {
            StoreDetailPresenter(it, this)
        }

        // Runs after the constructor above has reached setPresenter, so the presenter can start
        // observing the host's shared stores stream; with no presenter this line does nothing.
        storeDetailPresenter?.subscribe(storeLocatorActivityCallbacks?.observableStores)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentStoreDetailBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is set up before the app bar listener below starts changing its title alpha,
        // and setupGoogleMap runs last, after the binding-based setup above.
        setupToolbarAndStatusBar()

        getBaseActivity()?.let {
            // Every outcome of the location request ends in subscribeToViewData, so once the base
            // activity exists the presenter gets its view subscription; only a received location
            // passes a non-null origin, and the three failure paths pass null.
            LocationUtils.getInstance().requestLastLocationImmediate(it, object : LocationUtils.OnLocationResultCallback {
                override fun onLocationReceived(lastUserLocation: Location) {
                    storeDetailPresenter?.subscribeToViewData(
                        lastUserLocation,
                        arguments?.getParcelable<StoreWS>("WHERE_TO_BUY_STORE") != null
                    )
                }

                override fun onError(errorMessage: String) {
                    storeDetailPresenter?.subscribeToViewData(
                        null,
                        arguments?.getParcelable<StoreWS>("WHERE_TO_BUY_STORE") != null
                    )
                }

                override fun onPermissionDenied() {
                    storeDetailPresenter?.subscribeToViewData(
                        null,
                        arguments?.getParcelable<StoreWS>("WHERE_TO_BUY_STORE") != null
                    )
                }

                override fun onPermissionDeniedForever() {
                    storeDetailPresenter?.subscribeToViewData(
                        null,
                        arguments?.getParcelable<StoreWS>("WHERE_TO_BUY_STORE") != null
                    )
                }
            })
        }

        getValidatedActivity()?.let { validatedActivity ->
            setStoreDataFromBundleSCore()

            val appBarStateChangeListener = object : StoreDetailAppBarStateChangeListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout, state: StoreDetailAppBarStateChangeListener.State) {
                    // State names are compared ignoring case; any state other than COLLAPSED and
                    // EXPANDED leaves the toolbar and status bar as they are.
                    if (state.name.equals("COLLAPSED", true)) {
                        // Collapsed: the toolbar title alpha is set to 0, the status bar becomes
                        // transparent and the system UI flags are cleared, so status bar icons
                        // draw light.
                        ViewUtil.setAlphaToolbarTitle(binding.toolbarStoreDetail, 0)
                        activity?.window?.run {
                            statusBarColor = Color.TRANSPARENT
                            activity?.window?.decorView?.run {
                                systemUiVisibility = 0
                            }
                        }
                    } else if (state.name.equals("EXPANDED", true)) {
                        ViewUtil.setAlphaToolbarTitle(binding.toolbarStoreDetail, 1)
                        // Expanded: when the scrim colour resolves to the same value as
                        // color_primary_active_dark the flags stay cleared for light icons; any
                        // other scrim colour gets dark icons through
                        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
                        if (ContextCompat.getColor(validatedActivity, R.color.store_color_status_bar_scrim) ==
                            ContextCompat.getColor(validatedActivity, R.color.color_primary_active_dark)
                        ) {
                            activity?.window?.decorView?.run {
                                systemUiVisibility = 0
                            }
                        } else {
                            activity?.window?.decorView?.run {
                                systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            }
                        }
                    }
                }
            }

            binding.appbarStoreDetail.addOnOffsetChangedListener(appBarStateChangeListener)
        }

        enableAppBarLayoutDrag()

        setupGoogleMap(savedInstanceState)
    }

    /**
     * Requests the map and starts the map view
     */
    private fun setupGoogleMap(savedInstanceState: Bundle?) {
        // getMapAsync delivers onMapReady later; the MapView itself still needs its lifecycle
        // forwarded by hand, which the next block starts.
        binding.mvStoreDetail.getMapAsync(this)

        binding.mvStoreDetail.apply {
            onCreate(savedInstanceState)
            onResume()
        }
    }

    private fun setupToolbarAndStatusBar() {
        // Without this the fragment's onCreateOptionsMenu, and so the share item, is never used.
        setHasOptionsMenu(true)
        storeLocatorActivityCallbacks?.setupToolbar(binding.toolbarStoreDetail, true)

        // transparent toolbar initially
        try {
            // getChildAt returns null when the toolbar has no children, so the alpha access throws
            // NullPointerException, which is logged instead of crashing the screen.
            binding.toolbarStoreDetail.getChildAt(0).alpha = 0f
        } catch (e: NullPointerException) {
            Timber.e("no child at index 0: %s", e.message)
        }

        activity?.window?.let {
            // Starts with the same transparent bar and cleared flags as the collapsed state until
            // the app bar listener reports a state.
            it.statusBarColor = Color.TRANSPARENT
            activity?.window?.decorView?.run {
                systemUiVisibility = 0
            }
        }
    }

    /***
     * Add Product to Cart Core web service call
     */
    override fun addSCoreProductToCart(
        store: SCoreStoreWS?,
        productId: String?,
        productQty: Int?,
        productSku: String,
        productSize: String
    ) {
        // Nothing happens when the fragment is detached or productId is null; otherwise a progress
        // dialog is shown and the presenter is asked to add the entry, and
        // onProductAddToCartFailure dismisses that dialog on failure.
        if (isAttached() && productId != null) {
            val message = getString(R.string.generic_adding_to_cart)

            super.showProgressDialogWithMessage(message)

            // The request carries the product id, the quantity after checkForNull and the store
            // number, which is null when no store was passed; the last three fields stay null.
            val cartAddWs = CartAddWS(
                productId,
                productQty.checkForNull(),
                store?.storeNumber,
                null,
                null,
                null
            )

            // The presenter receives the SKU and size alongside the request.
            getValidatedActivity()?.let {
                storeDetailPresenter?.addCCoreCartEntry(
                    cartAddWs,
                    productSku,
                    productSize.ifNull()
                )
            }
        }
    }

    /**
     * Makes the tapped SCore store the preferred store, on the server when the user is
     * authenticated and only locally otherwise; both paths save an id to shared preferences and
     * Realm, switch the buttons to the my-store state and notify the host. Analytics go first,
     * with the preferred id read before this change overwrites it.
     */
    override fun setMyStoreSCoreClicked(fromPreferences: Boolean, store: SCoreStoreWS, position: Int?) {
        getValidatedActivity()?.let { activity ->
            WebServiceSharedPrefManager(activity).let { storage ->
                storeDetailPresenter?.sendPreferredStoreAnalytics(storage.getPreferredStoreId(), activity)
            }
            if (WebService.isAuthenticated(activity)) {
                val setPreferredStoreWS = SetPreferredStoreWS(store.storeNumber)
                // The server answers with its own PreferredStoreWS, and it is result.storeId, not
                // the tapped store number, that is stored below.
                UserWebService.setPreferredStore(activity, setPreferredStoreWS, object : CallFinishedCallback<PreferredStoreWS> {
                    override fun onFailure(error: WebServiceError) {
                        // A failure only shows the error's display message when it has one;
                        // nothing is saved locally.
                        getValidatedActivity()?.let { activity ->
                            error.displayMessage()?.let { displayMessage ->
                                showErrorDialog(displayMessage)
                            }
                        }
                    }

                    override fun onSuccess(result: PreferredStoreWS) {
                        getValidatedActivity()?.let { activity ->
                            WebServiceSharedPrefManager(activity).setPreferredStoreId(result.storeId)
                            val transaction = PreferredStoreTransactions
                            val preferredStore = transaction.convertFromWS(result)
                            // The converted record is saved with the default Realm instance
                            // through PreferredStoreTransactions.
                            val realm = Realm.getDefaultInstance()
                            transaction.save(realm, preferredStore)
                            binding.btnSetStore.visibility = View.GONE
                            binding.ivMyStore.visibility = View.VISIBLE
                            binding.tvMyStore.visibility = View.VISIBLE
                            // The shop button appears only outside the isISAVersion flow and when
                            // the activity's isShopStoreInventory check passes; tapping it opens
                            // the inventory search for the new store and finishes this activity.
                            if (!isISAVersion && activity.isShopStoreInventory()) {
                                binding.btnShopStore.visibility = View.VISIBLE
                                binding.btnShopStore.setOnClickListener {
                                    getValidatedActivity()?.let {
                                        startActivity(ProductSearchFragment.shopStoreInventoryIntent(it, preferredStore.storeId))
                                        it.finish()
                                    }
                                }
                            }
                            // The host is told both that the change finished and that the
                            // preferred store changed; with fromPreferences the activity then
                            // closes with RESULT_OK and an empty Intent.
                            storeLocatorActivityCallbacks?.handleFinishPreferredStoreChangeForResult()
                            storeLocatorActivityCallbacks?.setNotifyPreferredStoreChanged()
                            if (fromPreferences) {
                                activity.setResult(Activity.RESULT_OK, Intent())
                                activity.finish()
                            }
                        }
                    }
                })
            } else {
                // Guest path: the preferred store is built locally from the SCore fields, with the
                // fifth field null and store.state last, then stored the same way without a
                // network call.
                val preferredStore = PreferredStoreWS(
                    store.storeNumber,
                    store.storeName,
                    store.phone,
                    store.addressLine1,
                    null,
                    store.city,
                    store.stateName,
                    store.countryName,
                    store.zipCode,
                    store.state
                )
                WebServiceSharedPrefManager(activity).setPreferredStoreId(preferredStore.storeId)
                val transaction = PreferredStoreTransactions
                val preferredStoreDB = transaction.convertFromWS(preferredStore)
                val realm = Realm.getDefaultInstance()
                transaction.save(realm, preferredStoreDB)
                binding.btnSetStore.visibility = View.GONE
                binding.ivMyStore.visibility = View.VISIBLE
                binding.tvMyStore.visibility = View.VISIBLE
                if (!isISAVersion && activity.isShopStoreInventory()) {
                    binding.btnShopStore.visibility = View.VISIBLE
                    binding.btnShopStore.setOnClickListener {
                        getValidatedActivity()?.let {
                            startActivity(ProductSearchFragment.shopStoreInventoryIntent(it, preferredStoreDB.storeId))
                            it.finish()
                        }
                    }
                }
                storeLocatorActivityCallbacks?.handleFinishPreferredStoreChangeForResult()
                storeLocatorActivityCallbacks?.setNotifyPreferredStoreChanged()
                if (fromPreferences) {
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                }
            }
        }
    }

    /**
     * Same flow as setMyStoreSCoreClicked for a StoreWS; the analytics call is also skipped when
     * context is null, and the local path reads phone, street, town, region and country from the
     * store's address, so a missing address leaves those fields null.
     */
    override fun setMyStoreClicked(fromPreferences: Boolean, store: StoreWS, position: Int?) {
        getValidatedActivity()?.let { activity ->
            context?.let {
                WebServiceSharedPrefManager(activity).let { storage ->
                    storeDetailPresenter?.sendPreferredStoreAnalytics(storage.getPreferredStoreId(), it)
                }
            }
            if (WebService.isAuthenticated(activity)) {
                // store.getStoreNumber() is the id sent to the server.
                val setPreferredStoreWS = SetPreferredStoreWS(store.getStoreNumber())
                UserWebService.setPreferredStore(activity, setPreferredStoreWS, object : CallFinishedCallback<PreferredStoreWS> {
                    override fun onFailure(error: WebServiceError) {
                        getValidatedActivity()?.let {
                            error.displayMessage()?.run {
                                showErrorDialog(this)
                            }
                        }
                    }

                    override fun onSuccess(result: PreferredStoreWS) {
                        getValidatedActivity()?.let {
                            WebServiceSharedPrefManager(it).setPreferredStoreId(result.storeId)
                            val transaction = PreferredStoreTransactions
                            val preferredStoreDB = transaction.convertFromWS(result)
                            val realm = Realm.getDefaultInstance()
                            transaction.save(realm, preferredStoreDB)
                            binding.btnSetStore.visibility = View.GONE
                            binding.ivMyStore.visibility = View.VISIBLE
                            binding.tvMyStore.visibility = View.VISIBLE
                            if (!isISAVersion && it.isShopStoreInventory()) {
                                binding.btnShopStore.visibility = View.VISIBLE
                                binding.btnShopStore.setOnClickListener {
                                    getValidatedActivity()?.let {
                                        startActivity(
                                            ProductSearchFragment.shopStoreInventoryIntent(
                                                it,
                                                preferredStoreDB.storeId
                                            )
                                        )
                                        it.finish()
                                    }
                                }
                            }
                            storeLocatorActivityCallbacks?.handleFinishPreferredStoreChangeForResult()
                            storeLocatorActivityCallbacks?.setNotifyPreferredStoreChanged()
                            if (fromPreferences) {
                                it.setResult(Activity.RESULT_OK, Intent())
                                it.finish()
                            }
                        }
                    }
                })
            } else {
                val preferredStore = PreferredStoreWS(
                    store.getStoreNumber(),
                    store.getDisplayName(),
                    store.getAddress()?.phone,
                    store.getAddress()?.line1,
                    null,
                    store.getAddress()?.town,
                    store.getAddress()?.getRegion()?.getName(),
                    store.getAddress()?.getCountry()?.getName(),
                    store.getAddress()?.postalCode,
                    store.getAddress()?.getRegion()?.getIsocodeShort()
                )
                WebServiceSharedPrefManager(activity).setPreferredStoreId(preferredStore.storeId)
                val transaction = PreferredStoreTransactions
                val preferredStoreDB = transaction.convertFromWS(preferredStore)
                val realm = Realm.getDefaultInstance()
                transaction.save(realm, preferredStoreDB)
                storeLocatorActivityCallbacks?.handleFinishPreferredStoreChangeForResult()
                storeLocatorActivityCallbacks?.setNotifyPreferredStoreChanged()
                if (fromPreferences) {
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                }
            }
        }
    }

    override fun shopStoreInventory(storeId: String?) {
    }

    /**
     * Set store information
     */
    override fun setupStoreData(store: StoreWS?) {
        // Fills the header from a StoreWS pushed by the presenter; a null store or missing
        // activity changes nothing, and a view whose source field is blank keeps whatever text it
        // already had.
        getValidatedActivity()?.let { activity ->
            binding.run {
                if (store != null) {
                    llCall.setOnClickListener { onPhoneClicked(store) }
                    llDirections.setOnClickListener { onDirectionsClicked(store) }
                    tvPhoneNumber.text = store.getAddress()?.phone.formatPhoneNumber()
                    tvStoreDisplayName.text = store.getDisplayName().toTitleCase()
                    if (store.getAddress()?.line1.isNotNullOrBlank()) {
                        tvStoreStreetAddress.text = store.getAddress()?.line1.toTitleCase()
                    }
                    toolbarStoreDetail?.title = store.getDisplayName().toTitleCase()
                    var formattedCityStateSet = false
                    // The three-part line needs town, short region code and postal code; e.g.
                    // region "il" goes into the generic_city_state_zipcode template as "IL",
                    // uppercased with the locale from LocaleUtils, next to the title-cased town
                    // and the unchanged postal code.
                    if (store.getAddress()?.town.isNotNullOrBlank() &&
                        store.getAddress()?.getRegion()?.getIsocodeShort().isNotNullOrBlank() &&
                        store.getAddress()?.postalCode.isNotNullOrBlank()
                    ) {
                        tvCityState.text = getString(R.string.generic_city_state_zipcode).formatWithMap(
                            mapOf(
                                Pair("city", store.getAddress()?.town.toTitleCase()),
                                Pair(
                                    "state",
                                    store.getAddress()?.getRegion()?.getIsocodeShort()
                                        ?.uppercase(LocaleUtils.getLocaleEncode(activity))
                                ),
                                Pair("zipCode", store.getAddress()?.postalCode)
                            )
                        )
                        formattedCityStateSet = true
                    }
                    // Fallback when the region code is missing: city and zip only. With no town or
                    // no postal code, tvCityState is left untouched.
                    if (!formattedCityStateSet &&
                        store.getAddress()?.town.isNotNullOrBlank() &&
                        store.getAddress()?.postalCode.isNotNullOrBlank()
                    ) {
                        tvCityState.text = getString(R.string.generic_city_zip).formatWithMap(
                            mapOf(
                                Pair("city", store.getAddress()?.town.toTitleCase()),
                                Pair("zipCode", store.getAddress()?.postalCode)
                            )
                        )
                    }
                    // The distance text is uppercased, e.g. "1.2 mi" becomes "1.2 MI".
                    if (store.getFormattedDistance() != null) {
                        tvDistance.text = store.getFormattedDistance().toString().uppercase(LocaleUtils.getLocaleEncode(activity))
                    }
                }
            }
        }
    }

    /***
     * Set store information
     */
    override fun setupStoreData(store: SCoreStoreWS?) {
        // SCore version with the same layout rules, fed from storeName, addressLine1, city, state
        // and zipCode; the state code here comes from store.state, while the page-view analytic
        // uses stateName.
        getValidatedActivity()?.let { activity ->
            binding.run {
                if (store != null) {
                    llCall.setOnClickListener { onPhoneClicked(store) }
                    llDirections.setOnClickListener { onDirectionsClicked(store) }
                    tvPhoneNumber.text = store.phone.formatPhoneNumber()
                    tvStoreDisplayName.text = store.storeName.toTitleCase()
                    if (store.addressLine1.isNotNullOrBlank()) {
                        tvStoreStreetAddress.text = store.addressLine1.toTitleCase()
                    }
                    toolbarStoreDetail?.title = store.storeName.toTitleCase()
                    var formattedCityStateSet = false
                    // Example: city, state "tx" and zip all present take the three-part template
                    // with "TX"; with state blank, the city and zip template below is used
                    // instead.
                    if (store.city.isNotNullOrBlank() && store.state.isNotNullOrBlank() && store.zipCode.isNotNullOrBlank()
                    ) {
                        tvCityState.text = getString(R.string.generic_city_state_zipcode).formatWithMap(
                            mapOf(
                                Pair("city", store.city.toTitleCase()),
                                Pair("state", store.state?.uppercase(LocaleUtils.getLocaleEncode(activity))),
                                Pair("zipCode", store.zipCode)
                            )
                        )
                        formattedCityStateSet = true
                    }
                    if (!formattedCityStateSet && store.city.isNotNullOrBlank() &&
                        store.zipCode.isNotNullOrBlank()
                    ) {
                        tvCityState.text = getString(R.string.generic_city_zip).formatWithMap(
                            mapOf(
                                Pair("city", store.city.toTitleCase()),
                                Pair("zipCode", store.zipCode)
                            )
                        )
                    }

                    if (store.formattedDistance != null) {
                        tvDistance.text = store.formattedDistance.toString().uppercase(LocaleUtils.getLocaleEncode(activity))
                    }
                }
            }
        }
    }

    /**
     * Set the store data
     */
    private fun setStoreDataFromBundleSCore() {
        // Reads the arguments built by newInstance, fills the product fields, then lays out the
        // my-store controls and, in the isISAVersion flow, the availability and cart controls.
        // Only the SCoreStoreWS under S_CORE_STORE is read here; without it the fields are still
        // set but no views change.
        val bundle = arguments
        if (bundle != null) {
            // Falls back to DEFAULT_ITEM, which is 1, when no position was passed.
            val numberInList = bundle.getInt(NUMBER_IN_LIST, DEFAULT_ITEM)
            val sCoreStore: SCoreStoreWS? = bundle.getParcelable(S_CORE_STORE)
            // Bundle.getBoolean returns false for a missing key, so each absent flag reads as
            // false.
            isISAVersion = bundle.getBoolean("STORE_LOCATOR_IS_ISA_VERSION_KEY").nullSafe()
            isSingleStoreInventory = bundle.getBoolean("STORE_LOCATOR_SINGLE_STORE_INVENTORY").nullSafe()
            productSku = bundle.getString("PRODUCT_SKU_KEY")
            productSize = bundle.getString("PRODUCT_SIZE_KEY")
            productId = bundle.getString("product_id")
            // A missing quantity reads as 0, and a missing CART_ENTRY_NUMBER below reads as 0L, so
            // neither field is null after this point.
            productQty = bundle.getInt("PRODUCT_QTY_KEY")
            fromCart = bundle.getBoolean("STORE_LOCATOR_FROM_CART").nullSafe()
            val fromPreferences = bundle.getBoolean("STORE_LOCATOR_FROM_PREFERENCES").nullSafe()
            cartEntryNumber = bundle.getLong("CART_ENTRY_NUMBER")
            if (sCoreStore != null) {
                // The page-view analytic is sent with the store number before any views are
                // filled.
                sendStoreIdPageViewAnalytic(sCoreStore.storeNumber, null, sCoreStore)
                getValidatedActivity()?.let { activity ->
                    binding.run {
                        // Hands the store and its list position to the presenter, which drives the
                        // header and map through the view callbacks.
                        storeDetailPresenter?.setStoreData(sCoreStore, numberInList.checkForNull())
                        // When isMyStore() is false, the set-store button and both my-store views
                        // are hidden by the else branch.
                        if (activity.isMyStore()) {
                            val defaultStoreId = WebServiceSharedPrefManager(activity).getPreferredStoreId()
                            // a 5 character preferred id also matches a store number ending with it
                            val isMyStore = defaultStoreId?.length.checkForNull() == 5 &&
                                sCoreStore.storeNumber?.endsWith(defaultStoreId.ifNull()).nullSafe()
                            // An exact match or the five-character suffix rule marks the preferred
                            // store; e.g. preferred "01234" matches store "9901234", while
                            // preferred "1234" matches only "1234" itself.
                            if (defaultStoreId != sCoreStore.storeNumber && !isMyStore) {
                                binding.tvMyStore.visibility = View.GONE
                                binding.ivMyStore.visibility = View.GONE
                                binding.btnSetStore.visibility = View.VISIBLE
                                binding.btnShopStore.visibility = View.GONE
                                // Tapping set-store makes this store preferred and passes on
                                // whether the screen was opened from preferences.
                                binding.btnSetStore.setOnClickListener {
                                    setMyStoreSCoreClicked(
                                        fromPreferences,
                                        sCoreStore
                                    )
                                }
                            } else {
                                binding.btnSetStore.visibility = View.GONE
                                binding.ivMyStore.visibility = View.VISIBLE
                                binding.tvMyStore.visibility = View.VISIBLE
                                // Shop-store is offered for the store that is already preferred,
                                // under the same isISAVersion and isShopStoreInventory conditions
                                // used after setting a store.
                                if (!isISAVersion && activity.isShopStoreInventory()) {
                                    binding.btnShopStore.visibility = View.VISIBLE
                                    binding.btnShopStore.setOnClickListener {
                                        getValidatedActivity()?.let {
                                            startActivity(
                                                ProductSearchFragment.shopStoreInventoryIntent(
                                                    it,
                                                    sCoreStore.storeNumber
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            binding.btnSetStore.visibility = View.GONE
                            binding.ivMyStore.visibility = View.GONE
                            binding.tvMyStore.visibility = View.GONE
                        }
                        // Outside the isISAVersion flow the final else hides every availability
                        // and cart control.
                        if (isISAVersion) {
                            if (sCoreStore.productAvailable.nullSafe()) {
                                // For an available product: a delivery code containing "-today"
                                // shows the today timeframe and add-to-cart under isBopis, else
                                // just the available label; a code ending "-standard" with isBopis
                                // shows the 5 to 6 day text and add-to-cart; no delivery mode
                                // shows the available label without a cart button; any other code,
                                // such as one ending "-standard" without isBopis, shows the
                                // unavailable-in-store text.
                                if (sCoreStore.deliveryMode?.code?.contains("-today").nullSafe()) {
                                    if (activity.isBopis()) {
                                        tvAvailableTodayTimeframe.visibility = View.VISIBLE
                                        binding.tvAvailableTimeframe.visibility = View.GONE
                                        binding.tvAvailable.visibility = View.GONE
                                        btnAddToCart.visibility = View.VISIBLE
                                    } else {
                                        tvAvailable.visibility = View.VISIBLE
                                        binding.tvAvailableTodayTimeframe.visibility = View.GONE
                                        binding.tvAvailableTimeframe.visibility = View.GONE
                                        btnAddToCart.visibility = View.GONE
                                    }
                                    binding.tvUnavailable.visibility = View.GONE
                                } else if (sCoreStore.deliveryMode?.code?.endsWith("-standard").nullSafe() && activity.isBopis()) {
                                    binding.tvAvailableTimeframe.text = getString(R.string.generic_bopis_available_5_6_days)
                                    binding.tvAvailableTimeframe.visibility = View.VISIBLE
                                    binding.tvAvailableTodayTimeframe.visibility = View.GONE
                                    binding.tvAvailable.visibility = View.GONE
                                    binding.btnAddToCart.visibility = View.VISIBLE
                                    binding.tvUnavailable.visibility = View.GONE
                                } else if (sCoreStore.deliveryMode == null) {
                                    tvAvailable.visibility = View.VISIBLE
                                    binding.tvAvailableTodayTimeframe.visibility = View.GONE
                                    binding.tvAvailableTimeframe.visibility = View.GONE
                                    btnAddToCart.visibility = View.GONE
                                    binding.tvUnavailable.visibility = View.GONE
                                } else {
                                    binding.tvUnavailable.text = getString(R.string.store_locator_unavailable_in_store)
                                    binding.btnShipToHome.visibility = View.GONE
                                    binding.tvUnavailable.visibility = View.VISIBLE
                                    binding.tvAvailableTimeframe.visibility = View.GONE
                                    binding.tvAvailableTodayTimeframe.visibility = View.GONE
                                    binding.tvAvailable.visibility = View.GONE
                                    binding.btnAddToCart.visibility = View.GONE
                                }
                                // Ship-to-home stays hidden for an available product, whichever
                                // row matched above.
                                binding.btnShipToHome.visibility = View.GONE
                                // Opened from the cart, the button updates the existing entry
                                // instead of adding a new one; the listener reads the product
                                // fields when tapped.
                                if (fromCart) {
                                    binding.btnAddToCart.run {
                                        text = getString(R.string.store_locator_update_cart)
                                        setOnClickListener {
                                            editSCoreProductInCartCore(
                                                sCoreStore,
                                                productId,
                                                productQty,
                                                productSize,
                                                productSku
                                            )
                                        }
                                    }
                                } else {
                                    binding.btnAddToCart.run {
                                        text = getString(R.string.generic_add_to_cart)
                                        // The id and SKU are captured now; if either is null no
                                        // listener is set and tapping the button does nothing.
                                        val id = productId
                                        val sku = productSku
                                        if (id != null && sku != null) {
                                            setOnClickListener {
                                                addSCoreProductToCart(
                                                    sCoreStore,
                                                    id,
                                                    productQty,
                                                    sku,
                                                    productSize.ifNull()
                                                )
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Unavailable product: isBopis gives the bopis-unavailable text
                                // and, unless the entry point is single-store inventory, a
                                // ship-to-home action; otherwise the generic unavailable-in-store
                                // text with no ship-to-home.
                                if (activity.isBopis()) {
                                    binding.tvUnavailable.text = getString(R.string.store_locator_bopis_unavailable)
                                    if (!isSingleStoreInventory) {
                                        binding.btnShipToHome.visibility = View.VISIBLE
                                        if (fromCart) {
                                            binding.btnShipToHome.run {
                                                text = getString(R.string.store_locator_update_ship_to_home)
                                                setOnClickListener {
                                                    // Updating to ship-to-home passes a null store, so
                                                    // the edit request carries no store number.
                                                    editSCoreProductInCartCore(
                                                        null,
                                                        productId,
                                                        productQty,
                                                        productSize,
                                                        productSku
                                                    )
                                                }
                                            }
                                        } else {
                                            binding.btnShipToHome.run {
                                                text = getString(R.string.store_locator_ship_to_home)
                                                val id = productId
                                                val sku = productSku
                                                if (id != null && sku != null) {
                                                    setOnClickListener {
                                                        addSCoreProductToCart(
                                                            sCoreStore,
                                                            id,
                                                            productQty,
                                                            sku,
                                                            productSize.ifNull()
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        binding.btnShipToHome.visibility = View.GONE
                                    }
                                } else {
                                    binding.tvUnavailable.text = getString(R.string.store_locator_unavailable_in_store)
                                    binding.btnShipToHome.visibility = View.GONE
                                }
                                // Whichever branch ran, an unavailable product ends with the
                                // unavailable text as the only visible availability view and no
                                // add-to-cart button.
                                binding.tvUnavailable.visibility = View.VISIBLE
                                binding.tvAvailableTimeframe.visibility = View.GONE
                                binding.tvAvailableTodayTimeframe.visibility = View.GONE
                                binding.tvAvailable.visibility = View.GONE
                                binding.btnAddToCart.visibility = View.GONE
                            }
                        } else {
                            binding.tvUnavailable.visibility = View.GONE
                            binding.tvAvailableTimeframe.visibility = View.GONE
                            binding.tvAvailableTodayTimeframe.visibility = View.GONE
                            binding.btnAddToCart.visibility = View.GONE
                            binding.btnShipToHome.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Show the error of a failed cart edit
     */
    override fun onEditCartProductFailure(errorMessage: String) {
        // Ignored when detached; otherwise dismisses the dialog opened by the edit calls and shows
        // the message with an empty title and an OK button.
        if (!isAttached()) return

        super.dismissProgressDialog()

        val dialogButtonText = getString(R.string.generic_ok)

        showAlert("", errorMessage, dialogButtonText)
    }

    override fun editSCoreProductInCart(cartEntryNumber: Long?, store: SCoreStoreWS?, productId: String?, productQty: Int?, productSize: String?, productSKU: String?) {
        // A missing activity, entry number, id, quantity, size or SKU skips the call silently,
        // before any progress dialog is shown.
        if (getValidatedActivity() != null && cartEntryNumber != null && productId != null && productQty != null && productSize != null && productSKU != null) {
            val qty = productQty.toInt()

            val message = getString(R.string.generic_updating_cart)

            super.showProgressDialogWithMessage(message)

            // The quantity goes out as a string, e.g. 2 becomes "2"; the store number is null when
            // no store was passed.
            val cartEditItemWS =
                CCoreCartEditItemWS(
                    productSKU,
                    productSize,
                    qty.toString(),
                    null,
                    null,
                    null,
                    null,
                    store?.storeNumber,
                    null,
                    productSize
                )

            // Routed to editCartEntry, whereas editSCoreProductInCartCore uses editCCoreCartEntry.
            storeDetailPresenter?.editCartEntry(cartEditItemWS)
        }
    }

    /***
     * Edit Product in Cart Core web service call
     */
    override fun editSCoreProductInCartCore(store: SCoreStoreWS?, productId: String?, productQty: Int?, productSize: String?, productSKU: String?) {
        // Same guard without an entry number: a missing activity, id, quantity, size or SKU skips
        // the update.
        if (getValidatedActivity() != null && productId != null && productQty != null && productSize != null && productSKU != null) {
            val qty = productQty.toInt()

            val message = getString(R.string.generic_updating_cart)

            super.showProgressDialogWithMessage(message)

            // Sends the SKU, size, quantity as a string, the product id and the "PICK" value, plus
            // the store number, which is null for the ship-to-home update.
            val cartEditItemWS = CCoreCartEditItemWS(
                productSKU,
                productSize,
                qty.toString(),
                null,
                productId,
                null,
                "PICK",
                store?.storeNumber,
                null
            )

            // Failures come back through onEditCartProductFailure, which dismisses the progress
            // dialog.
            storeDetailPresenter?.editCCoreCartEntry(cartEditItemWS)
        }
    }

    /**
     * Map logic
     */

    /**
     * Shows the user's location on the map but hides the my-location button
     */

    @SuppressLint("MissingPermission")
    private fun enableMyLocationOnMap() {
        getValidatedActivity()?.let {
            // The permission check is what backs the MissingPermission suppression; without
            // location permission the layer is simply not enabled.
            if (LocationUtils.haveLocationPermissions(it)) {
                googleMap?.isMyLocationEnabled = true
                googleMap?.uiSettings?.isMyLocationButtonEnabled = false
            }
        }
    }

    /**
     * Clears the map and draws a single marker with a scaled icon
     *
     * @param drawableIcon id of the drawable used for the marker
     * @param markerString text drawn on the marker
     * @param point position of the marker
     * @param passedOpacity opacity of the marker icon
     */
    private fun drawMarker(
        @DrawableRes drawableIcon: Int,
        markerString: String?,
        point: LatLng,
        passedOpacity: Float
    ): Marker? {
        val activity = getValidatedActivity()
        if (activity != null && isMapReady()) {

            // Clearing first means the map holds at most the one marker added here; each new draw
            // replaces whatever was there.
            googleMap?.clear()

            // MapMarkerUtils receives the label, with null replaced by an empty string, and the
            // requested opacity.
            val icon: Bitmap? = MapMarkerUtils.getScaledBitmap(activity, drawableIcon, markerString.orEmpty(), 20, passedOpacity)
            if (icon != null) {
                // Recorded only when a bitmap was produced, so markerHeight keeps its previous
                // value when scaling fails.
                markerHeight = icon.height.toFloat()
                if (googleMap != null) {
                    val options: MarkerOptions = MarkerOptions()
                        .position(point)
                        .icon(BitmapDescriptorFactory.fromBitmap(icon))

                    return googleMap?.addMarker(options)
                }
            }
        }

        // Returns null when the activity is gone, the map is not ready or no bitmap was produced;
        // callers then store that null in mapMarker.
        return null
    }

    /**
     * Check if the map is ready for interaction
     */
    private fun isMapReady(): Boolean {
        // Both flags are needed: googleMap exists after onMapReady, but isMapLoaded is set only
        // once the map reports it has finished loading.
        return googleMap != null && isMapLoaded
    }

    override fun zoomToMarker(store: StoreWS?) {
        // Centres the camera on the store at zoom 18 without animation; a store without
        // coordinates, a detached fragment or an unready map leaves the camera where it is.
        if (isAttached() && isMapReady()) {
            val latitude = store?.geoPoint?.latitude
            val longitude = store?.geoPoint?.longitude

            if (latitude != null && longitude != null) {
                val location = LatLng(latitude.toDouble(), longitude.toDouble())
                val cameraPosition = CameraPosition.builder()
                    .target(location)
                    .zoom(18f)
                    .build()
                // Top padding equal to the marker height moves the map's centre down by half that
                // height, leaving room above the point for the icon; e.g. a 96 px marker shifts
                // the centre 48 px down. Before any marker is drawn the padding is not touched.
                if (markerHeight != 0f) {
                    googleMap?.setPadding(
                        0,
                        markerHeight.toInt(),
                        0,
                        0
                    )
                }

                googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        }
    }

    override fun zoomToMarker(sCoreStore: SCoreStoreWS?) {
        // Same as the StoreWS version, with latitude and longitude read straight from the store.
        if (isAttached() && isMapReady()) {
            val latitude = sCoreStore?.latitude
            val longitude = sCoreStore?.longitude

            if (latitude != null && longitude != null) {
                val location = LatLng(latitude.toDouble(), longitude.toDouble())
                val cameraPosition = CameraPosition.builder()
                    .target(location)
                    .zoom(18f)
                    .build()
                if (markerHeight != 0f) {
                    googleMap?.setPadding(
                        0,
                        markerHeight.toInt(),
                        0,
                        0
                    )
                }

                googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        }
    }

    override fun animateMarker(displayedStore: StoreWS?, storeNumber: Int, shouldDefaultCameraFocus: Boolean) {
        val activity = getValidatedActivity()
        // Reuses the existing marker when there is one and lets MapMarkerUtils animate it with the
        // store number; otherwise draws a fresh marker, fully opaque when shouldDefaultCameraFocus
        // is true and at 0.7 opacity otherwise.
        if (activity != null && isMapReady()) {
            val markerString = storeNumber.toString()
            val marker = mapMarker
            if (marker != null) {
                MapMarkerUtils.animateMarker(activity, R.drawable.map_marker_search, marker, storeNumber, shouldDefaultCameraFocus)
            } else {
                val passedOpacity = if (shouldDefaultCameraFocus) 1.0f else 0.7f
                val latitude = displayedStore?.geoPoint?.latitude
                val longitude = displayedStore?.geoPoint?.longitude
                if (latitude != null && longitude != null) {
                    mapMarker = drawMarker(R.drawable.map_marker_search, markerString, LatLng(latitude.toDouble(), longitude.toDouble()), passedOpacity)
                }
            }
        }
    }

    override fun animateMarker(sCoreStore: SCoreStoreWS?, storeNumber: Int, shouldDefaultCameraFocus: Boolean) {
        val activity = getValidatedActivity()
        // Same as the StoreWS version, with coordinates read straight from the SCore store.
        if (activity != null && isMapReady()) {
            val markerString = storeNumber.toString()
            val marker = mapMarker
            if (marker != null) {
                MapMarkerUtils.animateMarker(activity, R.drawable.map_marker_search, marker, storeNumber, shouldDefaultCameraFocus)
            } else {
                val passedOpacity = if (shouldDefaultCameraFocus) 1.0f else 0.7f
                val latitude = sCoreStore?.latitude
                val longitude = sCoreStore?.longitude
                if (latitude != null && longitude != null) {
                    mapMarker = drawMarker(R.drawable.map_marker_search, markerString, LatLng(latitude.toDouble(), longitude.toDouble()), passedOpacity)
                }
            }
        }
    }

    override fun drawMapMarker(store: StoreWS?, storeNumber: Int) {
        // Replaces any marker on the map with a fully opaque one labelled with the store number;
        // nothing happens without coordinates, while detached or before the map is ready.
        if (isAttached() && isMapReady()) {
            val latitude =
                store?.geoPoint?.latitude
            val longitude =
                store?.geoPoint?.longitude
            if (latitude != null && longitude != null) {
                mapMarker = drawMarker(R.drawable.map_marker_search, storeNumber.toString(), LatLng(latitude.toDouble(), longitude.toDouble()), 1.0f)
            }
        }
    }

    override fun drawMapMarker(sCoreStore: SCoreStoreWS?, storeNumber: Int) {
        if (isAttached() && isMapReady()) {
            val latitude = sCoreStore?.latitude
            val longitude = sCoreStore?.longitude
            if (latitude != null && longitude != null) {
                mapMarker = drawMarker(R.drawable.map_marker_search, storeNumber.toString(), LatLng(latitude.toDouble(), longitude.toDouble()), 1.0f)
            }
        }
    }

    override fun reservedStoreDataChanged(displayedStores: List<StoreWS>, position: Int) {
    }

    override fun reservedStoreMaxReached() {
    }

    /**
     * StoreDetailContract.View()
     */

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // This is how the presenter created in onCreate becomes reachable here; a presenter of
        // another type fails the cast with ClassCastException.
        storeDetailPresenter = (presenter as StoreDetailContract.Presenter)
    }

    override fun dismissActivity() {
        // Finishes the host activity only while attached.
        if (isAttached()) {
            activity?.finish()
        }
    }

    override fun onPhoneClicked(store: StoreWS?) {
        // Call and directions taps are handed to the host activity together with the store, which
        // may be null.
        storeLocatorActivityCallbacks?.handleStoreCallClick(store)
    }

    override fun onPhoneClicked(sCoreStore: SCoreStoreWS?) {
        storeLocatorActivityCallbacks?.handleStoreCallClick(sCoreStore)
    }

    override fun onDirectionsClicked(store: StoreWS?) {
        storeLocatorActivityCallbacks?.handleStoreDirectionsClick(store)
    }

    override fun onDirectionsClicked(sCoreStore: SCoreStoreWS?) {
        storeLocatorActivityCallbacks?.handleStoreDirectionsClick(sCoreStore)
    }

    override fun onDetailClicked(view: Bundle?, store: StoreWS?, storeNumber: Int) {
        throw UnsupportedOperationException()
    }

    override fun onDetailClicked(view: Bundle?, sCoreStore: SCoreStoreWS?, storeNumber: Int) {
        TODO("Not yet implemented")
    }

    override fun onMapReady(gMap: GoogleMap) {
        // The map is ready but not yet loaded, so drawing waits for onMapLoaded, registered below.
        googleMap = gMap

        enableMyLocationOnMap()

        // Hides the map toolbar and the zoom buttons.
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        googleMap?.uiSettings?.isZoomControlsEnabled = false

        googleMap?.setOnMapLoadedCallback(this)
    }

    override fun onMapLoaded() {
        // Marking the map loaded before asking for map data lets the presenter's marker and camera
        // callbacks pass isMapReady; while this flag is false they are ignored.
        isMapLoaded = true
        storeDetailPresenter?.subscribeToMapData(arguments?.getParcelable<StoreWS>("WHERE_TO_BUY_STORE") != null)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the share item; this runs because setupToolbarAndStatusBar called
        // setHasOptionsMenu.
        inflater.inflate(R.menu.fragment_store_detail_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Share is tracked as "button-share-store", then the presenter picks the store and calls
        // back onShareStore; share returns true even when the activity is gone, and other items
        // return false so the activity can handle them.
        return when (item.itemId) {
            R.id.menu_share -> {
                getValidatedActivity()?.let { activity ->
                    val appAnalytics = AppAnalytics.getInstance(activity)
                    appAnalytics.trackEvent("button-share-store")

                    storeDetailPresenter?.shareStore(arguments?.getParcelable<StoreWS>("WHERE_TO_BUY_STORE") != null)
                }
                true
            }
            else -> false
        }
    }

    override fun onShareStore(storeToShare: StoreWS?) {
        // Sends the formatted address as plain text through the system chooser; with a null store
        // the text is empty.
        val shareIntent = Intent(android.content.Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, getFormattedAddress(storeToShare))

        startActivity(Intent.createChooser(shareIntent, getString(R.string.store_locator_store_detail_share_store_via)))
    }

    override fun onShareStore(sCoreStore: SCoreStoreWS?) {
        val shareIntent = Intent(android.content.Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, getFormattedAddressSCore(sCoreStore))

        startActivity(Intent.createChooser(shareIntent, getString(R.string.store_locator_store_detail_share_store_via)))
    }

    override fun onProductAddToCartFailure(errorMessage: String) {
        // Ignored when detached; otherwise dismisses the adding-to-cart dialog and shows the
        // message with an empty title and an OK button.
        if (!isAttached()) return

        super.dismissProgressDialog()

        val dialogButtonText = getString(R.string.generic_ok)

        showAlert("", errorMessage, dialogButtonText)
    }

    private fun getFormattedAddress(storeWS: StoreWS?): String {
        val activity = getValidatedActivity()

        // Builds shareable text as a name line, a street line and then a city line using the same
        // two templates as the header, each part only when its fields are non-blank, e.g.
        // "name\nstreet\ncity, state and zip". Returns an empty string when the activity or store
        // is missing.
        val address = StringBuilder()

        if (activity != null && storeWS != null) {
            if (storeWS.getDisplayName().isNotNullOrBlank()) {
                address.append(storeWS.getDisplayName().toTitleCase())
                address.append("\n")
            }
            if (storeWS.getAddress()?.line1.isNotNullOrBlank()) {
                address.append(storeWS.getAddress()?.line1.toTitleCase())
                address.append("\n")
            }

            if (storeWS.getAddress()?.town.isNotNullOrBlank() &&
                storeWS.getAddress()?.getRegion()?.getIsocodeShort().isNotNullOrBlank() &&
                storeWS.getAddress()?.postalCode.isNotNullOrBlank()
            ) {
                address.append(
                    getString(R.string.generic_city_state_zipcode).formatWithMap(
                        mapOf(
                            Pair("city", storeWS.getAddress()?.town.toTitleCase()),
                            Pair("state", storeWS.getAddress()?.getRegion()?.getIsocodeShort()?.uppercase(LocaleUtils.getLocaleEncode(activity))),
                            Pair("zipCode", storeWS.getAddress()?.postalCode)
                        )
                    )
                )
            } else if (storeWS.getAddress()?.town.isNotNullOrBlank() &&
                storeWS.getAddress()?.postalCode.isNotNullOrBlank()
            ) {
                address.append(
                    getString(R.string.generic_city_zip).formatWithMap(
                        mapOf(
                            Pair("city", storeWS.getAddress()?.town.toTitleCase()),
                            Pair("zipCode", storeWS.getAddress()?.postalCode)
                        )
                    )
                )
            }
        }

        return address.toString()
    }

    private fun getFormattedAddressSCore(sCoreStore: SCoreStoreWS?): String {
        val activity = getValidatedActivity()

        // SCore version of the same text, from storeName, addressLine1, city, state and zipCode.
        val address = StringBuilder()

        if (activity != null && sCoreStore != null) {
            if (sCoreStore.storeName.isNotNullOrBlank()) {
                address.append(sCoreStore.storeName.toTitleCase())
                address.append("\n")
            }
            if (sCoreStore.addressLine1.isNotNullOrBlank()) {
                address.append(sCoreStore.addressLine1.toTitleCase())
                address.append("\n")
            }

            if (sCoreStore.city.isNotNullOrBlank() && sCoreStore.state.isNotNullOrBlank() && sCoreStore.zipCode.isNotNullOrBlank()) {
                address.append(
                    getString(R.string.generic_city_state_zipcode).formatWithMap(
                        mapOf(
                            Pair("city", sCoreStore.city.toTitleCase()),
                            Pair("state", sCoreStore.state?.uppercase(LocaleUtils.getLocaleEncode(activity))),
                            Pair("zipCode", sCoreStore.zipCode)
                        )
                    )
                )
            } else if (sCoreStore.city.isNotNullOrBlank() && sCoreStore.zipCode.isNotNullOrBlank()) {
                address.append(
                    getString(R.string.generic_city_zip).formatWithMap(
                        mapOf(
                            Pair("city", sCoreStore.city.toTitleCase()),
                            Pair("zipCode", sCoreStore.zipCode)
                        )
                    )
                )
            }
        }

        return address.toString()
    }

    /**
     * category: store_locator_details
     * - attr-store-id       - ID of store being viewed
     * - attr-store-city     - City of store being viewed
     * - attr-store-state    - State of store being viewed
     * - attr-store-zipcode  - Zipcode of store being viewed
     */
    private fun sendStoreIdPageViewAnalytic(storeId: String?, address: AddressWS?, sCoreAddress: SCoreStoreWS? = null) {
        // Attributes are added only for non-null values, and the state only when non-blank, so a
        // store with no address data sends just its id; SCore stores contribute stateName, other
        // stores the region name.
        getValidatedActivity()?.let { activity ->
            val pageViewAttributes = HashMap<String, String>()

            storeId?.let { pageViewAttributes.put("attr-store-id", it) }
            if (sCoreAddress != null) {
                sCoreAddress.city?.let { pageViewAttributes.put("attr-store-city", it) }
                sCoreAddress.zipCode?.let { pageViewAttributes.put("attr-store-zipcode", it) }
                sCoreAddress.stateName?.let {
                    if (it.isNotBlank()) {
                        pageViewAttributes.put("attr-store-state", it)
                    }
                }
            } else {
                address?.town?.let { pageViewAttributes.put("attr-store-city", it) }
                address?.postalCode?.let { pageViewAttributes.put("attr-store-zipcode", it) }
                address?.region?.name?.let {
                    if (it.isNotBlank()) {
                        pageViewAttributes.put("attr-store-state", it)
                    }
                }
            }

            AppAnalytics.getInstance(activity).trackPageView(
                "store_locator_details",
                pageViewAttributes
            )
        }
    }

    /**
     * Attach a drag callback to the app bar behavior
     */
    private fun enableAppBarLayoutDrag() {
        if (isAttached()) {
            // Replaces the app bar's behavior with one whose drag callback refuses every drag, so
            // touching the app bar itself does not expand or collapse it, while scrolling content
            // still can.
            val params = binding.appbarStoreDetail.layoutParams as CoordinatorLayout.LayoutParams
            val behavior: AppBarLayout.Behavior = AppBarLayout.Behavior()

            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
            })
            params.behavior = behavior
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the presenter's subscriptions before the map reference is dropped.
        storeDetailPresenter?.unSubscribe()

        if (
            googleMap != null &&
            googleMap != null
        ) {
            // The exception is caught and logged, so teardown goes on and googleMap is still
            // cleared below.
            try {
                googleMap?.isMyLocationEnabled = false
            } catch (e: SecurityException) {
                // thrown if you don't hold the permission
                Timber.e("we don't have the permission to turn this off?")
            }
        }

        // With the reference gone, isMapReady is false for any later presenter callback.
        googleMap = null
    }

    override fun onDestroyView() {
        // Ends the map view's onCreate and onResume forwarded in setupGoogleMap.
        binding.mvStoreDetail.apply {
            onPause()
            onDestroy()
        }

        // Cleared only after the map view is destroyed, because that step still goes through the
        // binding.
        _binding = null

        // Restores color_status_bar; the light-icon flag is set only when that colour equals
        // color_primary_active_light or background_light, otherwise the flags last set by this
        // screen stay.
        activity?.let { activity ->
            activity.window?.statusBarColor = ContextCompat.getColor(activity, R.color.color_status_bar)
            if (ContextCompat.getColor(activity, R.color.color_status_bar) == ContextCompat.getColor(activity, R.color.color_primary_active_light) ||
                ContextCompat.getColor(activity, R.color.color_status_bar) == ContextCompat.getColor(activity, R.color.background_light)
            ) {
                activity.window?.decorView?.run {
                    systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }

        super.onDestroyView()
    }

    companion object {

        /**
         * Position used when the arguments carry no NUMBER_IN_LIST.
         */
        private const val DEFAULT_ITEM = 1

        /**
         * Argument keys shared by newInstance and setStoreDataFromBundleSCore.
         */
        private const val STORE = "store"
        private const val NUMBER_IN_LIST = "numberInList"

        /**
         * Initial productQty value before the arguments are read.
         */
        private const val NOT_SET = 0

        //SCore
        private const val S_CORE_STORE = "sCorestore"

        fun newInstance(bundleStoreDetail: Bundle?, store: StoreWS?, storeSCore: SCoreStoreWS?, numberInList: Int): StoreDetailFragment {
            // Writes both store shapes and the list position first, then every key of
            // bundleStoreDetail on top, so a caller's value for the same key wins; e.g. a
            // "numberInList" of 4 in bundleStoreDetail replaces the numberInList parameter. The
            // product and flag keys read later arrive through bundleStoreDetail.
            val bundle = Bundle()
            //SCore
            bundle.putParcelable(S_CORE_STORE, storeSCore)
            bundle.putParcelable(STORE, store)
            bundle.putInt(NUMBER_IN_LIST, numberInList)
            if (bundleStoreDetail != null) bundle.putAll(bundleStoreDetail)
            return StoreDetailFragment().apply { arguments = bundle }
        }
    }
}
