/*
 * Reads the flow flags from the intent in onCreate, then places either one store's detail or the
 * search screen in the container. After that the fragments drive everything through
 * StoreLocatorActivityCallbacks. Searches by term or by location go to the shared
 * StoreLocatorObservableWebRequests instance, whose results the fragments observe. Result updates
 * are relayed to the search fragment, which is looked up again on every call. In the reservation
 * flow the product's sku is sent as color and null as sku; otherwise the web key is sent as color
 * beside the sku. The shared search stream is completed only when the activity is finishing.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityStoreLocatorBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.detail.StoreDetailFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.StoreSearchFragment
import com.pelvarel.mobileapp.universalapplication.storage.models.recent_store_search.MostRecentLocationTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.recent_store_search.RecentSearchTransactions
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.google.android.gms.maps.model.LatLng
import io.realm.Realm
import timber.log.Timber

/**
 * The store locator: a map and list of stores found by place, postcode or device location, with a
 * detail screen per store. Its callers choose the job with intent extras:
 * - STORE_LOCATOR_FROM_PREFERENCES / is_select_my_store_request: choose "my store"; the caller
 *   gets RESULT_OK once a store is set.
 * - STORE_LOCATOR_IS_ISA_VERSION_KEY with PRODUCT_SKU_KEY, PRODUCT_SIZE_KEY, PRODUCT_QTY_KEY,
 *   product_id (and STORE_LOCATOR_FROM_CART, CART_ENTRY_NUMBER from the cart): stores holding the
 *   product, to pick it up there.
 * - IsAppReservationFlow with PRODUCT_SKU_KEY, CurrentPurchaseOptionSearchLocation and
 *   SelectedStoreListKey: choose the stores of a launch reservation; the choice comes back under
 *   SelectedStoreListKey with RESULT_OK.
 * - WHERE_TO_BUY_STORE (+ WHERE_TO_BUY_STORE_POSITION): the detail of one store.
 */
open class StoreLocatorActivity : BaseActivity(), StoreLocatorActivityCallbacks {

    /**
     * The request holder is shared rather than owned by this activity, so its results and last
     * term stay alive until onDestroy completes the stream.
     */
    private val webRequests get() = StoreLocatorObservableWebRequests.instance

    /**
     * These three are filled from the intent in onCreate and act as fallbacks when a fragment
     * passes null for sku or web key.
     */
    private var isAppReservationFlow = false
    private var productSku: String? = null
    private var productWebKey: String? = null

