/*
 * Holds the product list page's state in a ProductSearchState and changes it only through
 * StateManager's setState reducer, which returns a modified copy each time. fetchProducts loads a
 * page in a coroutine. When that coroutine finishes, fetchPlpCroBoxPromotions requests badges and
 * messages for products that still lack them, matches them to products by SKU, and stores the
 * merged list. fetchSearchConstructorQuery turns a deep link into a label and query, then routes
 * to a filtered list, a product detail page, or back. The analytics methods launch coroutines that
 * read commonData and report through userEventParams. onCleared clears the shared
 * searched-products holder and restores a default state.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.pelvarel.mobileapp.core.common.CountryRepository
import com.pelvarel.mobileapp.core.common.promotions.CroboxPromotionManager
import com.pelvarel.mobileapp.core.common.promotions.model.ImageBadgeResponse
import com.pelvarel.mobileapp.core.common.promotions.model.PromotionPageType
import com.pelvarel.mobileapp.core.common.promotions.model.SecondaryMessageResponse
import com.pelvarel.mobileapp.core.common.promotions.model.TextBadgeResponse
import com.pelvarel.mobileapp.core.common.remoteconfigs.FeatureFlagsManager
import com.pelvarel.mobileapp.core.data.filter.model.FilterType
import com.pelvarel.mobileapp.core.data.monetate.repository.MonetateRepositoryImpl
import com.pelvarel.mobileapp.core.data.search.model.Facet
import com.pelvarel.mobileapp.core.data.search.model.SpellingSuggestion
import com.pelvarel.mobileapp.core.domain.plp.model.ProductListUi
import com.pelvarel.mobileapp.core.domain.plp.model.ProductsUi
import com.pelvarel.mobileapp.core.domain.plp.usecase.GetQueryForUrlUseCase
import com.pelvarel.mobileapp.core.domain.plp.usecase.GetSearchConstructorQuery
import com.pelvarel.mobileapp.core.statemanager.managers.StateManager
import com.pelvarel.mobileapp.universalapplication.common.AppUrls
import com.pelvarel.mobileapp.universalapplication.common.CommonData
import com.pelvarel.mobileapp.universalapplication.common.UserEventParams
import com.pelvarel.mobileapp.universalapplication.features.plp.state.ProductSearchState
import com.pelvarel.mobileapp.universalapplication.features.search.api.SearchApi
import com.pelvarel.mobileapp.universalapplication.features.shop.navigation.ShopNavigation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Almost every method either rewrites ProductSearchState through setState or launches work in
 * viewModelScope, so that work is cancelled when the ViewModel is cleared.
 */
