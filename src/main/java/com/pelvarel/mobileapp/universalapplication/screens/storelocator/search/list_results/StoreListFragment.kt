/*
 * Lists store search results in a RecyclerView and routes taps on them. The IsAppReservationFlow
 * argument picks one of two adapters in onViewCreated. StoreListPresenter observes the host
 * activity's observableStores LiveData and pushes each result into the matching adapter. The
 * lifecycle order matters: onAttach takes the host as StoreLocatorActivityCallbacks, onCreate
 * builds the presenter and subscribes it, onViewCreated sets the adapter before it starts
 * observing, and onDestroy unsubscribes. Taps are forwarded to the host, saved as the preferred
 * store, or turned into cart requests on the presenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.list_results

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentStoreListBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorItemClickListener
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreTransactions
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
import io.realm.Realm

/**
 * The search results as a list, shown in the bottom sheet of [com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.StoreSearchFragment].
 * The reservation flow lists launch stores ([StoreWS], selectable); every other flow the store
 * service's stores ([SCoreStoreWS]).
 */
class StoreListFragment : BaseFragment(), StoreListContract.View, StoreLocatorItemClickListener {

    private var _binding: FragmentStoreListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var storeListPresenter: StoreListContract.Presenter? = null
    private var storeLocatorActivityCallbacks: StoreLocatorActivityCallbacks? = null
    /**
     * The flow decides which one of the two adapters is set. The other stays null, so every call
     * on it through ?. is skipped.
     */
    private var storesAdapter: StoreListResultsRecyclerViewAdapter? = null
    private var sCoreAdapter: SCoreStoreListAdapter? = null
    /**
     * The reservation flow's StoreWS list. It starts with the reserved stores from the arguments
     * and is replaced by each new result or selection change.
     */
    private var stores: List<StoreWS> = emptyList()

    companion object {
        private const val RESERVED_STORES_KEY = "StoreListReservedStoresKey"

        /**
         * reservedStores: the stores already selected in the reservation flow, listed until the
         * next results arrive.
         */
        fun newInstance(extras: Bundle?, reservedStores: ArrayList<StoreWS>): StoreListFragment {
            val bundle = Bundle()
            extras?.let { bundle.putAll(it) }
            // The extras are copied first, so an extra under the same key would be replaced by
            // reservedStores.
            bundle.putParcelableArrayList(RESERVED_STORES_KEY, reservedStores)
            return StoreListFragment().apply { arguments = bundle }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here, at attach time, with the
            // context named in the message.
            storeLocatorActivityCallbacks = context as StoreLocatorActivityCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement StoreLocatorActivityCallbacks")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter built here is not assigned. storeListPresenter is set only through
        // setPresenter, and until then every storeListPresenter?. call does nothing. With no
        // application, no presenter is built at all.
        application?.let { StoreListPresenter(it, this) }
        // This must come before subscribeToData in onViewCreated, which observes the LiveData
        // stored here.
        storeLocatorActivityCallbacks?.observableStores?.let { storeListPresenter?.subscribe(it) }
        // Missing arguments or a missing key give an empty list.
        stores = arguments?.getParcelableArrayList<StoreWS>(RESERVED_STORES_KEY) ?: emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStoreListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a valid activity no adapter is set, and the results the presenter pushes later
        // go nowhere.
        validatedActivity?.let { activity ->
            val recyclerView = binding.recyclerViewStoreList
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // One adapter per flow, as on the map.
            if (arguments?.getBoolean("IsAppReservationFlow").nullSafe()) {
                val adapter = StoreListResultsRecyclerViewAdapter(activity, arguments, this)
                storesAdapter = adapter
                recyclerView.adapter = adapter
                // Only the reservation adapter starts filled, with the reserved stores; the other
                // adapter waits for the first result.
                adapter.updateStoreSearchData(stores)
            } else {
                val adapter = SCoreStoreListAdapter(activity, arguments, this)
                sCoreAdapter = adapter
                recyclerView.adapter = adapter
            }
        }
        // LiveData delivers its current value when it is observed, so this runs only after the
        // adapter exists to receive that value.
        storeListPresenter?.subscribeToData()
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment does not keep the destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with subscribe in onCreate.
        storeListPresenter?.unSubscribe()
    }

    /* StoreListContract.View */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        storeListPresenter = presenter as StoreListContract.Presenter
    }

