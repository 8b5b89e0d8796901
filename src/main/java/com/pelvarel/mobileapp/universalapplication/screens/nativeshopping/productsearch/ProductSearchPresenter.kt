/*
 * Connects the product search screen to local recent-search storage, several web services and
 * analytics. Most web-backed methods run asynchronously through a CallFinishedCallback, send
 * results to the view and route failures to handleWebError with true. Category search runs in two
 * steps: loadCategorySearch fetches the category, then passes that response to
 * loadMoreProductSearchForCategory, which fetches the products. Storage methods use the base
 * presenter's realmInstance and do nothing when it is null. The shared view is set once in init
 * and read by every callback.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch

import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.AppAnalyticsVendor
import com.pelvarel.mobileapp.analytics.ProductString
import com.pelvarel.mobileapp.analytics.adobe.AdobeProductBuilder
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.FileUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectWishListBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.SearchTerms
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.storage.models.recent_product_search.RecentProductSearchTransactions
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStorePresenter
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.webservice.models.TopSearchesResponseWS
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS
import com.pelvarel.mobileapp.webservice.models.WishListResponseWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemCountWS
import com.pelvarel.mobileapp.webservice.services.ProductWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.WishListWebService
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.squareup.moshi.Moshi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Takes the view at construction. The injected appAnalytics is used only for Firebase item-list
 * tracking; the Adobe-style events go through AppAnalytics.getInstance instead.
 */