@HiltViewModel
class ProductListViewModel @Inject constructor(
    initialState: ProductSearchState,
    private val croboxPromotionManager: CroboxPromotionManager,
    private val plpSearchedProducts: PlpSearchedProducts,
    private val userEventParams: UserEventParams,
    private val commonData: CommonData,
    featureFlagsManager: FeatureFlagsManager,
    val searchApi : SearchApi,
    val pelvaRelUrlLink: AppUrls,
        getQueryForUrlUseCase: GetQueryForUrlUseCase,
        private val getSearchConstructorQuery: GetSearchConstructorQuery
    ,
        private val countryRepository: CountryRepository
) : StateManager<ProductSearchState>(initialState) {

    /**
     * Must be assigned before its first read, because reading a lateinit property too early throws
     * UninitializedPropertyAccessException.
     */
    lateinit var monetateRepository : MonetateRepositoryImpl

    /**
     * These Compose-observable strings live outside ProductSearchState. sendAnalyticsData reads
     * typeAheadState when the click coroutine runs, not when the click happens.
     */
    val searchQueryState = mutableStateOf("")
    val typeAheadState = mutableStateOf("")
    val enteredTermState = mutableStateOf("")

    /**
     * Clears all three loading flags together, whatever state they are in, so the screen stops
     * showing any spinner.
     */
    fun disableLoadingState(){

        withState {
            setState {
                copy(
                        isReload  = false,
                        isLoading = false,
                        isLoadingMore = false,
                )
            }
        }
    }

    /**
     * Does nothing when there are no products. Otherwise it requests promotions for the SKUs of
     * products missing at least one of the three promotion fields, along with their variant SKUs.
     */
    fun fetchPlpCroBoxPromotions() {
        withState {
            if (it.products.isNotEmpty()) {
                val productSkuListWithoutPromotions = mutableListOf<ProductsUi>()
                // The captured snapshot is used throughout collection, so promotions are merged
                // into the product list as it stood when this call started.
                val state = it
                // A product goes into the request if any one of text badge, secondary message or
                // image badge is null. A product with all three set is skipped.
                it.products.listIterator().forEach { productSearch ->
                    if (productSearch.textBadgeResponse == null
                        || productSearch.secondaryMessageResponse == null
                        || productSearch.imageBadgeResponse == null
                    ) {
                        productSkuListWithoutPromotions.add(productSearch)
                    }
                }
                // Example: product A with SKU "A1" and variants "A1-S" and "A1-M", plus a variant
                // reusing "A1", gives ["A1", "A1-S", "A1-M"] after distinct().
                val productSkuListDeferred: List<String> =
                    productSkuListWithoutPromotions.flatMap { productListUi ->
                        listOf(productListUi.sku) + productListUi.variantOptionsUi.map { variantOptionsUi ->
                            variantOptionsUi.sku
                        }
                    }.distinct()

                // collectLatest suspends until the promotions flow completes. So the analytics
                // call below runs only after every emission has been handled.
                croboxPromotionManager.getPromotions(productSkuListDeferred, PromotionPageType.PLP)
                    .collectLatest { promotions ->
                        if (promotions.isNotEmpty()) {
                            // Promotions are written into the state's product list in place
                            val mutableList: MutableList<ProductsUi> =
                                mutableListOf<ProductsUi>().apply {
                                    // Each promotion makes one pass over every product. The
                                    // mapIndexed result is discarded, because its only job is
                                    // writing back into state.products by index.
                                    promotions.forEach { promotionResponse ->
                                        state.products.mapIndexed { index, productSearch->
                                            val productSearchAux = productSearch.copy(
                                                variantOptionsUi = productSearch.variantOptionsUi.map { variantOptions ->
                                                        when (promotionResponse) {
                                                            is TextBadgeResponse -> {
                                                                // A text badge matches on its e field, while the
                                                                // other two promotion types match on c. Variants
                                                                // that don't match are kept unchanged.
                                                                if (variantOptions.sku == promotionResponse.e) variantOptions.copy(
                                                                    textBadgeResponse = promotionResponse
                                                                ) else variantOptions
                                                            }
                                                            is SecondaryMessageResponse -> {
                                                                if (variantOptions.sku == promotionResponse.c) variantOptions.copy(
                                                                    secondaryMessageResponse = promotionResponse
                                                                ) else variantOptions
                                                            }
                                                            is ImageBadgeResponse -> {
                                                                if (variantOptions.sku == promotionResponse.c) variantOptions.copy(
                                                                    imageBadgeResponse = promotionResponse
                                                                ) else variantOptions
                                                            }
                                                            else -> {variantOptions}
                                                        }
                                                }
                                            )
                                            // Because each pass writes into the same
                                            // state.products list, later promotions see earlier
                                            // results. Badges from several promotions therefore
                                            // pile up on one product.
                                            when (promotionResponse) {
                                                is TextBadgeResponse -> {
                                                    // Index assignment requires state.products to be a
                                                    // mutable list. If the product itself doesn't match,
                                                    // its copy with any updated variants is still
                                                    // stored.
                                                    if (productSearchAux.sku == promotionResponse.e) state.products[index] =
                                                        productSearchAux.copy(
                                                            textBadgeResponse = promotionResponse
                                                        )
                                                    else state.products[index] = productSearchAux
                                                }
                                                is SecondaryMessageResponse -> {
                                                    if (productSearchAux.sku == promotionResponse.c) state.products[index] =
                                                        productSearchAux.copy(
                                                            secondaryMessageResponse = promotionResponse
                                                        )
                                                    else state.products[index] = productSearchAux
                                                }
                                                is ImageBadgeResponse -> {
                                                    if (productSearchAux.sku == promotionResponse.c) state.products[index] =
                                                        productSearchAux.copy(
                                                            imageBadgeResponse = promotionResponse
                                                        )
                                                    else state.products[index] = productSearchAux
                                                }
                                                else -> {
                                                    // An unrecognised promotion type writes the original
                                                    // product back unchanged.
                                                    state.products[index] = productSearch
                                                }
                                            }
                                        }
                                    }
                                    // Copies the fully merged list into a fresh list, so setState
                                    // receives a different list instance from the snapshot's.
                                    addAll(state.products)
                                }
                            setState { copy(products = mutableList) }
                        }
                    }
                // Reports the same de-duplicated SKU list that was requested, tagged "search" with
                // an empty third argument.
                sendCroboxPromotionsAnalytics(productSkuListDeferred, "search", "")
            }
        }
    }

    /**
     * fromSource is passed through as fromSRP and may be null.
     */
    fun screenCallPLPAnalytic(fromSource: String?) {
        viewModelScope.launch {
            with(commonData) {
                userEventParams.onScreenViewPLP(
                    PLPScreenView(
                            isRegistered = getIsOmniPresent(),
                        searchType = getSearchType(),
                        pageType = _pageData.pageType,
                        siteSection = _pageData.siteSection,
                            entitlementId = getPlpEntitlementId()
                                ?: getOmniEntitlementId(),
                        entitlementType = getOmniEntitlementType(),
                        membershipTier = getOmniMembershipTier(),
                        authenticationState = getOmniAuth(),
                        fromSRP = fromSource,
                        pageName = NavigationTabs.PLP_PAGE.getTabName()
                    )
                )
            }
        }
    }

    /**
     * Routes according to what the deep link resolves to: a filtered product list, a product
     * detail page, or back when nothing usable comes out.
     */
    fun fetchSearchConstructorQuery(deepLink: String?, shopNavigation: ShopNavigation) {
        viewModelScope.launch {
            with(shopNavigation) {
                val searchTerm: String? = searchApi.searchDeepLink(deepLink)
                    // The label is cleared before the lookup result is checked, so a stale label
                    // never survives a new deep link.
                    val state = currentState.copy(label =  "")
                    setState { state  }
                    // A null search term from searchApi means the link is not a search, and the
                    // user is sent back without querying.
                    if (searchTerm != null) {
                        getSearchConstructorQuery(deepLink)
                            .onStart {
                                // onStart runs before the first emission, so loading is shown and
                                // the page index is back at 0 before any result arrives.
                                setState { copy(isLoading = true) }
                                resetCurrentPage()
                            }
                            .collect {
                                // Only non-null fields overwrite label and query. A null
                                // searchTerm or finalQuery keeps the earlier value.
                                it.searchTerm?.let { search ->
                                    setState { copy(label = search) }
                                }
                                it.finalQuery?.let { search ->
                                    setState { copy(query = search) }
                                }
                                // Branches are checked in order. A non-empty filter list wins over
                                // a non-empty query, and only when both are empty does it navigate
                                // back.
                                if (it.filterProductsList.isNotEmpty()) {
                                    navigate(it.filterProductsList)
                                } else if (it.query.isNotEmpty()){
                                    navigateToPDPByDeeplink(deepLink)
                                } else {
                                    navigateBack()
                                }
                            }
                    } else {
                        navigateBack()
                    }
            }
        }
    }

    fun sendAnalyticsData(
        productSearch: ProductsUi,
        index: Int,
        total: Int,
        from: String?
    ) {
        // Read before launching, so the event carries the query at click time even if state
        // changes before the coroutine runs.
        val queryForAnalytics = currentState.queryForAnalytics
        viewModelScope.launch {
            with(commonData) {
                val authAndEntitlement = getAuthAndEntitlement()
                userEventParams.onClickEventPlp(
                    OnClickEventPlp(
                            authAndEntitlement.isUserOmniPresent,
                        authAndEntitlement.entitlementId,
                        authAndEntitlement.entitlementType,
                        authAndEntitlement.authenticationState,

                        PLPClicks(
                            position = "$index",
                            searchTerm = queryForAnalytics,
                            plpType = getUserEventsPlpType(isInternal = false),
                            totalResults = total.toLong(),
                            pageType = _pageData.pageType,
                            siteSection = _pageData.siteSection,
                            sourcePage = _pageData.sourcePage,
                            fromTypeAhead = typeAheadState.value,
                            section = NavigationTabs.PLP_PAGE.getTabName(),
                                actionDetail = ""
                        ),
                        getLinkName(productSearch, index, from)
                    )
                )
            }
        }
    }

    /**
     * The arguments go to sendAnalyticsSearchData in the reverse order of this method's own
     * parameters, query result first.
     */
    fun sendSearchAnalyticsData(searchResult: String, searchQueryResult: String) {
        viewModelScope.launch {
            sendAnalyticsSearchData(searchQueryResult, searchResult)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // plpSearchedProducts is cleared and resetState then installs a default
        // ProductSearchState, so nothing from this screen remains in state.
        setState { copy(queryForAnalytics = "") }
        plpSearchedProducts.clear()
        resetState()
    }

    fun sendSortsAnalyticsData(sortValue: String, sorts: List<FilterUi>) {
        viewModelScope.launch {
            // Joins the display names of every selected value in the SORT filter with no
            // separator. Selecting "Price" and "Newest" gives "PriceNewest", and nothing selected
            // gives an empty string.
            val orderString = buildString {
                sorts.forEach { filter ->
                    if (filter.filterName == FilterType.SORT.filterName) {
                        filter.filterValues.forEach { filterValue ->
                            if (filterValue.isSelected) {
                                append(filterValue.filterValueDisplayName)
                            }
                        }
                    }
                }
            }
            sendSortAnalyticsData(orderString, sortValue)
        }
    }

    fun onUpdateItem(updatedItem: Triple<Int, Int, Int>) {
        withState {
            // (-1, -1, -1) is the no-update marker and leaves state untouched. Any other triple
            // clears the reload and loading flags but leaves isLoadingMore as it is.
            if (updatedItem.first == -1 && updatedItem.second == -1 && updatedItem.third == -1) {
                return@withState
            }
            setState {
                copy(
                    isReload = false,
                    isLoading = false
                )
            }
        }
    }

    /**
     * The flow is cold, so nothing happens until it is collected. Then it sets isLoadingMore,
     * resets the page to 0 and emits the Unit that resetCurrentPage returns.
     */
    fun loadMore(): Flow<Unit> {
        return flow {
            withState {
                setState { copy(isLoadingMore = true) }
            }
            emit(resetCurrentPage())
        }
    }

    /**
     * With no preferred store, the state is left as is. A store with no display name stores an
     * empty name.
     */
    fun getPreferredStore() {
        commonData.preferredStore?.let { store ->
            setState {
                copy(
                    storeLocatorId = store.storeLocationId,
                    storeName = store.displayName ?: "",
                )
            }
        }
    }

    fun setStoreLocatorId(storeLocatorId: String?) {
        setState {
            copy(storeLocatorId = storeLocatorId)
        }
    }

    /**
     * Any non-null value, even an empty string, turns store pickup on. Only null turns it off.
     */
    fun setSwitchStorePickUp(productAvaliable: String?) {
        productAvaliable?.let {
            setState { copy(isSwitchStorePickup = true) }
        } ?: setState { copy(isSwitchStorePickup = false) }
    }

    /**
     * Replaces the whole state with defaults, dropping products, query, facets and store
     * selection.
     */
    fun resetState() {
        withState {
            setState {
                ProductSearchState()
            }
        }
    }

    fun resetCurrentPage() {
        setState {
            copy(page = 0)
        }
    }

    /**
     * Builds a new list and leaves currentState.facets unchanged.
     */
    public fun getSizeFilteredFacets(): ArrayList<Facet> {
        val selectedFacets = arrayListOf<Facet>()
        currentState.facets.forEach { facetSearch ->
            if (facetSearch.name == FilterType.SIZE.filterName)
                selectedFacets += ((facetSearch.nodes.map { node ->
                    node.copy(
                        code = FilterType.SIZE.code,
                        count = 50
                    )
                })).toCollection(ArrayList())
            else selectedFacets += facetSearch
        }
        return selectedFacets
    }

    /**
     * page defaults to the state's current page, and origin is not used in the copy below.
     */
    fun setProductList(
        result: ProductListUi,
        page: Int = currentState.page,
        origin: String?,
        searchQuery: String,
        isReload: Boolean = false,
        typeAhead: String = "",
        enteredTerm: String = "",
        suggestion: SpellingSuggestion? = null,
        event: String
    ) {
        setState {
            copy(
                from = (event != FilterType.SORT.filterName),
                error = result.error,
                query = result.query ?: currentState.query,
                isLoadingMore = false,
                isLoading = false,
                isLoadingMoreAnalytics = false,
                isReload = isReload,
                isOnLoad = true,
                totalProducts = result.totalProducts,
                nextPage = result.nextPage,
                page = page,
                loadMoreProducts = result.loadMoreProducts,
                sortLabel = result.sortLabel,
                deepLink = result.deepLink,
                isListAccessibilityFocused = false,
                queryForAnalytics = currentState.query,
                lastSearch = result.lastSearchTyped ?: typeAhead,
                enteredTerm = if (searchQuery.isNotEmpty()) "" else enteredTerm,
                plpProducts = result,
                disableGridLine = result.disableGridLine,
                suggestion = suggestion
            )
        }
    }

    /**
     * Default arguments read currentState when called, so omitted sort, page and analytics query
     * come from the state at call time.
     */
    fun fetchProducts(
        query: String,
        tabName: String? = null,
        sortValue: String = currentState.sortValue,
        page: Int = currentState.page,
        from: Boolean = false,
        queryForAnalytics: String = currentState.query,
        suggestion: SpellingSuggestion? = null,
        callback: (ProductListUi) -> Unit = {}
    ) {
        viewModelScope.launch {
            // Forwards to the suspending fetchProducts overload, passing sortValue as both
            // sortValue and sort and tabName as origin.
            fetchProducts(
                query = query,
                sortValue = sortValue,
                sort = sortValue,
                page = page,
                origin = tabName,
                from = from,
                queryForAnalytics = queryForAnalytics,
                callback = callback,
                suggestion = suggestion
            )
        }.invokeOnCompletion {
            // invokeOnCompletion fires once the launched job ends, whether it finished normally,
            // failed or was cancelled. Promotions are therefore requested for whatever products
            // the state holds at that moment.
            fetchPlpCroBoxPromotions()
        }
    }
}