    override fun updateData(storeList: List<StoreWS>) {
        updateStoreData(storeList)
    }

    override fun updateSCoreData(storeData: Array<SCoreStoreWS>) {
        sCoreAdapter?.updateStoreSearchData(storeData)
    }

    /**
     * Called on a failed search; it empties both adapters and the kept list.
     */
    override fun clearListData() {
        stores = emptyList()
        storesAdapter?.updateStoreSearchData(stores)
        sCoreAdapter?.updateStoreSearchData(arrayOf())
    }

    override fun dismissActivity() {
        // The host activity is finished after a successful cart change. This is skipped once the
        // fragment is detached.
        if (isAttached) {
            activity?.finish()
        }
    }

    override fun onProductAddToCartFailure(message: String) {
        if (!isAttached) return
        dismissProgressDialog()
        showAlert("", message, getString(R.string.generic_ok))
    }

    override fun onEditCartProductFailure(message: String) {
        if (!isAttached) return
        dismissProgressDialog()
        showAlert("", message, getString(R.string.generic_ok))
    }

    /** The stores shown on the map (with the reservation flags set there). */
    fun updateStoreData(storeList: List<StoreWS>) {
        stores = storeList
        storesAdapter?.updateStoreSearchData(storeList)
    }

    /**
     * Redraws the rows without giving them new data; it runs after a preferred store is saved.
     */
    fun updateStoreListInAdapter() {
        storesAdapter?.notifyStoreDataSetChanged()
        sCoreAdapter?.notifyDataSetChanged()
    }