    /**
     * Found anew on each use, so it follows a recreated fragment. It is null when the locator
     * opened on a single store's detail, and every relay below then does nothing.
     */
    private val storeSearchFragment: StoreSearchFragment?
        get() = supportFragmentManager.fragments.filterIsInstance<StoreSearchFragment>().firstOrNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateContentView())

        val extras = intent.extras ?: Bundle()
        // Read again on each create, recreation included, so the flags never go stale.
        isAppReservationFlow = extras.getBoolean("IsAppReservationFlow", false)
        productSku = extras.getString("PRODUCT_SKU_KEY")
        productWebKey = extras.getString("product_id")

        // A restored activity keeps its fragments.
        if (containerIsEmpty(R.id.coordinator_layout_store_root)) {
            val whereToBuyStore = extras.getParcelable<StoreWS>("WHERE_TO_BUY_STORE")
            if (whereToBuyStore != null) {
                // The detail receives position + 1 (an extra of 0 gives 1), while taps from the
                // lists pass their position unchanged.
                val position = extras.getInt("WHERE_TO_BUY_STORE_POSITION", 0)
                addFragment(StoreDetailFragment.newInstance(extras, whereToBuyStore, null, position + 1), R.id.coordinator_layout_store_root)
            } else {
                addFragment(StoreSearchFragment.newInstance(extras), R.id.coordinator_layout_store_root)
            }
        }
    }

    /** The content view; it must hold the container R.id.coordinator_layout_store_root. */
    protected open fun inflateContentView(): View = ActivityStoreLocatorBinding.inflate(layoutInflater).root

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up closes the detail screen first, then the locator.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // The next locator starts without the results of this one.
        if (isFinishing) {
            // isFinishing is false on a configuration change, so a rotation keeps the current
            // results.
            webRequests.completeStoreSearchObservable()
        }
        super.onDestroy()
    }

    /* StoreLocatorActivityCallbacks */

    override val observableStores: MutableLiveData<StoreLocatorObservableData>?
        get() = webRequests.storeSearchSubjectObservable

    override fun getLastSearchTerm(): String? = webRequests.lastSearchTerm

    override fun handleStoreSearch(searchTerm: String?, productSize: String?, productSku: String?, productQty: Int, productWebKey: String?) {
        // A null or blank term saves nothing and sends no request.
        if (!searchTerm.isNotNullOrBlank()) return
        // Trimmed once, so " abc " and "abc" are saved, shown and searched alike.
        val term = searchTerm!!.trim()
        // A failed save of the recent search is logged and does not stop the search.
        try {
            RecentSearchTransactions.saveRecentSearch(Realm.getDefaultInstance(), term)
        } catch (e: Exception) {
            Timber.e("recent search not saved: %s", e.message)
        }
        storeSearchFragment?.setSearchState(term, true)
        // Text searches send no radius.
        webRequests.getStores(term, productSize, colorFor(productSku, productWebKey), null, skuFor(productSku),
            this, isAppReservationFlow, null)
    }

    override fun handleStoreSearch(latLng: LatLng?, productSize: String?, productSku: String?, productQty: Int, productWebKey: String?) {
        // This overload sends no radius; the overload below passes its searchRadius through.
        searchByLocation(latLng, productSize, productSku, productWebKey, null)
    }

    override fun handleStoreSearch(latLng: LatLng?, productSize: String?, productSku: String?, productQty: Int, productWebKey: String?, searchRadius: Int) {
        searchByLocation(latLng, productSize, productSku, productWebKey, searchRadius)
    }

    private fun searchByLocation(latLng: LatLng?, productSize: String?, productSku: String?, productWebKey: String?, radius: Int?) {
        try {
            // A failed save of the location is logged and the search still runs.
            MostRecentLocationTransactions.saveMostRecentLocation(Realm.getDefaultInstance(), latLng)
        } catch (e: Exception) {
            Timber.e("location not saved: %s", e.message)
        }
        // The search field shows the current-location label instead of coordinates.
        storeSearchFragment?.setSearchState(getString(R.string.generic_current_location), true)
        webRequests.getStores(latLng, productSize, colorFor(productSku, productWebKey), radius, skuFor(productSku),
            this, isAppReservationFlow, null)
    }

    /**
     * The launch locator takes the product (its sku) as "color"; the availability search takes the
     * product code as color beside the sku.
     */
    private fun colorFor(productSku: String?, productWebKey: String?): String? =
        if (isAppReservationFlow) productSku ?: this.productSku else productWebKey ?: this.productWebKey

    /**
     * The reservation flow always sends null, because its product already travels as color.
     */
    private fun skuFor(productSku: String?): String? = if (isAppReservationFlow) null else productSku

    override fun handleDoneSelectedStoreClick(selectedStores: ArrayList<StoreWS>) {
        val result = Intent()
        // The result uses the same key the caller passed its selection under.
        result.putParcelableArrayListExtra("SelectedStoreListKey", selectedStores)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun updateStoreData(stores: List<StoreWS>, focusedPosition: Int?) {
        val searchFragment = storeSearchFragment ?: return
        searchFragment.updateStoreData(stores, focusedPosition)
        if (isAppReservationFlow) {
            // Counts the reserved stores in the given list. For example, 2 reserved out of 5 shows
            // 2 and enables save, while 0 disables it.
            val reservedCount = stores.count { it.isStoreReserved.nullSafe() }
            searchFragment.setReservedStoreText(reservedCount)
            searchFragment.setReserveSaveButtonStatus(reservedCount > 0)
        }
    }

    override fun updateSCoreStoresData(sCoreStores: List<SCoreStoreWS>, focusedPosition: Int?) {
        storeSearchFragment?.updateSCoreStoresData(sCoreStores, focusedPosition)
    }

    override fun setNotifyPreferredStoreChanged() {
        storeSearchFragment?.setNotifyPreferredStoreChanged()
    }

    override fun handleFinishPreferredStoreChangeForResult() {
        // Sets the result without finishing, so RESULT_OK reaches the caller whenever the locator
        // later closes.
        setResult(Activity.RESULT_OK, Intent())
    }

    override fun handleStoreDetailClick(bundle: Bundle?, store: StoreWS?, position: Int, activity: BaseActivity?, containerId: Int) {
        (activity ?: this).addFragment(StoreDetailFragment.newInstance(bundle, store, null, position), containerId, true)
    }

    override fun handleStoreDetailClick(bundle: Bundle?, sCoreStore: SCoreStoreWS?, position: Int, activity: BaseActivity?, containerId: Int) {
        (activity ?: this).addFragment(StoreDetailFragment.newInstance(bundle, null, sCoreStore, position), containerId, true)
    }

    override fun handleStoreCallClick(store: StoreWS?) {
        // Only the phone number from the store's address is dialled; a null or blank one is
        // ignored by dial.
        dial(store?.address?.phone)
    }

    override fun handleStoreCallClick(sCoreStore: SCoreStoreWS?) {
        dial(sCoreStore?.phone)
    }

    override fun handleStoreDirectionsClick(store: StoreWS?) {
        // Only non-null parts are joined. For example, line1 and postalCode without a town give
        // "line1, postalCode", and all parts null give "".
        val address = listOfNotNull(store?.address?.line1, store?.address?.town, store?.address?.postalCode).joinToString(", ")
        showDirections(store?.geoPoint?.latitude?.toDouble(), store?.geoPoint?.longitude?.toDouble(), address)
    }

    override fun handleStoreDirectionsClick(sCoreStore: SCoreStoreWS?) {
        val address = listOfNotNull(sCoreStore?.addressLine1, sCoreStore?.city, sCoreStore?.zipCode).joinToString(", ")
        showDirections(sCoreStore?.latitude?.toDouble(), sCoreStore?.longitude?.toDouble(), address)
    }

    private fun dial(phone: String?) {
        if (!phone.isNotNullOrBlank()) return
        // Uri.encode escapes spaces and symbols so that the whole number survives in the tel: URI.
        // ACTION_DIAL only fills in the dialer.
        startExternal(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone))))
    }

    /** Opens a maps app at the store: by its coordinates when known, else by its address. */
    private fun showDirections(latitude: Double?, longitude: Double?, address: String) {
        // Both coordinates are needed, and if either is missing the address is used instead. For
        // example, 51.5 and -0.1 with address A give geo:51.5,-0.1 with q=51.5,-0.1(A) encoded,
        // where the parenthesised text labels the pin.
        val uri = if (latitude != null && longitude != null) {
            Uri.parse("geo:$latitude,$longitude?q=" + Uri.encode("$latitude,$longitude($address)"))
        } else if (address.isNotBlank()) {
            Uri.parse("geo:0,0?q=" + Uri.encode(address))
        } else {
            // With no coordinates and a blank address nothing opens and no alert is shown.
            return
        }
        startExternal(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun startExternal(intent: Intent) {
        // When no installed app handles the intent, the error is logged and an alert is shown.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e("no app for %s", intent.data)
            showAlert(null, getString(R.string.generic_error_message))
        }
    }
}
