/*
 * Runs the store search screen. A search field sits on top, a map fragment fills the main area,
 * and a bottom sheet switches between a recent-search list and a store list. Product and flow
 * options come from the fragment arguments and are passed unchanged into every search sent to the
 * host activity through StoreLocatorActivityCallbacks. The presenter drives the UI through the
 * StoreSearchContract.View methods. searchViewState tracks whether the sheet is expanded and
 * decides what the floating button does. Views exist only between onCreateView and onDestroyView,
 * so most view methods first check isAttached().
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.KeyboardUtil
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentStoreSearchBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.list_results.StoreListFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.map_results.StoreMapFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.recent_searches.RecentSearchFragment
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.PermissionUtils
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.widgets.validators.ZipCodeValidator
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class StoreSearchFragment : BaseFragment(), StoreSearchContract.View {

    /**
     * Backing field for the view binding. It is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentStoreSearchBinding? = null
    /**
     * Throws if read while _binding is null, which is why callers outside the view lifecycle check
     * isAttached() first.
     */
    private val binding get() = _binding!!

    /**
     * Set by setSearchViewText. On the next focus gain the focus listener clears the field once
     * and resets this flag.
     */
    private var shouldClearText = false
    /**
     * Read through nullSafe(). Outside the reservation flow, true swaps the toolbar navigation
     * icon for a close icon.
     */
    private var isISAVersion: Boolean? = false
    /**
     * This field, productWebKey, productSku and productQty are forwarded as they are into every
     * handleStoreSearch call. productQty is 0 when its argument key is missing.
     */
    private var productSize: String? = null
    private var productWebKey: String? = null
    private var productSku: String? = null
    private var productQty: Int = 0
    /**
     * Created in onViewCreated from flBottomSheet. While it is null, showSearchView and
     * hideSearchView do nothing.
     */
    private var bottomSheetFragmentBehavior: BottomSheetBehavior<*>? = null
    /**
     * Created the first time the FAB opens the list and reused after that.
     */
    private var storeListFragment: StoreListFragment? = null
    private var storeMapFragment: StoreMapFragment? = null
    private var storeLocatorActivityCallbacks: StoreLocatorActivityCallbacks? = null
    /**
     * Assigned only by setPresenter. The presenter built in onCreate is not stored here directly.
     */
    var storeSearchPresenter: StoreSearchContract.Presenter? = null
    /**
     * When this equals "StoreListFragment", the first setSearchState opens the list and then
     * clears this field, so the list opens automatically only once.
     */
    private var storeLocatorScreen: String? = null
    /**
     * STATE_SHOW while the sheet is expanded, STATE_HIDE while it is collapsed or hidden. It is
     * kept in step by setBottomSheetState.
     */
    override var searchViewState: ViewStateBottomSheet? = null
    /**
     * The focused index from the latest update. Only the map fragment receives it.
     */
    private var focusedPosition: Int? = null
    private var recentSearchFragment: RecentSearchFragment? = null
    private var isAppReservationFlow = false
    /**
     * In the reservation flow this prefills the search field. It also drives the initial search
     * unless it is blank or equals the localized current-location label.
     */
    private var currentSearchLocation: String? = null
    /**
     * The latest stores from updateStoreData. The done button and the first store list both keep
     * only the entries whose isStoreReserved() is true.
     */
    private var storeList: List<StoreWS> = emptyList()

    companion object {
        const val REQUEST_SELECT_MY_STORE_CODE = 67
        const val SET_MY_STORE_REQUEST_KEY = "is_select_my_store_request"

        /**
         * Creates a new instance of StoreSearchFragment.
         *
         * @return a new StoreSearchFragment.
         */
        fun newInstance(bundle: Bundle?) = StoreSearchFragment().apply {
            // The same bundle is later passed on to the map, list and recent-search child
            // fragments.
            arguments = bundle
        }
    }

    /**
     * Reads all options from the arguments. Missing strings become null and missing booleans
     * default to false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productSize = it.getString("PRODUCT_SIZE_KEY")
            productSku = it.getString("PRODUCT_SKU_KEY")
            productWebKey = it.getString("product_id")
            currentSearchLocation = it.getString("CurrentPurchaseOptionSearchLocation")
            productQty = it.getInt("PRODUCT_QTY_KEY")
            isAppReservationFlow = it.getBoolean("IsAppReservationFlow", false)
            isISAVersion = it.getBoolean("STORE_LOCATOR_IS_ISA_VERSION_KEY", false)
            storeLocatorScreen = it.getString("STORE_LOCATOR_SCREEN")
        }
        // Builds the presenter with this view, and only when an application is available. The
        // result is not assigned here.
        application?.let { StoreSearchPresenter(it, this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoreSearchBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Order matters here. The field is filled with the activity's last search term, and the
     * presenter subscribes to the activity's store stream before the first search is issued.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpSearchField(storeLocatorActivityCallbacks?.getLastSearchTerm())

        storeSearchPresenter?.subscribe(storeLocatorActivityCallbacks?.observableStores)
        // Example: in the reservation flow with "Paris", the activity searches "Paris" directly. A
        // blank value, or the current-location label in any letter case, falls back to a
        // device-location search by the presenter.
        if (isAppReservationFlow.nullSafe() && currentSearchLocation.isNotNullOrBlank() && !currentSearchLocation.equals(getString(R.string.generic_current_location), true)) {
            storeLocatorActivityCallbacks?.handleStoreSearch(currentSearchLocation, productSize, productSku, productQty, productWebKey)
        } else {
            storeSearchPresenter?.searchByCurrentLocation()
        }

        val uiBinding = binding
        storeLocatorActivityCallbacks?.setupToolbar(uiBinding.toolbarStoreSearch, true)
        // The close icon appears only for the ISA version outside the reservation flow.
        if (!isAppReservationFlow.nullSafe() && isISAVersion.nullSafe()) {
            uiBinding.toolbarStoreSearch.setNavigationIcon(R.drawable.ic_close_24dp)
            uiBinding.toolbarStoreSearch.navigationContentDescription = getString(R.string.generic_close_a11y)
        }

        bottomSheetFragmentBehavior = BottomSheetBehavior.from(uiBinding.flBottomSheet)

        // The sheet starts out treated as collapsed. The FAB is wired and then hidden until
        // updateData shows it once results arrive.
        searchViewState = ViewStateBottomSheet.STATE_HIDE
        setUpFab()
        hideFab()
        setUpClearButton()

        // The map fills the main container. The recent-search fragment is only created here;
        // showSearchView places it in the sheet later.
        storeMapFragment = StoreMapFragment.newInstance(arguments)
        storeMapFragment?.let {
            setMainContent(it)
        }
        recentSearchFragment = RecentSearchFragment.newInstance(arguments)
        storeSearchPresenter?.subscribeToData(isAppReservationFlow.nullSafe())

        // In the reservation flow the selected-store counter starts at 0. When no prior location
        // was passed in, the device location is fetched to fill the field.
        if (isAppReservationFlow.nullSafe()) {
            uiBinding.clSelectStores.visibility = View.VISIBLE
            if (currentSearchLocation.isBlankOrNull())
                getLocation()
            setReservedStoreText(0)
        } else {
            uiBinding.clSelectStores.visibility = View.GONE
        }

        // The done button starts enabled only when the arguments carry a "SelectedStoreListKey"
        // list with at least one entry.
        uiBinding.btnDoneStore.isEnabled = arguments?.getParcelableArrayList<StoreWS>("SelectedStoreListKey")?.size.checkForNull() > 0
        uiBinding.btnDoneStore.setOnClickListener {
            storeLocatorActivityCallbacks?.let {
                // Hands back only the stores currently marked reserved in the latest storeList.
                it.handleDoneSelectedStoreClick(storeList.filter { store -> store.isStoreReserved().nullSafe() } as ArrayList<StoreWS>)
            }
        }
    }

    /**
     * The host must implement StoreLocatorActivityCallbacks. Otherwise the ClassCastException is
     * rethrown with a message naming the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            storeLocatorActivityCallbacks = context as StoreLocatorActivityCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement StoreLocatorActivityCallbacks")
        }
    }

    override fun onDestroyView() {
        // After this line the binding getter throws, so late callbacks depend on their
        // isAttached() guards.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter stays subscribed past onDestroyView until onDestroy. View calls it makes
        // in that gap go through the guarded methods.
        storeSearchPresenter?.unSubscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are ignored when there is no validated activity.
        getValidatedActivity() ?: return

        when (requestCode) {
            // Returning from the app settings page opened by the location permission dialog
            LocationUtils.REQUEST_LOCATION_SETTINGS -> {
                storeSearchPresenter?.searchByCurrentLocation()
            }
        }
    }

    /**
     * Used by the presenter for current-location searches. Without a base activity the callback is
     * never invoked.
     */
    override fun getCurrentLocationForStoreSearch(wantUpdatedLocation: Boolean, callback: LocationUtils.OnLocationResultCallback) {
        getBaseActivity()?.let {
            LocationUtils.getInstance().getLastLocation(it, wantUpdatedLocation, callback)
        }
    }

    override fun delegateStoreSearch(latLng: LatLng) {
        storeLocatorActivityCallbacks?.handleStoreSearch(latLng, productSize, productSku, productQty, productWebKey)
    }

    override fun delegateStoreSearch(searchTerm: String) {
        storeLocatorActivityCallbacks?.handleStoreSearch(searchTerm, productSize, productSku, productQty, productWebKey)
    }

    /**
     * Unlike the other overloads, the coordinate may be null here, and the radius is passed along
     * to the activity.
     */
    override fun delegateStoreSearch(latLng: LatLng?, searchRadius: Int) {
        storeLocatorActivityCallbacks?.handleStoreSearch(latLng, productSize, productSku, productQty, productWebKey, searchRadius)
    }

    /**
     * A deliberate no-op: this screen does not run favorite-store searches, and the callback is
     * never called.
     */
    override fun delegateFavoriteStoreSearchWithoutTitleChange(callback: CallFinishedCallback<Unit>?) {
        //do nothing
    }

    enum class ViewStateBottomSheet {
        STATE_SHOW, STATE_HIDE
    }

    override fun changeProgressBarVisibility(show: Boolean) {
        if (!isAttached()) return
        binding.pbStoreSearch.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun clearSearchText() {
        if (!isAttached()) return
        binding.etStoreSearch.text?.clear()
    }

    /**
     * True only when attached and the spinner reports isShown, which also needs its ancestors to
     * be visible.
     */
    override fun isProgressBarShown() = if (isAttached() && binding.pbStoreSearch.isShown) true else false

    override fun hideFab() {
        if (!isAttached()) return
        binding.fabStoreSearch.hide()
    }

    /**
     * Collapses the sheet back to map mode. The soft input mode switches to adjust-pan, and the
     * search icon returns in place of the close button.
     */
    override fun hideSearchView() {
        val activityReference = getValidatedActivity() ?: return
        val uiBinding = binding
        if (bottomSheetFragmentBehavior != null) {
            KeyboardUtil.hideKeyboard(activityReference)
            activityReference.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            uiBinding.flBottomSheet.requestLayout()

            setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            uiBinding.etStoreSearch.clearFocus()
            uiBinding.btnClose.visibility = View.GONE
            uiBinding.ivSearch.visibility = View.VISIBLE
        }
    }

    /**
     * Error path for the launch-store lookup started in getLocation. It closes the progress dialog
     * and shows a retry alert.
     */
    override fun onGetLaunchStoreFailure() {
        if (!isAttached()) return
        dismissProgressDialog()
        val message = getString(R.string.native_shopping_pdp_please_try_again)
        showAlert(null, message)
    }

    override fun showErrorMessage(message: String) {
        view?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showFab() {
        if (!isAttached()) return
        binding.fabStoreSearch.show()
    }

    /**
     * The settings page is opened for a result with REQUEST_LOCATION_SETTINGS, so that
     * onActivityResult repeats the current-location search on return.
     */
    override fun showNavigateToAppSettingsDialog() {
        if (!isAttached()) return
        val title = getString(R.string.generic_no_location_permission_title).formatWithMap(
                mapOf("appName" to getString(R.string.app_name)))
        val message = getString(R.string.generic_no_location_permission)
        val positiveButtonText = getString(R.string.generic_open_settings)
        val positiveBtnClickListener = { _: DialogInterface, _: Int ->
            val intent = PermissionUtils.getPermissionsPageIntent(activity)
            if (intent != null) startActivityForResult(intent, LocationUtils.REQUEST_LOCATION_SETTINGS)
        }
        val negativeButtonText = getString(R.string.generic_cancel)
        val negativeBtnClickListener = { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
        showAlert(title, message, positiveButtonText, positiveBtnClickListener, negativeButtonText, negativeBtnClickListener)
    }

    /**
     * Hides, re-icons and re-shows the FAB. The list icon gets the "show list" description and the
     * map icon gets "show map". Any other resource keeps the previous description.
     */
    override fun setFabImage(imageResId: Int) {
        if (!isAttached()) return
        hideFab()
        binding.fabStoreSearch.setImageResource(imageResId)
        when (imageResId) {
            R.drawable.ic_list_primary_aux_24dp -> binding.fabStoreSearch.contentDescription = getString(R.string.store_locator_fab_search_show_list_a11y)
            R.drawable.map_results_primary_aux_24dp -> binding.fabStoreSearch.contentDescription = getString(R.string.store_locator_fab_search_show_map_a11y)
        }
        showFab()
    }

    /**
     * Throws ClassCastException if the presenter is not a StoreSearchContract.Presenter.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        storeSearchPresenter = presenter as StoreSearchContract.Presenter
    }

    /**
     * Prepares the UI for a search in progress. The keyboard goes down, the sheet collapses, the
     * term is shown, the spinner appears and the FAB offers the list.
     */
    override fun setSearchState(searchText: String?, shouldClearText: Boolean) {
        if (!isAttached()) return
        KeyboardUtil.hideKeyboard(activity)
        hideSearchView()
        setSearchViewText(searchText, shouldClearText)
        changeProgressBarVisibility(true)
        setFabImage(R.drawable.ic_list_primary_aux_24dp)

        if (storeLocatorScreen.isNotNullOrBlank() && storeLocatorScreen == "StoreListFragment") {
            // Simulates a FAB press, which opens the list because hideSearchView has just set the
            // state to STATE_HIDE.
            binding.fabStoreSearch.callOnClick()
            storeLocatorScreen = null
        }
    }

    /**
     * Puts the refreshed recent-search list into the sheet and switches the window to
     * adjust-resize so the sheet fits above the keyboard. It then expands the sheet and hides the
     * FAB and both field icons.
     */
    override fun showSearchView() {
        val activityReference = getValidatedActivity() ?: return
        val uiBinding = binding
        if (bottomSheetFragmentBehavior != null) {
            recentSearchFragment?.let { setBottomSheetContent(it) }
            recentSearchFragment?.refreshSearchOptions()

            activityReference.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            uiBinding.flBottomSheet.requestLayout()

            bottomSheetFragmentBehavior?.setGestureInsetBottomIgnored(true)
            setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)

            hideFab()
            uiBinding.btnClose.visibility = View.GONE
            uiBinding.ivSearch.visibility = View.GONE
        }
    }

    /**
     * A null page is ignored, which leaves the spinner visible. The FAB is shown only while the
     * sheet is collapsed, so it does not cover the open list.
     */
    override fun updateData(searchPage: StoreFinderSearchPageWS?) {
        if (searchPage == null) return

        changeProgressBarVisibility(false)
        if (searchViewState == ViewStateBottomSheet.STATE_HIDE) {
            showFab()
        }
        if (isAppReservationFlow.nullSafe())
            showSaveReservedStore()
        else
            hideSaveReservedStore()

    }

    /**
     * Closes the progress dialog. When the page is null or has no stores, it alerts that no stores
     * were found.
     */
    override fun updateLaunchStoreResultUI(searchPage: StoreFinderSearchPageWS?) {
        if (!isAttached()) return
        dismissProgressDialog()
        if (searchPage?.stores.isNullOrEmpty()) {
            val message = getString(R.string.generic_no_stores_found)
            showAlert(null, message)
        }
    }

    fun updateStoresListInMapFragment() {
        if (isAttached())
            storeMapFragment?.notifyStoreDataSetChanged()
    }

    /**
     * The map gets the list and the focus index, and the list fragment gets the list only. Before
     * the list fragment exists, it is built later from storeList instead.
     */
    fun updateStoreData(storeList: List<StoreWS>, focusedPosition: Int? = null) {
        this.storeList = storeList
        this.focusedPosition = focusedPosition
        storeMapFragment?.updateStoreData(storeList, focusedPosition)
        storeListFragment?.updateStoreData(storeList)
    }

    /**
     * Only the map receives these stores; storeList and the list fragment are left unchanged.
     */
    fun updateSCoreStoresData(sCoreStoresData: List<SCoreStoreWS>, focusedPosition: Int? = null) {
        this.focusedPosition = focusedPosition
        storeMapFragment?.updateSCoreStoreData(sCoreStoresData, focusedPosition)
    }

    fun setNotifyPreferredStoreChanged() {
        this.storeListFragment?.updateStoreListInAdapter()
        this.storeMapFragment?.setNotifyDataSetChanged()
    }

    /**
     * Also reveals the save area, but only in the reservation flow.
     */
    fun setReserveSaveButtonStatus(isEnable: Boolean) {
        if (!isAttached()) return
        showSaveReservedStore()
        binding.btnDoneStore.isEnabled = isEnable
    }

    /**
     * Fills the "selectedStoresCount" placeholder in both the visible text and the accessibility
     * text. Example: 3 becomes "3", because format() with no arguments returns the string
     * unchanged.
     */
    fun setReservedStoreText(storeCount: Int) {
        if (!isAttached()) return
        val binding = binding
        val formatWithMap = getString(R.string.store_locator_select_stores_value)
        val countText = "$storeCount".format()
        val selectedStoresCount = formatWithMap.formatWithMap(mapOf("selectedStoresCount" to countText))
        val formattedA11yText = getString(R.string.store_locator_select_stores_a11y)
        val a11yCount = "$storeCount".format()
        val selectedA11yStoresCount = formattedA11yText.formatWithMap(mapOf("selectedStoresCount" to a11yCount))

        binding.tvSelectStoresValue.text = selectedStoresCount
        binding.tvSelectStoresValue.contentDescription = selectedA11yStoresCount
    }

    /**
     * Has no effect outside the reservation flow. hideSaveReservedStore mirrors this.
     */
    fun showSaveReservedStore() {
        if (!isAttached()) return
        if (isAppReservationFlow.nullSafe()) {
            binding.llSaveButton.visibility = View.VISIBLE
        }
    }

    private fun hideSaveReservedStore() {
        if (!isAttached()) return
        if (isAppReservationFlow.nullSafe()) {
            binding.llSaveButton.visibility = View.GONE
        }
    }

    /**
     * The FAB toggles between the map and the list. Its icon always shows the view that the next
     * press will open.
     */
    private fun setUpFab() {
        if (!isAttached()) return
        binding.fabStoreSearch.setOnClickListener {
            // From collapsed, the list goes into the sheet. The first time, it is created with
            // only the reserved stores. It is then refreshed and the sheet expands.
            if (searchViewState == ViewStateBottomSheet.STATE_HIDE) {
                storeListFragment?.let { setBottomSheetContent(it) }
                        ?: run {
                            StoreListFragment.newInstance(arguments, ArrayList(storeList.filter { it.isStoreReserved().nullSafe() })).let {
                                storeListFragment = it
                                it?.let { fragment -> setBottomSheetContent(fragment) }
                            }
                        }
                storeListFragment?.updateStoreListInAdapter()
                setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
                setFabImage(R.drawable.map_results_primary_aux_24dp)
            } else {
                // From expanded, the sheet collapses and the map is told its store data changed.
                setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                setFabImage(R.drawable.ic_list_primary_aux_24dp)
                updateStoresListInMapFragment()
            }
        }
    }

    /**
     * Both icons start in browse mode: the search icon is visible and the close button is hidden.
     */
    private fun setUpClearButton() {
        if (!isAttached()) return
        val uiBinding = binding

        uiBinding.btnClose.visibility = View.GONE
        // The clear button only empties the text. The TextWatcher then hides the button again.
        uiBinding.btnClose.setOnClickListener { uiBinding.etStoreSearch.text?.clear() }
        uiBinding.ivSearch.visibility = View.VISIBLE
        // Focusing the field triggers the focus listener, which expands the search view. Both
        // icons hide, so the TextWatcher takes over the clear button.
        uiBinding.ivSearch.setOnClickListener {
            uiBinding.etStoreSearch.requestFocus()
            KeyboardUtil.showKeyboard(activity)
            uiBinding.btnClose.visibility = View.GONE
            uiBinding.ivSearch.visibility = View.GONE
        }
    }

    private fun setBottomSheetContent(fragment: BaseFragment) {
        replaceFragment(fragment, R.id.fl_bottom_sheet, false)
    }

    /**
     * Only the hidden, collapsed and expanded states are handled; any other value changes nothing.
     * The main map container is hidden while the sheet is expanded and shown otherwise.
     */
    internal fun setBottomSheetState(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN,
            BottomSheetBehavior.STATE_COLLAPSED -> {
                searchViewState = ViewStateBottomSheet.STATE_HIDE
                bottomSheetFragmentBehavior?.state = newState
                binding.flMainFragmentContent.visibility = View.VISIBLE
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                searchViewState = ViewStateBottomSheet.STATE_SHOW
                bottomSheetFragmentBehavior?.state = newState
                binding.flMainFragmentContent.visibility = View.GONE
            }
        }
    }

    private fun setMainContent(fragment: BaseFragment) {
        replaceFragment(fragment, R.id.fl_main_fragment_content, false)
    }

    /**
     * Configures accessibility, clear-button behaviour, focus handling, keyboard options and the
     * search action, then prefills the text.
     */
    private fun setUpSearchField(searchTerm: String?) {
        val validatedActivity = getValidatedActivity() ?: return
        val uiBinding = binding
        // When the text is a zip code for the site's country, screen readers get the
        // formatSpacingNumbers form; otherwise they get the raw text. A new validator is built on
        // each call.
        uiBinding.etStoreSearch.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val searchQuery = uiBinding.etStoreSearch.text.toString()
                if (ZipCodeValidator(validatedActivity, countryCode = CountryUtils.countryCodeFromSiteId(validatedActivity, ManifestUtils.getSiteId(validatedActivity))).isInputZipCode(searchQuery)) {
                    info.text = searchQuery.formatSpacingNumbers()
                } else {
                    info.text = searchQuery
                }
            }

            override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onPopulateAccessibilityEvent(host, event)
                val searchQuery = uiBinding.etStoreSearch.text.toString()
                if (ZipCodeValidator(validatedActivity, countryCode = CountryUtils.countryCodeFromSiteId(validatedActivity, ManifestUtils.getSiteId(validatedActivity))).isInputZipCode(searchQuery)) {
                    event.text.add(searchQuery.formatSpacingNumbers())
                } else {
                    event.text.add(searchQuery)
                }
            }
        }
        uiBinding.etStoreSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // The clear button follows the text only in edit mode, which is when the search icon
            // is hidden.
            override fun afterTextChanged(charSequence: Editable?) {
                if (uiBinding.ivSearch.visibility == View.GONE) {
                    if (charSequence.isNullOrEmpty() == false) {
                        uiBinding.btnClose.visibility = View.VISIBLE
                    } else {
                        uiBinding.btnClose.visibility = View.GONE
                    }
                }
            }
        })
        // On focus gain: the save area hides in the reservation flow, text flagged by
        // setSearchState is cleared once, and the sheet expands with recent searches.
        uiBinding.etStoreSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (isAppReservationFlow.nullSafe())
                    hideSaveReservedStore()
                if (shouldClearText) {
                    uiBinding.etStoreSearch.text?.clear()
                    shouldClearText = false
                }
                showSearchView()
            }
        }
        // Multi-line input without suggestions wraps up to 4 lines instead of scrolling sideways,
        // while the keyboard still shows a search action.
        uiBinding.etStoreSearch.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        uiBinding.etStoreSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        uiBinding.etStoreSearch.maxLines = 4
        uiBinding.etStoreSearch.setHorizontallyScrolling(false)
        uiBinding.etStoreSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, action, _ ->
            when (action) {
                // IME_NULL also covers a hardware Enter key.
                EditorInfo.IME_NULL,
                EditorInfo.IME_ACTION_SEARCH -> {
                    // Text that is empty after trimming spaces and control characters starts no
                    // search and logs no analytics, but the sheet still collapses and the keyboard
                    // still closes.
                    if (v.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        AppAnalytics.getInstance(validatedActivity).trackEvent("button-search")
                        storeLocatorActivityCallbacks?.handleStoreSearch(v.text.toString(), productSize, productSku, productQty, productWebKey)
                    }

                    // The sheet collapses after 500 ms on the main thread. The scope is not tied
                    // to the fragment lifecycle, hence the isAttached() check.
                    CoroutineScope(Dispatchers.Default).launch {
                        delay(500)
                        withContext(Dispatchers.Main) {
                            if (isAttached()) setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                        }
                    }

                    KeyboardUtil.hideKeyboard(activity)
                    return@OnEditorActionListener true
                }
            }

            // Any other editor action is not consumed.
            false
        })
        // If the user already performed a search elsewhere, prepopulate the search view with that text.
        if (isAppReservationFlow.nullSafe() && currentSearchLocation.isNotNullOrBlank())
            uiBinding.etStoreSearch.setText(currentSearchLocation)
        else
            searchTerm?.let {
                uiBinding.etStoreSearch.setText(it)
            }
    }

    /**
     * The text is written only when attached, but the clear-on-next-focus flag is always stored.
     */
    private fun setSearchViewText(searchText: String?, shouldClearText: Boolean) {
        if (isAttached()) {
            binding.etStoreSearch.setText(searchText)
        }
        this.shouldClearText = shouldClearText
    }

    /**
     * Requests a fresh device location. On success the field shows the current-location label, and
     * when a SKU exists the presenter looks up a launch store at those coordinates.
     */
    private fun getLocation() {
        if (!isAttached()) return
        getBaseActivity()?.let {
            LocationUtils.getInstance().getLastLocation(it, true, object : LocationUtils.OnLocationResultCallback {
                override fun onLocationReceived(location: Location) {
                    if (isAttached()) {
                        binding.etStoreSearch.setText(getString(R.string.generic_current_location))
                        if (productSku.isNotNullOrBlank()) {
                            storeSearchPresenter?.getLaunchStoreCoordinate(productSku, location.latitude, location.longitude)
                        }
                    }
                }

                override fun onPermissionDenied() {
                    if (isAttached()) {
                        Timber.d("Location Permission Denied")
                        // Focusing the field opens the search view through the focus listener, so
                        // the user can type a location instead.
                        binding.etStoreSearch.requestFocus()
                    }
                }

                // Unlike showNavigateToAppSettingsDialog, this dialog opens settings with
                // startActivity, not for a result, so returning from settings starts no new
                // search.
                override fun onPermissionDeniedForever() {
                    if (isAttached()) {
                        val title = getString(R.string.generic_no_location_permission_title).formatWithMap(
                                mapOf("appName" to getString(R.string.app_name)))
                        val message = getString(R.string.generic_no_location_permission)
                        showAlert(title, message, getString(R.string.generic_open_settings),
                                { _, _ ->
                                    val intent = PermissionUtils.getPermissionsPageIntent(activity)
                                    intent?.let { startActivity(it) }
                                },
                                getString(R.string.generic_cancel),
                                { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() })
                    }
                }

                // Location errors are only logged; the UI does not change.
                override fun onError(error: String) {
                    if (isAttached()) {
                        Timber.e(error)
                    }
                }
            })
        }
    }

    /**
     * Forwards the preferred store index to the map fragment, if it exists.
     */
    fun setPreferredStorePosition(position: Int?) {
        this.storeMapFragment?.setPreferredStorePosition(position)
    }
}