    /* StoreLocatorItemClickListener */
    override fun setMyStoreClicked(shouldDismiss: Boolean, storeWS: StoreWS, position: Int?) {
        // The guest record is built from the store: the region name goes in as the state, the
        // region's short ISO code goes last, and the fifth field is null. It is used only when the
        // user is not signed in.
        val guestRecord = PreferredStoreWS(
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
        savePreferredStore(shouldDismiss, storeWS.storeNumber, guestRecord)
    }

    override fun setMyStoreSCoreClicked(shouldDismiss: Boolean, storeWS: SCoreStoreWS, position: Int?) {
        // Builds the same record from the store service model, with stateName as the state name
        // and the state code last.
        val guestRecord = PreferredStoreWS(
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
        savePreferredStore(shouldDismiss, storeWS.storeNumber, guestRecord)
    }

    /**
     * Signed-in users have the store saved by the server and keep its answer; guests keep the
     * record built from the store on hand. Both end in shared preferences and Realm.
     */
    private fun savePreferredStore(shouldDismiss: Boolean, storeNumber: String?, guestRecord: PreferredStoreWS) {
        // Nothing is saved without a valid activity.
        validatedActivity?.let { activity ->
            val prefManager = WebServiceSharedPrefManager(activity)
            // This is sent before saving, with the id held before this choice ("" when there is
            // none).
            storeListPresenter?.sendPreferredStoreAnalytics(prefManager.preferredStoreId.orEmpty(), activity)
            // The steps run in a fixed order on save: the preference id, then Realm, then the list
            // redraw and the host notifications, and only then the optional finish with RESULT_OK.
            // This way the host sees the new store before the screen closes.
            val onSaved = { preferredStoreWS: PreferredStoreWS ->
                prefManager.preferredStoreId = preferredStoreWS.storeId
                PreferredStoreTransactions.save(Realm.getDefaultInstance(), PreferredStoreTransactions.convertFromWS(preferredStoreWS))
                updateStoreListInAdapter()
                storeLocatorActivityCallbacks?.setNotifyPreferredStoreChanged()
                storeLocatorActivityCallbacks?.handleFinishPreferredStoreChangeForResult()
                if (shouldDismiss) {
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                }
            }
            if (WebService.isAuthenticated(activity)) {
                UserWebService.setPreferredStore(activity, SetPreferredStoreWS(storeNumber), object : CallFinishedCallback<PreferredStoreWS> {
                    override fun onSuccess(result: PreferredStoreWS) {
                        onSaved(result)
                    }

                    override fun onFailure(error: WebServiceError) {
                        // On failure only the message is shown. Nothing is stored locally, and the
                        // analytics event already sent stays sent.
                        error.displayMessage()?.let { message -> showErrorDialog(message) }
                    }
                })
            } else {
                // Guests save at once, with no network call.
                onSaved(guestRecord)
            }
        }
    }

    override fun onDetailClicked(selectedStoreSectionViewBundle: Bundle?, storeWS: StoreWS?, position: Int) {
        // The host shows the details in the given coordinator layout. A null activity passes the
        // cast, but an activity that is not a BaseActivity throws ClassCastException.
        storeLocatorActivityCallbacks?.handleStoreDetailClick(selectedStoreSectionViewBundle, storeWS, position,
            activity as BaseActivity?, R.id.coordinator_layout_store_root)
    }

    override fun onDetailClicked(selectedStoreSectionViewBundle: Bundle?, sCoreStoreWS: SCoreStoreWS?, position: Int) {
        storeLocatorActivityCallbacks?.handleStoreDetailClick(selectedStoreSectionViewBundle, sCoreStoreWS, position,
            activity as BaseActivity?, R.id.coordinator_layout_store_root)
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

    override fun shopStoreInventory(storeNumber: String?) {
        // Opens the product search for that store and closes the locator. Nothing happens without
        // a valid activity.
        validatedActivity?.let { activity ->
            startActivity(ProductSearchFragment.shopStoreInventoryIntent(activity, storeNumber))
            activity.finish()
        }
    }

    override fun reservedStoreDataChanged(stores: List<StoreWS>, position: Int) {
        // Keeps the updated flags here and passes them, with the tapped position, to the host
        // through updateStoreData.
        this.stores = stores
        storeLocatorActivityCallbacks?.updateStoreData(stores, position)
    }

    override fun reservedStoreMaxReached() {
        validatedActivity?.let {
            Toast.makeText(it, it.getString(R.string.store_locator_select_stores_max_reached), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Does nothing unless the activity is valid and every value except servicePoint is set.
     * productCode fills the cartItemId slot, and the item goes as SHIP with no location, which
     * editCCoreCartEntry keeps as SHIP.
     */
    override fun editSCoreProductInCart(entryNumber: Long?, servicePoint: SCoreStoreWS?, productCode: String?, quantity: Int?, productSize: String?, productSku: String?) {
        if (validatedActivity != null && entryNumber != null && productCode != null && quantity != null && productSize != null && productSku != null) {
            showProgressDialogWithMessage(getString(R.string.generic_updating_cart))
            storeListPresenter?.editCCoreCartEntry(CCoreCartEditItemWS(productSku, productSize, quantity.toString(),
                null, productCode, null, "SHIP", null, null))
        }
    }

    /**
     * Sends the item as PICK at servicePoint's store number. A null servicePoint leaves locationId
     * null, and editCCoreCartEntry then rebuilds the item as SHIP.
     */
    override fun editSCoreProductInCartCore(servicePoint: SCoreStoreWS?, productCode: String?, quantity: Int?, productSize: String?, productSku: String?) {
        if (validatedActivity != null && productCode != null && quantity != null && productSize != null && productSku != null) {
            showProgressDialogWithMessage(getString(R.string.generic_updating_cart))
            storeListPresenter?.editCCoreCartEntry(CCoreCartEditItemWS(productSku, productSize, quantity.toString(),
                null, productCode, null, "PICK", servicePoint?.storeNumber, null))
        }
    }

    /**
     * Only attachment and productCode are checked; quantity may be null and goes through
     * checkForNull. Without a servicePoint, no store number is sent.
     */
    override fun addSCoreProductToCart(servicePoint: SCoreStoreWS?, productCode: String?, quantity: Int?, productSku: String, productSize: String) {
        if (isAttached && productCode != null) {
            showProgressDialogWithMessage(getString(R.string.generic_adding_to_cart))
            val cartAddWS = CartAddWS(productCode, quantity.checkForNull(), servicePoint?.storeNumber, null, null, null)
            storeListPresenter?.addCCoreCartEntry(cartAddWS, productSku, productSize)
        }
    }
}