class ProductSearchPresenter(application: Application,
                             shopLandingView: ProductSearchContract.View,
                             private val appAnalytics: AppAnalytics) : BasePresenter<ProductSearchContract.View>(application), ProductSearchContract.Presenter, PreferredStorePresenter {

    init {
        // Registers the view in init, so that every later contract method and callback that reads
        // view reaches this screen's view.
        setView(shopLandingView, this)
    }

    override fun context(): Context {
        return applicationContext
    }

    override fun deleteRecentProductSearches() {
        // With no realm instance, nothing is deleted and no error is raised.
        this.realmInstance?.let {
            RecentProductSearchTransactions.deleteOldestRecentProductSearchDB(it)
        }
    }

    override fun getCartCount() {
        // Logs the Riskified request with the cart item-count URL before the request itself is
        // made.
        RiskifiedUtils.logRiskifiedRequest(applicationContext, getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/getTotalIemCount"))
        CCoreCartManager.getInstance().getCCoreItemCount(applicationContext, object : CallFinishedCallback<CCoreCartItemCountWS> {
            // Failures are only logged to Timber and Crashlytics and are never shown to the user.
            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Getting the current cart failed: ${error.displayMessage()}")
            }

            override fun onSuccess(result: CCoreCartItemCountWS) {

            }
        })
    }

    override fun getRecentProductSearches() {
        // When realmInstance is null, the view receives null instead of a list.
        view.setUpListOfRecentProductSearchesCard(realmInstance?.let {
            RecentProductSearchTransactions.getRecentProductSearchesFromDB(it)
        })
    }

    override fun getTopSearchSuggestions() {
        ProductWebService.getTopSearchSuggestions(applicationContext, object : CallFinishedCallback<TopSearchesResponseWS> {
            override fun onSuccess(result: TopSearchesResponseWS) {
                result?.let {
                    view.updateSearchbarWithTopSuggestions(it.suggestions)
                }
            }

            override fun onFailure(error: WebServiceError) {
                handleWebError(error, true)
            }
        })
    }

    override fun getWishListEntries(siteId: String, sku: String) {
        WishListWebService.getWishList(applicationContext,
                siteId,
                object : CallFinishedCallback<WishListResponseWS> {
                    override fun onSuccess(result: WishListResponseWS) {
                        // The view is updated only when the response contains a wishList
                        // collection. The sku is passed through unchanged so the view knows which
                        // product the list is for.
                        result.wishLists?.apply {
                            view.showWishListItems(this, sku)
                        }
                    }

                    override fun onFailure(error: WebServiceError) {
                        handleWebError(error, true)
                    }
                })
    }

    override fun loadAutoSuggestSearchTerms(): SearchTerms? {
        // Reads and parses the bundled terms JSON synchronously on the calling thread. It returns
        // null when the raw file reads as null, and Moshi throws if the JSON doesn't match
        // SearchTerms.
        return FileUtils.readJSONFromRawFolder(applicationContext.resources.openRawResource(R.raw.terms))?.let {
            Moshi.Builder().build().adapter(SearchTerms::class.java).fromJson(it)
        }
    }

    /**
     * Looks up the category and loads the products for its current query
     */
    override fun loadCategorySearch(category: String) {
        ProductWebService.getCategory(applicationContext, category, object : CallFinishedCallback<ProductSearchPaginatedResponseWS> {
            override fun onSuccess(result: ProductSearchPaginatedResponseWS) {
                // Products are requested only when the category response carries a query value;
                // otherwise the success is silently dropped. The whole category response is passed
                // on as ws, so the next request reuses its paging state.
                if (result.currentQuery?.query?.value != null) {
                    val productSortQuery = result.productSortQuery ?: ""
                    // The cast requires the view to be a ProductSearchFragment; any other view
                    // implementation would throw ClassCastException here.
                    loadMoreProductSearchForCategory(result.currentQuery?.query?.value!!, productSortQuery, result, (view as ProductSearchFragment).productSearchQueryParameters)
                }

            }

            override fun onFailure(error: WebServiceError) {
                handleWebError(error, true)
            }
        })
    }

    override fun loadMoreProductSearch(productSearchQuery: String, productSortQuery: String, ws: ProductSearchPaginatedResponseWS?, productSearchQueryParameters: HashMap<String, String>) {

        // The localized new-arrivals label is mapped to a null query, so tapping that tile
        // requests products without a text term.
        val searchQuery = if (productSearchQuery == applicationContext.getString(R.string.native_shopping_shop_landing_new_arrivals)) {
            null
        } else {
            productSearchQuery
        }

        // An empty sort becomes "relevance"; for example, "" gives "relevance" and "price-asc" is
        // kept as given.
        val localQuery = if (productSortQuery.isEmpty()) "relevance" else productSortQuery
        // Without an existing response, a fresh paginated request is built from the normalized
        // query and sort; with one, its state is reused to fetch the following page.
        val paginatedWS = ws ?: ProductSearchPaginatedResponseWS(searchQuery, localQuery)

        ProductWebService.getNextPage(applicationContext, paginatedWS, object : CallFinishedCallback<ProductSearchPaginatedResponseWS> {
            override fun onSuccess(result: ProductSearchPaginatedResponseWS) {
                // The view receives the caller's productSearchQuery, even when the request itself
                // was sent with a null query.
                view.showProductionSearchResult(productSearchQuery, result)
                result.products?.let {
                    // The Firebase view_item_list event is sent only for non-empty pages. Null
                    // fields become "", discount is always "0" and item_variant is empty. For
                    // example, sku "123" with a null name gives item_id "123" and item_name "".
                    if (it.isNotEmpty()) {
                        appAnalytics.trackPageView(
                                "view_item_list",
                                mapOf(
                                        "item_list_id" to (searchQuery ?: ""),
                                        "item_list_name" to (searchQuery ?: ""),
                                        "items" to it.map { param ->
                                            return@map bundleOf(
                                                    "item_id" to (param.sku ?: ""),
                                                    "item_name" to (param.name ?: ""),
                                                    "discount" to "0",
                                                    "price" to (param.price?.formattedValue ?: ""),
                                                    "item_variant" to ""
                                            )
                                        }.toTypedArray()
                                ),
                                AppAnalyticsVendor.Firebase
                        )
                    }
                }
            }

            override fun onFailure(error: WebServiceError) {
                handleWebError(error, true)
            }
        }, productSearchQueryParameters, searchQuery, localQuery)
    }

    override fun loadMoreProductSearchForCategory(productSearchQuery: String, productSortQuery: String, ws: ProductSearchPaginatedResponseWS?, productSearchQueryParameters: HashMap<String, String>) {
        // Normalizes the query and sort exactly as loadMoreProductSearch does. It then calls the
        // category endpoint with only the query parameters and sends no item-list analytics.
        val searchQuery = if (productSearchQuery == applicationContext.getString(R.string.native_shopping_shop_landing_new_arrivals)) {
            null
        } else {
            productSearchQuery
        }

        val localQuery = if (productSortQuery.isEmpty()) "relevance" else productSortQuery
        val paginatedWS = ws ?: ProductSearchPaginatedResponseWS(searchQuery, localQuery)

        ProductWebService.getNextPageForCategory(applicationContext, paginatedWS, object : CallFinishedCallback<ProductSearchPaginatedResponseWS> {
            override fun onSuccess(result: ProductSearchPaginatedResponseWS) {
                view.showProductionSearchResult(productSearchQuery, result)
            }

            override fun onFailure(error: WebServiceError) {
                handleWebError(error, true)
            }
        }, productSearchQueryParameters)
    }

    override fun saveRecentProductSearch(productQuery: String) {
        // The new-arrivals and sale tile labels are excluded, so tapping those tiles never enters
        // the recent-search history.
        if (productQuery != applicationContext.
                        getString(R.string.native_shopping_shop_landing_new_arrivals) &&
                productQuery != applicationContext.getString(R.string.native_shopping_sale)) {
            realmInstance?.apply {
                // Trims characters up to and including the space character from both ends; for
                // example, "  shoes\n" is saved as "shoes".
                val result = productQuery.trim { it <= ' ' }

                RecentProductSearchTransactions.saveRecentProductSearchToDB(this, result)
            }
        }
    }

    override fun sendUserTapsScanEvent() {
        // Sends a single fixed event value under the "scan-learn" action, with no per-scan data.
        val map = HashMap<String, String>()
        map["&&events"] = "event206"
        AppAnalytics.getInstance(applicationContext).trackEvent("scan-learn", map)
    }

    override fun showWishListBottomSheet(fragmentManager: FragmentManager, wishListItems: List<WishListItemResponseWS>, sku: String) {
        SelectWishListBottomSheetFragment.show(fragmentManager, wishListItems, sku)
    }

    override fun trackCategoryAttributes(products: List<ProductSearchWS>, category: String, pageNumber: String) {
        val hashMap = HashMap<String, String>()
        hashMap["&&events"] = "event101,event116,event160"
        // Splits the category path and drops its first segment. For example, "/men/shoes" splits
        // into "", "men" and "shoes", and becomes "men|shoes" in eVar10 with depth 2 for eVar5. An
        // input without a leading slash, such as "men/shoes", loses "men" instead.
        val taxonomy = category.split("/").toMutableList()
        taxonomy.removeAt(0)
        hashMap["eVar77"] = pageNumber
        hashMap["eVar10"] = taxonomy.joinToString("|")
        hashMap["eVar5"] = AdobeProductBuilder.getInstance(applicationContext).getProductSearchCategoryFromDepth(taxonomy.size)
        val productList: MutableList<ProductString> = mutableListOf()
        // Positions are 1-based, so the first product carries evar 95 = "1", the second "2", and
        // so on.
        var position = 0
        products.forEach {
            position = position.inc()
            productList.add(ProductString.Builder().product(it.sku.ifNull()).price(it.price?.formattedValue.ifNull()).evar(95, position.toString()).build())
        }
        hashMap["&&products"] = AdobeProductBuilder.getInstance(applicationContext).buildProductString(productList)
        // The page name replaces every slash with a colon; for example, "/men/shoes" is tracked as
        // ":men:shoes".
        AppAnalytics.getInstance(applicationContext).trackPageView(category.replace("/", ":"), hashMap)
    }

    override fun trackSearchAnalytics(search: String) {
        val hashMap = HashMap<String, String>()
        // The raw search text is sent as eVar82 under the "search_term" action.
        hashMap["eVar82"] = search
        AppAnalytics.getInstance(applicationContext).trackEvent("search_term", hashMap)

    }

    override fun verifyCanOpenPDP(ws: ProductSearchWS?) {
        // Does nothing when ws is null or its SKU is empty, so no navigation or error reaches the
        // view.
        val sku = ws?.sku.ifNull()
        if (sku.isNotEmpty()) {
            val builder = PDPModel.PDPModelBuilder(sku)
            builder.productName(ws?.name.ifNull())
            builder.productCurrentPrice(ws?.price?.formattedValue.ifNull())
            builder.productCurrentPriceValue(ws?.price?.value)
            builder.productOriginalPrice(ws?.originalPrice?.formattedValue.ifNull())
            builder.isSaleProduct(ws?.isSaleProduct.nullSafe())

            // The category name comes from the second part of separateNameAndCategory and is set
            // only when that part is non-null.
            ws?.name.separateNameAndCategory().second?.let { builder.categoryName(it) }
            // Takes the first image of each variant whose SKU equals the product's SKU; if several
            // variants match, the last one wins.
            ws?.variantOptions?.forEach {
                if (it.sku != null && it.sku == ws.sku) {
                    builder.imagePath(it.imageSet?.get(0).ifNull())
                }
            }
            val pdpModel = builder.build()

            val pCoreOutOfStock = PCoreOutOfStock()
            pCoreOutOfStock.name = ws?.name.separateNameAndCategory().first
            // Gender falls back to the category part of the name when the description is null or
            // empty.
            pCoreOutOfStock.gender = if (ws?.description.isNullOrEmpty()) ws?.name.separateNameAndCategory().second else ws?.description
            pCoreOutOfStock.formattedSalePrice = ws?.price?.formattedValue
            pCoreOutOfStock.formattedListPrice = ws?.originalPrice?.formattedValue

            // Blacklisted SKUs show an unsupported-product error instead of opening the product
            // page.
            if (CCoreCartManager.getInstance().isOnBlacklist(pdpModel.currentSku)) {
                view.showUnsupportedProductError(pdpModel.currentProductName)
            } else {
                view.openPDP(pdpModel, pCoreOutOfStock)
            }
        }
    }

    /**
     * Exposes the registered view through the contract.
     */
    override fun view(): ProductSearchContract.View {
        return view
    }
}
