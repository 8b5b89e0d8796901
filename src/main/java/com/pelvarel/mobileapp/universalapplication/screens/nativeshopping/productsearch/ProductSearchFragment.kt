/*
 * Runs the product search screen. It reads an initial query, sort, category and store id from its
 * arguments, drives a presenter that loads results, and shows them in a two-column grid with
 * filter chips, a result count and an optional pick-up store filter. Every search goes through
 * startNewProductSearch, which treats the loading shimmer's visibility as a busy flag, resets the
 * adapter and asks the presenter for the first page or a category search. The presenter answers
 * through the ProductSearchContract.View callbacks, while an expanded search action view swaps the
 * grid for recent searches, top suggestions and autocomplete. The query, sort, parameter map and
 * last paginated response are shared fields that the filter, store and paging flows all read and
 * rewrite.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.searchParameters
import com.pelvarel.mobileapp.core.utils.searchQuery
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentSearchBinding
import com.pelvarel.mobileapp.universalapplication.helpers.buildBreadCrumbFilterChip
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.autocomplete.AutoCompleteBuilder
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.SortFilterActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners.FilterUpdateListener
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.NewStoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.StoreSearchFragment
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreDB
import com.pelvarel.mobileapp.universalapplication.storage.models.recent_product_search.RecentProductSearchDB
import com.pelvarel.mobileapp.universalapplication.utils.BarcodeUtils
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.SearchItemDecoration
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.universalapplication.utils.isScanLearn
import com.pelvarel.mobileapp.universalapplication.utils.isShopStoreInventory
import com.pelvarel.mobileapp.universalapplication.utils.isStoreLocatorRefactor
import com.pelvarel.mobileapp.webservice.models.BreadcrumbWS
import com.pelvarel.mobileapp.webservice.models.PaginationWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.webservice.models.TypeSearchItemWS
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.google.android.material.chip.Chip
import io.realm.Realm
import io.realm.RealmList
import java.util.HashMap

class ProductSearchFragment : BaseFragment(), RecentSearchListener, ProductSearchContract.View {
    /**
     * How many laid-out grid children to count back from the end to find the child whose full
     * visibility triggers the next page; with 20 children laid out, the child at index 13 is
     * checked.
     */
    private val LOAD_MORE_CHILDCOUNT_OFFSET = 7
    /**
     * Breadcrumbs from the latest response that had both a display name and a remove query, which
     * are exactly the ones turned into chips; setSearchResult clears and refills it on every
     * response.
     */
    private val breadcrumbWSArrayList: ArrayList<BreadcrumbWS> by lazy { arrayListOf<BreadcrumbWS>() }
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Set by startNewProductSearch and cleared by the no-result retry button; while false,
     * collapsing the search action view finishes the activity instead of returning to results.
     */
    private var hasSearched = false
    private lateinit var presenter: ProductSearchContract.Presenter
    private lateinit var productSearchAdapter: ProductSearchAdapter
    /**
     * Last response given to setSearchResult. It is reset to null when a new search starts so the
     * presenter loads the first page, passed back to the presenter by loadMore, and sent to the
     * filter screen.
     */
    private var productSearchPaginatedResponse: ProductSearchPaginatedResponseWS? = null
    private lateinit var customTabsManager: CustomTabsManager
    private lateinit var searchItem: MenuItem
    private lateinit var searchView: SearchView
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentSearchBinding? = null

    /**
     * When true, the next recent-searches delivery hides the recent card instead of showing it;
     * setUpListOfRecentProductSearchesCard sets it back to false each time it runs.
     */
    var isRecentLayoutVisible: Boolean = false
    /**
     * The top-suggestions card is made visible only while this is false, after which it is set
     * true.
     */
    var isTopSearchLayoutVisible: Boolean = false
    /**
     * Makes onResume rerun the search once; set by a non-null arguments bundle and by an OK result
     * from the filter screen, and cleared as that search starts.
     */
    var forceReload: Boolean = false
    /**
     * While true, startNewProductSearch doesn't store the search text as a recent search; a typed
     * submit or a picked suggestion sets it false.
     */
    var fromDeepLink: Boolean = false
    var isFromCategory: Boolean = false
    /**
     * Extra parameters sent with every paged search; the preferred-store flow adds or removes the
     * SHOP_STORE_ID_PARAM_KEY entry here.
     */
    var productSearchQueryParameters: HashMap<String, String> = hashMapOf()
    /**
     * Category from the arguments; startNewProductSearch nulls it once used, so onResume reruns a
     * category search only once.
     */
    private var productCategory: String? = null
    var productSearchQuery: String = ""
    var productSortQuery: String = ""
    /**
     * Text shown to the user in the toolbar and search box and saved as a recent search; it can
     * differ from productSearchQuery, which is what goes to the presenter.
     */
    var productSearchText: String? = ""
    /**
     * Store that limits results to store inventory; when empty, checking the store box shows zero
     * results instead of searching.
     */
    var shopStoreId: String = ""
    /**
     * Expands the search action view on the first menu creation; a non-null arguments bundle and
     * opening the filter screen both turn it off.
     */
    var showSearchViewOnEntry = true
    /**
     * Index of the selected entry in the response sorts, or -1 until a response marks one as
     * selected; sent to the filter screen.
     */
    var defaultSelection: Int = -1

    /**
     * Throws when the view is gone, so callbacks that can arrive after onDestroyView check
     * isAttached or getValidatedActivity before calling it.
     */
    private fun getBinding(): FragmentSearchBinding {
        return _binding!!
    }

    /**
     * One listener shared by every breadcrumb chip; closing a chip runs a new search whose whole
     * query is that chip's remove query.
     */
    private val filterListener: FilterUpdateListener by lazy {
        object : FilterUpdateListener {
            override fun OnChipClosed(chip: Chip, removeQuery: String) {
                if (!isAttached()) {
                    return
                }

                getBinding().includeFilterPillsLayout.apply {
                    filterChipGroup.removeView(chip)
                    // The chip is removed even if startNewProductSearch returns early because a
                    // search is still loading.
                    startNewProductSearch(removeQuery, null)
                    // The chip row is hidden once its last chip is gone.
                    filterChipGroup.visibility =
                        if (filterChipGroup.childCount < 1) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter object isn't kept here; the presenter field is assigned only in
        // setPresenter, and because it is lateinit, the subscribe call below needs that to have
        // happened already.
        val activityApplication: Application? = application
        if (activityApplication != null) {
            ProductSearchPresenter(
                activityApplication,
                this,
                AppAnalytics.getInstance(requireContext())
            )
        }
        // onResume subscribes the presenter again, each time with another default Realm instance.
        val realmInstance: Realm = Realm.getDefaultInstance()
        presenter.subscribe(realmInstance)

        // Any non-null bundle, including one passed to newInstance, puts the screen into deep-link
        // mode: no search box on entry, no recent-search saving, and a forced search in onResume.
        arguments.let {
            if (it != null) {
                productSearchText = it.getString("PRODUCT_SEARCH_QUERY_TITLE")
                showSearchViewOnEntry = false
                fromDeepLink = true
                forceReload = true
                if (it.containsKey("PRODUCT_SEARCH_QUERY")) {
                    // The searchQuery and searchParameters extensions split one raw string into
                    // the query text and the extra parameter map.
                    productSearchQuery = it.getString("PRODUCT_SEARCH_QUERY").searchQuery()
                    productSearchQueryParameters = it.getString("PRODUCT_SEARCH_QUERY").searchParameters()
                }
                if (it.containsKey("PRODUCT_SEARCH_QUERY_SORT")) {
                    it.getString("PRODUCT_SEARCH_QUERY_SORT")?.let { sort ->
                        productSortQuery = sort
                    }
                }
                if (it.containsKey("PRODUCT_SEARCH_CATEGORY")) {
                    productCategory = it.getString("PRODUCT_SEARCH_CATEGORY")
                    // Set only when the key is present; it is later passed to the product-detail
                    // opener.
                    isFromCategory = productCategory.isNotNullOrBlank()
                }
                // Read through ifNull so shopStoreId stays non-null whether or not the key is
                // present.
                shopStoreId = it.getString(SHOP_STORE_ID_KEY).ifNull()
            }
        }
    }

    /**
     * Sign-in is launched from the favourite button, and its result is ignored.
     */
    private val launcherSignInActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Clearing the binding before calling super means any later getBinding call throws, so
        // late callbacks have to guard themselves.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initToolbar installs the toolbar as the action bar and requests an options menu, and
        // onCreateOptionsMenu then builds the search view inside that menu.
        initToolbar()
        initView()
    }

    private fun initSearchView(searchItem: MenuItem) {
        if (!isAttached()) {
            return
        }
        // The SearchView is the action view of the search menu item, so it exists only once
        // onCreateOptionsMenu has inflated the menu.
        searchView = searchItem.actionView as SearchView
        searchView.requestFocusFromTouch()
        val activity: Activity? = getValidatedActivity()
        if (activity != null) {
            // The SearchView's inner text field and the view its drop-down is anchored to are
            // fetched so the autocomplete list can be attached to them.
            val searchAutoComplete: SearchView.SearchAutoComplete = searchView.findViewById(R.id.search_src_text)
            val autoCompleteFrame: View = searchView.findViewById(searchAutoComplete.dropDownAnchor)
            searchAutoComplete.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.text_color_map_search_text
                )
            )
            searchAutoComplete.setHintTextColor(
                ContextCompat.getColor(
                    activity, R.color.text_color_map_search_text
                )
            )
            searchAutoComplete.textSize = 16f
            val searchAutoCompleteParams = searchAutoComplete.layoutParams as LinearLayout.LayoutParams
            // Stretches the text field to the full height of the search bar.
            searchAutoCompleteParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            searchAutoComplete.layoutParams = searchAutoCompleteParams

            // Autocomplete is attached only when the presenter returns suggestion terms and the
            // term list is not empty; otherwise the search box has no drop-down.
            presenter.loadAutoSuggestSearchTerms()?.let {
                // A picked suggestion follows the same path as a typed submit, except that
                // analytics is tagged "predictive" instead of "non-predictive".
                val onSuggestionClick =
                        AdapterView.OnItemClickListener { parent, _, position, _ ->
                            getValidatedActivity()?.let { activityNonNull ->
                                getBinding().clRecentProductSearchItems.visibility = View.GONE
                                getBinding().clTopSearchSuggestionsItems.visibility = View.GONE
                                val query = parent.getItemAtPosition(position).toString()
                                fromDeepLink = false
                                productSearchText = query
                                val marketingId2Param = mapOf("search_term" to query)
                                AppAnalytics.getInstance(activityNonNull).trackEvent("event40", HashMap(marketingId2Param))
                                presenter.trackSearchAnalytics("predictive")
                                startNewProductSearch(query, null)
                            }
                        }
                if (it.terms.isNotEmpty()) {
                    getBinding().clRecentProductSearchItems.visibility = View.GONE
                    getBinding().clTopSearchSuggestionsItems.visibility = View.GONE
                    AutoCompleteBuilder.buildSearchAutoComplete(
                            getActivity(),
                        searchAutoComplete,
                            autoCompleteFrame,
                            onSuggestionClick,
                            it,
                        this
                    )
                }
            }
        }

        // Widens the close button's side padding, removes the magnifier icon and clears the plate
        // background, so only the text and close button remain.
        val closeButton =
                searchView.findViewById<AppCompatImageView>(R.id.search_close_btn)
        val padding =
                resources.getDimension(R.dimen.search_close_btn_min_padding).toInt()
        closeButton?.setPadding(padding, 0, padding, 0)
        // Not iconified by default, so the field opens ready for text inside the expanded action
        // view.
        searchView.setIconifiedByDefault(false)
        val searchIcon = searchView.findViewById<AppCompatImageView>(R.id.search_mag_icon)
        searchIcon?.let {
            it.setImageDrawable(null)
        }
        // Lets the search view take the full toolbar width instead of its default maximum.
        searchView.maxWidth = Integer.MAX_VALUE
        searchView.queryHint = getString(R.string.native_shopping_search)
        val searchPlate = searchView.findViewById<View>(R.id.search_plate)
        searchPlate?.let {
            it.setBackgroundResource(android.R.color.transparent)
        }
        // Reopening the search box fills in the last searched text, or shows only the hint when
        // there is none.
        searchView.setOnSearchClickListener {
            if (productSearchText.isBlankOrNull()) {
                searchView.queryHint = getString(R.string.native_shopping_search)
            } else {
                searchView.setQuery(productSearchText, false)
            }
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                getValidatedActivity()?.let { activity ->
                    fromDeepLink = false
                    productSearchText = query
                    val marketingId2Param = mapOf("search_term" to query)
                    AppAnalytics.getInstance(activity).trackEvent("event40", HashMap(marketingId2Param))
                    presenter.trackSearchAnalytics("non-predictive")
                    startNewProductSearch(query, null)
                }
                // Returning true tells SearchView the submit is handled, so it runs no search
                // action of its own.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing does nothing here; suggestions come only from the autocomplete drop-down.
                return true
            }
        })
        searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Subscribes on every resume, in addition to the subscription made in onCreate.
        presenter.subscribe(Realm.getDefaultInstance())
        // A new manager is created and bound on each resume and unbound in onPause.
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(context)
        getValidatedActivity()


        // This comes down to: forceReload with a non-empty query or sort, or any non-blank
        // category. For example, a filter result with an empty query and a non-empty sort reruns
        // the search, while a result with both empty runs nothing and leaves forceReload set.
        if ((forceReload && (productSearchQuery != "" && productSortQuery != "" || productSortQuery != "" || productSearchQuery != "")) || productCategory.isNotNullOrBlank()
        ) {
            // Cleared before searching so the next resume doesn't repeat the search.
            forceReload = false
            // Passing productCategory lets startNewProductSearch take its category branch.
            startNewProductSearch(productSearchQuery, productCategory)
        }
    }

    /**
     * Also called from onViewCreated; without an AppCompatActivity there is no action bar, but the
     * options menu is still requested.
     */
    public fun initToolbar() {
        val activity: AppCompatActivity? = getBaseActivity()
        if (activity != null) {
            getBinding().includeAppBar.toolbar.apply {
                activity.setSupportActionBar(toolbar)
                activity.supportActionBar?.setTitle(null)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val activity = getActivity()
        val baseActivity = getBaseActivity()
        if (activity != null && baseActivity != null) {
            // The menu and its item handlers come from ToolBarUtils using the search-and-cart menu
            // and the current CustomTabsManager.
            ToolBarUtils.setUpToolBarMenuItem(menu, inflater, activity, baseActivity, customTabsManager, R.menu.menu_search_and_cart)
        }
        searchItem = menu.findItem(R.id.action_search)
        // Expanding the search item hides the result grid and shows suggestions, and collapsing it
        // brings the results back.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                getValidatedActivity()?.let { validatedActivity ->
                    if (!hasSearched) {
                        validatedActivity.finish()
                    } else {
                        getBinding().apply {
                            // Makes the next recent-searches delivery hide the card rather than
                            // show it.
                            isRecentLayoutVisible = true
                            clRecentProductSearchItems.visibility = View.GONE
                            clTopSearchSuggestionsItems.visibility = View.GONE
                            rvShopSearchResult.visibility = View.VISIBLE
                            // Pills come back only when no search is loading; a search that is
                            // still loading shows them when its results arrive.
                            if (frameLayoutShimmer.visibility == View.GONE) {
                                includeFilterPillsLayout.rootPillsLayout.visibility = View.VISIBLE
                            }
                        }
                        setItemsVisibility(menu, true)
                    }
                }
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                if (!isAttached()) {
                    return true
                }

                getValidatedActivity()?.let { validatedActivity ->
                    if (validatedActivity.isScanLearn()) {
                        getBinding().clBarcode.visibility = View.VISIBLE
                        getBinding().clBarcode.setOnClickListener {
                            if (isAttached()) {
                                presenter.sendUserTapsScanEvent()
                                getBaseActivity()?.let { baseActivity ->
                                    BarcodeUtils.showCameraPermission(baseActivity, isAttached())
                                }
                            }
                        }
                    }
                }

                getBinding().apply {
                    rvShopSearchResult.visibility = View.GONE
                    svSearchResults.isFillViewport = false
                    vNoProductSearchResult.visibility = View.GONE
                    includeFilterPillsLayout.rootPillsLayout.visibility = View.GONE
                    // The answer arrives in setUpListOfRecentProductSearchesCard, which falls back
                    // to top suggestions when there are no recent searches.
                    presenter.getRecentProductSearches()
                    // Hides the preferred-store row while the search box is open.
                    setItemsVisibility(menu, false)
                }
                return true
            }
        })
        // The expand listener is registered before this, so the expandActionView call below
        // already shows the recent searches.
        initSearchView(searchItem)
        if (showSearchViewOnEntry) {
            searchItem.expandActionView()
        }
        // Only the first menu creation can auto-expand; later rebuilds keep the search box closed.
        showSearchViewOnEntry = false
    }

    /**
     * The menu argument is not read; the preferred-store row is shown only when it should be
     * visible and store inventory is enabled.
     */
    private fun setItemsVisibility(menu: Menu?, isVisible: Boolean) {
        getValidatedActivity()?.let {
            getBinding().clShopPreferredStore.visibility = if (isVisible && it.isShopStoreInventory()) View.VISIBLE else View.GONE
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        context?.let { ToolBarUtils.setupToolbarItemVisibility(menu, it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = false
        when (item.itemId) {
            // Up navigation resets the suggestion flags, hides both suggestion cards and finishes
            // the activity.
            android.R.id.home -> {
                consumed = true
                isRecentLayoutVisible = false
                isTopSearchLayoutVisible = false
                getBinding().clRecentProductSearchItems.visibility = View.GONE
                getBinding().clTopSearchSuggestionsItems.visibility = View.GONE

                activity?.finish()
            }
            else -> {
                consumed = super.onOptionsItemSelected(item)
            }
        }

        return consumed
    }

    override fun onPause() {
        getValidatedActivity()?.let {
            // Undoes the setup done in onResume and empties Glide's memory cache while the screen
            // is paused.
            customTabsManager.unbindService(it)
            Glide.get(it).clearMemory()
        }
        super.onPause()
    }

    /**
     * Delivers the wishlist entries that the favourite button requested for one SKU; they are
     * shown in a bottom sheet.
     */
    override fun showWishListItems(
        wishListItems: List<WishListItemResponseWS>,
        sku: String
    ) {
        getValidatedActivity()?.let {
            presenter.showWishListBottomSheet(it.supportFragmentManager, wishListItems, sku)
        }
    }

    /**
     * Receives how many autocomplete suggestions there are: with zero, the recent searches are
     * requested, and otherwise the recent card is hidden so it doesn't sit under the drop-down.
     */
    override fun onSuggestions(
        suggestions: Int
    ) {
        if (!isAttached()) {
            return
        }

        if (suggestions == 0) {
            presenter.getRecentProductSearches()
        } else {
            getBinding().clRecentProductSearchItems.visibility = View.GONE
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The only place the presenter field is set; the cast throws if a presenter of another
        // type is passed in.
        this.presenter = presenter as ProductSearchContract.Presenter
    }

    override fun openPDP(pdpModel: PDPModel, pCoreOutOfStock: PCoreOutOfStock) {
        // Without an AppCompatActivity no product page opens.
        val activity = getValidatedActivity() as? AppCompatActivity ?: return
        PDPUtils.openWebOrNativePDP(pdpModel, pCoreOutOfStock, activity, customTabsManager, isFromCategory, true)
    }

    private fun initView() {
        getValidatedActivity()?.let { validatedActivity ->
            getBinding().apply {
                // Clearing recent searches removes their rows, deletes the stored ones and
                // requests top suggestions; resetting isTopSearchLayoutVisible lets that card
                // appear.
                btnClearRecent.setOnClickListener {
                    llRecentProductSearchList.removeAllViews()
                    presenter.deleteRecentProductSearches()
                    clRecentProductSearchItems.visibility = View.GONE
                    isTopSearchLayoutVisible = false
                    presenter.getTopSearchSuggestions()
                }

                // Two products per row.
                gridLayoutManager = GridLayoutManager(validatedActivity, 2)
                rvShopSearchResult.layoutManager = gridLayoutManager
                rvShopSearchResult.itemAnimator = DefaultItemAnimator()
                rvShopSearchResult.setHasFixedSize(true)

                val productItemDecoration =
                    SearchItemDecoration(resources.getDimensionPixelSize(R.dimen.default_margin_small))
                rvShopSearchResult.addItemDecoration(productItemDecoration)

                productSearchAdapter = ProductSearchAdapter(
                    validatedActivity,
                    R.layout.shop_product_item,
                    object : OnRecyclerViewItemClickListener {
                        override fun onFavoriteItemClick(item: ProductSearchWS, position: Int) {
                            // A signed-in user gets the wishlist entries for the SKU, looked up
                            // with the lowercased banner string. Anyone else is sent to sign-in
                            // with shouldDismissInsteadOfNavigateToContent set.
                            if (WebService.isAuthenticated(validatedActivity)) {
                                item.sku?.let { productId ->
                                    presenter.getWishListEntries(resources.getString(R.string.pcore_banner).lowercase(), productId)
                                }
                            } else {
                                val intent =
                                    Intent(
                                        validatedActivity,
                                        SignInActivity::class.java
                                    )
                                intent.putExtra("shouldDismissInsteadOfNavigateToContent", true)
                                launcherSignInActivity.launch(intent)
                            }
                        }

                        override fun onProductItemClick(item: ProductSearchWS, position: Int) {
                            // The presenter decides, and answers through openPDP or
                            // showUnsupportedProductError.
                            presenter.verifyCanOpenPDP(item)
                        }
                    },
                    true
                )
                rvShopSearchResult.adapter = productSearchAdapter

                // The preferred-store filter is set up only when store inventory is enabled.
                if (validatedActivity.isShopStoreInventory()) {
                    // The store answer arrives in updateForPreferredStore or
                    // updateForNoPreferredStore.
                    presenter.getPreferredStore()
                    cbShopPreferredStore.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (!isAttached()) {
                            return@setOnCheckedChangeListener
                        }
                        if (isChecked) {
                            includePreferredPickUpStore.root.visibility = View.VISIBLE
                            // If a store comes back, updateForPreferredStore searches again
                            // because the box is checked, so a known store can trigger a search
                            // from both here and there.
                            presenter.getPreferredStore()

                            // Rerun the query only when a store is set; otherwise show zero results.
                            if (shopStoreId.isNotEmpty()) {
                                productSearchQueryParameters[SHOP_STORE_ID_PARAM_KEY] = shopStoreId
                                startNewProductSearch(productSearchQuery, null)
                            } else {
                                // With no store id, the count is shown as 0 and the grid emptied
                                // instead of searching.
                                includeFilterPillsLayout.tvFilterResults.text = String.format(
                                    getString(R.string.native_shopping_search_results_count),
                                    0
                                )
                                productSearchAdapter.clearItems()
                            }
                        } else {
                            includePreferredPickUpStore.root.visibility = View.GONE
                            // Unchecking drops the store id and its parameter and reruns the
                            // search across all stores.
                            shopStoreId = ""
                            productSearchQueryParameters.remove(SHOP_STORE_ID_PARAM_KEY)
                            startNewProductSearch(productSearchQuery, null)
                        }
                    }

                    // The listener is attached first, so checking the box here runs it, and a
                    // store id from the arguments starts a store-limited search.
                    if (shopStoreId.isNotEmpty()) {
                        cbShopPreferredStore.isChecked = true
                        productSearchQueryParameters[SHOP_STORE_ID_PARAM_KEY] = shopStoreId
                    }

                    includePreferredPickUpStore.btnChangePickUpStore.setOnClickListener {
                        getValidatedActivity()?.let { activity ->
                            val intent: Intent = if (activity.isStoreLocatorRefactor()) {
                                Intent(activity, NewStoreLocatorActivity::class.java)
                            } else {
                                Intent(activity, StoreLocatorActivity::class.java)
                            }
                            intent.putExtra("is_select_my_store_request", true)
                            startActivityForResult(intent, StoreSearchFragment.REQUEST_SELECT_MY_STORE_CODE)
                        }
                    }
                }
            }
        }

        // The filter screen gets the last response, the sort index and the parameter map. Its OK
        // result sets the query, sort and forceReload, and onResume then runs the search.
        getBinding().includeFilterPillsLayout.ivBtnFilter.setOnClickListener {
            getValidatedActivity()?.let {
                val intent = Intent(it, SortFilterActivity::class.java)
                intent.putExtra(
                    "product_search_text_label",
                    productSearchPaginatedResponse
                )
                intent.putExtra("default_selection_sort", defaultSelection)
                intent.putExtra("product_search_query_param_key", productSearchQueryParameters)
                startActivityForResult(intent, PICK_FILTER_REQUEST)
                // Keeps the search box closed when the menu is rebuilt after returning.
                showSearchViewOnEntry = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PICK_FILTER_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Missing extras become empty strings; the returned filter replaces the old
                    // query rather than adding to it.
                    productSearchQuery = data?.getStringExtra("selected_filter") ?: ""
                    productSortQuery = data?.getStringExtra("selected_sort") ?: ""
                    forceReload = true
                }
            }
            StoreSearchFragment.REQUEST_SELECT_MY_STORE_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Re-fetching the store leads to updateForPreferredStore, which searches again
                    // if the store box is checked.
                    presenter.getPreferredStore()
                }
            }
        }
    }

    override fun showProductionSearchResult(
        productSearchQuery: String,
        responseWS: ProductSearchPaginatedResponseWS,
        category: String
    ) {
        getValidatedActivity()?.let { validatedActivity ->
            getBinding().apply {
                // Hiding the shimmer clears the busy flag that startNewProductSearch checks,
                // whatever the response holds.
                frameLayoutShimmer.visibility = View.GONE
                responseWS.products?.let { searchList ->
                    if (searchList.isNotEmpty()) {
                        // The qualifier is needed because the parameter has the same name; the
                        // presenter's query is kept only when the field is still empty.
                        if (this@ProductSearchFragment.productSearchQuery.length == 0) {
                            this@ProductSearchFragment.productSearchQuery = productSearchQuery
                        }

                        // Announce the result count for accessibility.
                        getView()?.let {
                            // Reads the total result count aloud for screen readers.
                            it.announceForAccessibility(
                                String.format(
                                    getString(R.string.native_shopping_search_results_count_a11y),
                                    responseWS.pagination?.totalResults
                                )
                            )
                        }
                        clRecentProductSearchItems.visibility = View.GONE
                        includeFilterPillsLayout.rootPillsLayout.visibility = View.VISIBLE
                        setSearchResult(responseWS, searchList, category)
                        rvShopSearchResult.visibility = View.VISIBLE

                        if (validatedActivity.isShopStoreInventory()) {
                            clShopPreferredStore.visibility = View.VISIBLE
                        }
                    }
                } ?: run {
                    // A null product list means no results.
                    hideViewsWhenNoSearchResultOrServiceFailure()

                    // With the store filter on, the pick-up-store message is shown without a
                    // button. Otherwise the message names the query, and the button reopens
                    // search.
                    if (validatedActivity.isShopStoreInventory() && cbShopPreferredStore.isChecked) {
                        clShopPreferredStore.visibility = View.VISIBLE

                        if (cbShopPreferredStore.isChecked) {
                            vNoProductSearchResult.setText(getString(R.string.native_shopping_pick_up_store_search_no_result))
                            vNoProductSearchResult.setButtonVisibility(View.GONE)
                        }
                    } else {
                        vNoProductSearchResult.apply {
                            setText(getString(R.string.native_shopping_search_no_result).formatWithMap(mapOf("productSearchQuery" to productSearchQuery)))
                            setButtonText(getString(R.string.generic_try_another_search))
                            setButtonVisibility(View.VISIBLE)
                            setOnClickListener {
                                // Reopens the search box and resets hasSearched, so collapsing it
                                // again without searching finishes the activity.
                                searchItem.expandActionView()
                                hasSearched = false
                            }
                        }
                    }

                    // Records the no-result search together with the current query.
                    trackNullSearch()
                }
            }
        }
    }

    override fun showErrorCard(
        errorMessage: String,
        isServerError: Boolean
    ) {
        if (!isAttached()) {
            return
        }

        getBinding().apply {
            hideViewsWhenNoSearchResultOrServiceFailure()
            vNoProductSearchResult.apply {
                // A server error shows the generic message with a retry button, while any other
                // error shows the given message with no button; retry reruns the current query.
                setText(if (isServerError) getSafeString(R.string.generic_error_message) else errorMessage)
                setButtonVisibility(if (isServerError) View.VISIBLE else View.GONE)
                setOnClickListener {
                    startNewProductSearch(productSearchQuery, null)
                }
            }
        }
    }

    /**
     * Shared by the no-result and error paths; fill viewport lets the message fill the scroll
     * view.
     */
    private fun hideViewsWhenNoSearchResultOrServiceFailure() {
        if (!isAttached()) {
            return
        }

        getBinding().apply {
            includeFilterPillsLayout.rootPillsLayout.visibility = View.GONE
            rvShopSearchResult.visibility = View.GONE
            clShopPreferredStore.visibility = View.GONE
            frameLayoutShimmer.visibility = View.GONE
            svSearchResults.isFillViewport = true
            vNoProductSearchResult.visibility = View.VISIBLE
        }
    }

    /**
     * The alert names the product that can't be opened, and its only button dismisses it.
     */
    override fun showUnsupportedProductError(productName: String?) {
        val msg =
            getString(R.string.native_shopping_pdp_error_unsupported_msg).formatWithMap(mapOf("productName" to productName))
        showAlert(
            getString(R.string.native_shopping_pdp_error_unsupported_title),
            msg,
            getString(R.string.generic_ok)
        )
    }
    /**
     * Called only from showProductionSearchResult, with a non-empty product list.
     */
    private fun setSearchResult(responseWS: ProductSearchPaginatedResponseWS, searchList: List<ProductSearchWS>, category: String) {
        getValidatedActivity()?.let { validatedActivity ->
            val filterPillsBinding = getBinding().includeFilterPillsLayout
            val paginationWS: PaginationWS? = responseWS.pagination

            responseWS.products?.let {
                filterPillsBinding.rootPillsLayout.visibility = View.VISIBLE
                productSearchPaginatedResponse = responseWS

                // Set once per fragment: the loop keeps the last index marked selected, and later
                // responses don't change it once it is set.
                if (defaultSelection == -1) {
                    responseWS.sorts?.let { thisList ->
                        for (i in thisList.indices) {
                            if (thisList[i].selected.nullSafe()) {
                                defaultSelection = i
                            }
                        }
                    }
                }
                // Chips are rebuilt from scratch for each response.
                breadcrumbWSArrayList.clear()

                filterPillsBinding.filterChipGroup.removeAllViews()

                filterPillsBinding.tvFilterResults.text = String.format(
                    getString(R.string.native_shopping_search_results_count),
                    paginationWS?.totalResults
                )
                val breadcrumbWSList = responseWS.breadcrumbs
                // facets collects code=value pairs for analytics, and facetsMap gets entries only
                // when the response has at least one breadcrumb.
                var facets = ""
                val facetsMap = hashMapOf<String, String>()
                breadcrumbWSList?.let { breadcrumbList ->
                    if (breadcrumbList.isNotEmpty()) {
                        for (breadcrumbWS in breadcrumbList) {
                            val facetValueName = breadcrumbWS.facetValueName
                            val removeQueryString: String? =
                                breadcrumbWS.removeQuery?.query?.value

                            // Only breadcrumbs with a name and a remove query become chips; the
                            // code and value pair below is checked separately, so a breadcrumb can
                            // feed analytics without getting a chip.
                            if (facetValueName != null && removeQueryString != null) {
                                breadcrumbWSArrayList.add(breadcrumbWS)
                                val chip = buildBreadCrumbFilterChip(validatedActivity, facetValueName, removeQueryString, filterListener, view)
                                filterPillsBinding.filterChipGroup.let {
                                    it.addView(chip)
                                }
                            }

                            val fcCode = breadcrumbWS.facetCode
                            val fcCodeVal = breadcrumbWS.facetValueCode

                            if (fcCode != null && fcCodeVal != null) {
                                // Lowercased with the locale from LocaleUtils; breadcrumbs (Color,
                                // Red) and (Size, L) build "color=red&size=l&", and removeSuffix
                                // then drops the trailing ampersand.
                                facets += "${fcCode.lowercase(LocaleUtils.getLocaleEncode(validatedActivity))}=" +
                                    "${fcCodeVal.lowercase(LocaleUtils.getLocaleEncode(validatedActivity))}&"
                            }
                        }

                        filterPillsBinding.filterChipGroup.let {
                            it.visibility = if (it.childCount < 1) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        }

                        // Takes the last chip breadcrumb, not lowercased; for the example above
                        // this gives "Size:L".
                        breadcrumbWSArrayList.lastOrNull()?.let { lastBreadCrumb ->
                            facetsMap["prop52"] = lastBreadCrumb.facetCode + ":" + lastBreadCrumb.facetValueCode
                        }
                        facetsMap["&&events"] = "event169"
                        facetsMap["&&products"] = facets.removeSuffix("&")
                    }
                }
                // Category searches report category attributes with the page number plus one, so
                // page 0 is reported as "1"; all other searches report impressions with the facet
                // map.
                if (category.isNotNullOrBlank()) {
                    paginationWS?.let {
                        it.currentPage?.let { pageString ->
                            presenter.trackCategoryAttributes(
                                searchList,
                                category,
                                "${pageString.toInt() + 1}"
                            )
                        }
                    }
                } else {
                    trackSearchImpressions(responseWS, facetsMap)
                }

                // Filter button: 5 products shows it, 1 product with at least one chip shows it,
                // and 1 product with no chips hides it.
                responseWS.products?.size?.let { size ->
                    if (size > 1) {
                        filterPillsBinding.ivBtnFilter.visibility = View.VISIBLE
                    } else if (size == 1 && breadcrumbWSArrayList.size > 0) {
                        filterPillsBinding.ivBtnFilter.visibility = View.VISIBLE
                    } else {
                        filterPillsBinding.ivBtnFilter.visibility = View.GONE
                    }
                } ?: run {
                    filterPillsBinding.ivBtnFilter.visibility = View.GONE
                }

                // The count taken before replacing the items decides which notification is sent.
                val countBeforeSearch = productSearchAdapter.itemCount
                productSearchAdapter.setItems(responseWS.products?.toMutableList())
                productSearchAdapter.showLoading(false)
                if (countBeforeSearch == 0) {
                    productSearchAdapter.notifyDataSetChanged()
                } else {
                    // The growth in itemCount is reported as inserted at the old end; 20 items
                    // before and 40 after notifies 20 items from position 20.
                    productSearchAdapter.notifyItemRangeInserted(countBeforeSearch, productSearchAdapter.itemCount - countBeforeSearch)
                }

                val currentPage = paginationWS?.currentPage
                val totalResults = paginationWS?.totalResults
                val numOfPages = paginationWS?.totalPages

                // The paging listener is installed only when all three pagination values are
                // present; each response replaces it, so the captured values always belong to the
                // latest page.
                if (currentPage != null && totalResults != null && numOfPages != null) {
                    val displayHeight = resources.displayMetrics.heightPixels
                    getBinding().svSearchResults.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                        val isAtLastPage = (currentPage == numOfPages-1 || totalResults == 0 || numOfPages == 1)
                        // The loader that loadMore shows blocks repeat triggers until the next
                        // response calls showLoading(false).
                        val isLoading = productSearchAdapter.ismShowLoader()

                        val childViewBounds = Rect()
                        // When no child exists at that index, the height falls back to 1 and the
                        // rect stays empty, so the heights can't match and nothing loads.
                        val lastGridChild = gridLayoutManager.getChildAt(gridLayoutManager.childCount - LOAD_MORE_CHILDCOUNT_OFFSET)
                        val measuredHeight = lastGridChild?.run {
                            this.getGlobalVisibleRect(childViewBounds)
                            this.height
                        } ?: 1
                        val measuredGlobalHeight = childViewBounds.bottom - childViewBounds.top
                        // The child counts as fully visible when its visible height equals its
                        // full height.
                        val isOffset = measuredHeight == measuredGlobalHeight
                        // A child whose bottom reaches the display height in pixels is treated as
                        // off screen.
                        val isOutOfRange = childViewBounds.bottom >= displayHeight
                        val isOnLastChild = !isOutOfRange && isOffset

                        // For example, a 300-pixel child visible from 1200 to 1500 on a 2000-pixel
                        // display loads the next page if nothing is loading and this isn't the
                        // last page.
                        if (!isLoading && !isAtLastPage && isOnLastChild) {
                            loadMore()
                        }
                    })
                }
            }
        }
    }

    /**
     * The presenter answers through showProductionSearchResult, and setSearchResult then reports
     * the added items as an insert.
     */
    fun loadMore() {
        if (!isAttached()) {
            return
        }

        productSearchAdapter.showLoading(true)
        // Writes the current query and sort into the stored response before it goes back to the
        // presenter as the paging state.
        productSearchPaginatedResponse?.productSearchQuery = productSearchQuery
        productSearchPaginatedResponse?.productSortQuery = productSortQuery
        presenter.loadMoreProductSearch(productSearchQuery, productSortQuery, productSearchPaginatedResponse, productSearchQueryParameters)
    }

    override fun updateSearchbarWithTopSuggestions(suggestions: List<TypeSearchItemWS>?) {
        getValidatedActivity()?.let {
            getBinding().apply {
                // Null or empty suggestions change nothing.
                if (suggestions.isNullOrEmpty()) return

                clShopPreferredStore.visibility = View.GONE
                // Suggestions are drawn only while the recent-searches card is hidden.
                if (clRecentProductSearchItems.visibility != View.VISIBLE) {
                    if (!isTopSearchLayoutVisible) {
                        clTopSearchSuggestionsItems.visibility = View.VISIBLE
                        isTopSearchLayoutVisible = true
                    }
                    val inflater = LayoutInflater.from(context)
                    llTopSearchList.removeAllViews()
                    // Entries with a null suggestion are skipped, but the announcement below still
                    // counts every entry.
                    suggestions.forEach {
                        it.suggestion?.let { suggestion ->
                            addTopSearchViewToRoot(
                                inflater,
                                llTopSearchList,
                                suggestion
                            )
                        }
                    }
                    announceAccessibilityForTopSearchSuggestions(suggestions.size)
                }
            }
        }
    }

    override fun setUpListOfRecentProductSearchesCard(listOfRecentProductSearches: RealmList<RecentProductSearchDB>?) {
        getValidatedActivity()?.let {
            getBinding().apply {
                // With no recent searches, top suggestions are requested instead.
                if (listOfRecentProductSearches.isNullOrEmpty()) {
                    clRecentProductSearchItems.visibility = View.GONE
                    presenter.getTopSearchSuggestions()

                    return
                }

                clShopPreferredStore.visibility = View.GONE
                // A recent card is shown only when no collapse set isRecentLayoutVisible since the
                // last delivery.
                if (!isRecentLayoutVisible) {
                    clTopSearchSuggestionsItems.visibility = View.GONE
                    clRecentProductSearchItems.visibility = View.VISIBLE
                } else {
                    clRecentProductSearchItems.visibility = View.GONE
                }
                isRecentLayoutVisible = false
                isTopSearchLayoutVisible = false
                val inflater = LayoutInflater.from(context)
                llRecentProductSearchList.removeAllViews()
                listOfRecentProductSearches.forEach {
                   // Null entries in the Realm list are skipped.
                   it?.let {
                        addRecentSearchViewToRoot(inflater, llRecentProductSearchList, it)
                    }
                }
            }
        }
    }

    private fun addRecentSearchViewToRoot(
        inflater: LayoutInflater,
        llRecentSearch: ViewGroup?,
        recentProductSearchItem: RecentProductSearchDB
    ) {
        if (!isAttached()) {
            return
        }

        // Tapping a row makes its term the search text, records it for analytics and searches for
        // it.
        val view = inflater.inflate(R.layout.layout_item_recent_search, llRecentSearch, false)
        val tvRecentSearch = view.findViewById<AppCompatTextView>(R.id.tv_recent_search)
        tvRecentSearch.text =
            recentProductSearchItem.searchTerms

        // Set before addView, so rootView is the inflated row itself.
        tvRecentSearch.rootView.setOnClickListener {
            productSearchText = tvRecentSearch.text.toString()
            productSearchText?.let {
                sendProductSearchQueryWhenUserSearchToAnalytic(it)
                startNewProductSearch(it, null)
            }
        }
        llRecentSearch?.addView(view)
    }

    private fun addTopSearchViewToRoot(
        inflater: LayoutInflater,
        llTopSearch: ViewGroup?,
        searchTerm: String
    ) {
        if (!isAttached()) {
            return
        }

        val view = inflater.inflate(R.layout.layout_item_top_search, llTopSearch, false)
        val tvTopSearch = view.findViewById<AppCompatTextView>(R.id.tv_top_search)
        tvTopSearch.text =
            searchTerm
        // Screen readers hear the term inside the list-item announcement string.
        tvTopSearch.contentDescription =
            getString(R.string.top_search_suggestions_list_item_announcement, searchTerm)

        tvTopSearch.rootView.setOnClickListener {
            productSearchText = tvTopSearch.text.toString()
            productSearchText?.let {
                sendProductSearchQueryWhenUserSearchToAnalytic(it)
                startNewProductSearch(it, null)
            }
        }
        // Rows are appended in the order given; the caller clears the list first.
        llTopSearch?.addView(view)

    }

    /**
     * Records a search started from a recent or top-search row, with the term under the eVar50
     * key.
     */
    private fun sendProductSearchQueryWhenUserSearchToAnalytic(productSearchQuery: String) {
        getValidatedActivity()?.let { activity ->
            val marketingId50Param = mapOf(
                "eVar50" to productSearchQuery
            )
            AppAnalytics.getInstance(activity).trackEvent("event40", HashMap(marketingId50Param))
        }
    }

    /**
     * Sends nothing when accessibility is off. A positive count uses the counted message, and zero
     * uses the no-suggestions message.
     */
    private fun announceAccessibilityForTopSearchSuggestions(numberOfSuggestions: Int = 0 ) {
        val manager: AccessibilityManager =
            context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val event: AccessibilityEvent = AccessibilityEvent.obtain()
        if (manager.isEnabled) {
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            if (numberOfSuggestions > 0) event.text.add(
                getString(
                    R.string.top_search_suggestions_accessibilty_announcement,
                    numberOfSuggestions.toString()
                )
            )
            else event.text.add(getString(R.string.top_search_suggestions_accessibilty_announcement_no_suggestions))
            manager.sendAccessibilityEvent(event)
        }
    }

    /**
     * When the store box is checked, the store's id is stored in the parameters and a new search
     * starts; the address panel is filled either way.
     */
    override fun updateForPreferredStore(storeModel: PreferredStoreDB) {
        getValidatedActivity()?.let { validatedActivity ->
            if (getBinding().cbShopPreferredStore.isChecked) {
                shopStoreId = storeModel.storeId.ifNull()
                productSearchQueryParameters[SHOP_STORE_ID_PARAM_KEY] = shopStoreId
                startNewProductSearch(productSearchQuery, null)
            }

            getBinding().includePreferredPickUpStore.apply {
                tvPickUpStoreStreetAddress.text = storeModel.line1.toTitleCase()
                // City, short state code and zip all present use the city-state-zip template, with
                // the state uppercased in the text but taken from state for the description; city
                // and zip alone use the city-zip template, and otherwise the line is left
                // unchanged.
                if (storeModel.city.isNotNullOrBlank() && storeModel.isocodeShort.isNotNullOrBlank() && storeModel.zipcode.isNotNullOrBlank()) {
                    tvPickUpStoreCityState.text = getString(R.string.generic_city_state_zipcode).formatWithMap(
                        mapOf(
                            "city" to storeModel.city.toTitleCase(),
                            "state" to storeModel.isocodeShort?.uppercase(LocaleUtils.getLocaleEncode(validatedActivity)),
                            "zipCode" to storeModel.zipcode
                        )
                    )
                    tvPickUpStoreCityState.contentDescription = getString(R.string.generic_city_state_zipcode).formatWithMap(
                        mapOf(
                            "city" to storeModel.city.toTitleCase(),
                            "state" to storeModel.state,
                            "zipCode" to storeModel.zipcode.formatSpacingNumbers()
                        )
                    )
                } else if (storeModel.city.isNotNullOrBlank() && storeModel.zipcode.isNotNullOrBlank()) {
                    tvPickUpStoreCityState.text = getString(R.string.generic_city_zip).formatWithMap(
                        mapOf(
                            "city" to storeModel.city.toTitleCase(),
                            "zipCode" to storeModel.zipcode
                        )
                    )
                    tvPickUpStoreCityState.contentDescription = getString(R.string.generic_city_zip).formatWithMap(
                        mapOf(
                            "city" to storeModel.city.toTitleCase(),
                            "zipCode" to storeModel.zipcode.formatSpacingNumbers()
                        )
                    )
                }

                // With a store known, the button offers to change it.
                btnChangePickUpStore.text = getString(R.string.generic_button_change_store)

                tvNoPickUpStoreSelected.visibility = View.GONE
                tvPickUpStoreStreetAddress.visibility = View.VISIBLE
                tvPickUpStoreCityState.visibility = View.VISIBLE
            }
        }
    }

    /**
     * With no store, the button becomes find-in-store and both address lines are hidden.
     */
    override fun updateForNoPreferredStore() {
        if (!isAttached()) {
            return
        }

        getBinding().includePreferredPickUpStore.apply {
            btnChangePickUpStore.text = getString(R.string.generic_find_in_store)

            tvNoPickUpStoreSelected.visibility = View.VISIBLE
            tvPickUpStoreStreetAddress.visibility = View.GONE
            tvPickUpStoreCityState.visibility = View.GONE
        }
    }

    /**
     * Starts a new search, unless a search is already loading.
     */
    fun startNewProductSearch(query: String, category: String?) {
        getValidatedActivity()?.let { validatedActivity ->
            if (getBinding().frameLayoutShimmer.visibility != View.GONE) return

            // Clears Glide's memory cache before new product images load.
            Glide.get(validatedActivity).clearMemory()
            getBinding().apply {
                svSearchResults.isFillViewport = false
                clShopPreferredStore.visibility = View.GONE
                vNoProductSearchResult.visibility = View.GONE
                frameLayoutShimmer.visibility = View.VISIBLE
                // Set before the action view collapses below, so the collapse listener restores
                // the result views instead of finishing the activity.
                hasSearched = true
                clBarcode.visibility = View.GONE
                clRecentProductSearchItems.visibility = View.GONE
                includeFilterPillsLayout.rootPillsLayout.visibility = View.GONE
                // The search item may not exist yet, for example when onResume runs a deep-link
                // search before the menu has been created.
                if (this@ProductSearchFragment::searchItem.isInitialized) {
                    searchItem.collapseActionView()
                }
                // The toolbar shows the display text, not the query.
                updateToolbar(null, productSearchText.ifNull())
            }

            // An empty adapter makes setSearchResult do a full refresh for the first page.
            productSearchAdapter.clearItems()
            productSearchAdapter.notifyDataSetChanged()

            this.productSearchQuery = query
            // A null response tells the presenter to load the first page.
            productSearchPaginatedResponse = null

            if (!fromDeepLink) {
                productSearchText?.let {
                    // Saves the display text, not the query, as a recent search.
                    presenter.saveRecentProductSearch(it)
                }
            }

            /**
             * Handle search methods for 'Products by Category'.
             */
            if (category.isNotNullOrBlank() &&
                this.productSearchQuery.isBlankOrNull() &&
                productSortQuery.isBlankOrNull()
            ) {
                // Used only when a category is given and both query and sort are blank; the field,
                // not the parameter, is what gets loaded. A category with a sort takes the regular
                // search instead and drops the category.
                productCategory?.let { presenter.loadCategorySearch(it) }
                productCategory = null
            } else {
                // Clears the category so later searches and resumes don't use it again.
                if (category.isNotNullOrBlank()) productCategory = null
                presenter.loadMoreProductSearch(
                    this.productSearchQuery,
                    productSortQuery,
                    productSearchPaginatedResponse,
                    productSearchQueryParameters
                )
            }
        }
    }

    /**
     * A null facet map is sent as an empty one.
     */
    private fun trackSearchImpressions(
        productSearchResponse: ProductSearchPaginatedResponseWS,
        facets: HashMap<String, String>?
    ) {
        getValidatedActivity()?.let { validatedActivity ->
            AppAnalytics.getInstance(validatedActivity.applicationContext)
                .trackSearchImpressions(productSearchResponse, facets ?: hashMapOf())
        }
    }

    /**
     * Sends the fixed list of null-search events with the current query under the eVar50 key.
     */
    private fun trackNullSearch() {
        getValidatedActivity()?.let { validatedActivity ->
            val productSearchNullEvents = "event40,event41,event43=0,event160"

            val nullSearchMap: MutableMap<String, String> = mutableMapOf()
            nullSearchMap["&&events"] = productSearchNullEvents
            nullSearchMap["eVar50"] = productSearchQuery

            AppAnalytics.getInstance(validatedActivity).trackEvent("null_search", HashMap(nullSearchMap))
        }
    }

    companion object {
        /**
         * Request code that onActivityResult uses to tell the filter screen's result apart.
         */
        const val PICK_FILTER_REQUEST: Int = 1
        /**
         * Key for the store id, both as an argument read in onCreate and as an intent extra.
         */
        const val SHOP_STORE_ID_KEY = "shop_store_id_key"
        /**
         * Key of the store entry in productSearchQueryParameters.
         */
        const val SHOP_STORE_ID_PARAM_KEY = "storeID"

        /**
         * Intent with store id, to be used in store inventory.
         */
        fun shopStoreInventoryIntent(context: Context, storeId: String?): Intent {
            // Uses the same key that onCreate reads from the fragment arguments.
            return Intent(context, ProductSearchActivity::class.java).apply {
                putExtra(SHOP_STORE_ID_KEY, storeId)
            }
        }
        /**
         * A null bundle keeps normal entry with the search box open, and any non-null bundle
         * switches to deep-link mode in onCreate.
         */
        fun newInstance(bundle: Bundle?): ProductSearchFragment {
            val fragment = ProductSearchFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
