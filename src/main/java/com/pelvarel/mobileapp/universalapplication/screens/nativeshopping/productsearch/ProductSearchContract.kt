/*
 * Declares the presenter and view interfaces for the product search screen. Each one extends a
 * base contract and a preferred-store contract. The presenter covers search and category paging,
 * top and auto-suggest terms, wish lists, recent searches stored as Realm records, analytics and
 * the cart count. Every presenter method except loadAutoSuggestSearchTerms returns nothing. The
 * view methods receive what the screen shows: result pages, suggestions, recent searches, wish
 * lists and the product detail page.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch

import androidx.fragment.app.FragmentManager

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.SearchTerms
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.storage.models.recent_product_search.RecentProductSearchDB
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStoreBaseContract
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.webservice.models.TypeSearchItemWS
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS

import io.realm.RealmList

import java.util.HashMap

class ProductSearchContract {

    interface Presenter : BaseContract.Presenter, PreferredStoreBaseContract.PreferredStoreBasePresenter {
        fun getCartCount()
        fun getTopSearchSuggestions()
        /**
         * This is the only presenter call that returns its value directly, and the value may be
         * null.
         */
        fun loadAutoSuggestSearchTerms(): SearchTerms?
        fun loadCategorySearch(categoryId: String)
        /**
         * previousResponse is nullable, so a caller can call this without an earlier page. Filters
         * are passed as a mutable HashMap of string pairs.
         */
        fun loadMoreProductSearch(query: String, sort: String, previousResponse: ProductSearchPaginatedResponseWS?, filters: HashMap<String, String>)
        fun loadMoreProductSearchForCategory(catId: String, sort: String, previousResponse: ProductSearchPaginatedResponseWS?, filters: HashMap<String, String>)
        fun sendUserTapsScanEvent()
        fun getWishListEntries(wishListMode: String, productId: String)
        fun showWishListBottomSheet(fragmentManager: FragmentManager, wishListItems: List<WishListItemResponseWS>, productId: String)
        fun trackSearchAnalytics(query: String)
        fun trackCategoryAttributes(productSearchWSlist: List<ProductSearchWS>, categoryCode: String, categoryName: String)
        fun getRecentProductSearches()
        fun deleteRecentProductSearches()
        fun saveRecentProductSearch(recentSearch: String)
        /**
         * This takes a nullable product. On the View, openPDP and showUnsupportedProductError are
         * the two outcomes that match this check.
         */
        fun verifyCanOpenPDP(product: ProductSearchWS?)
    }

    interface View : BaseContract.View, PreferredStoreBaseContract.PreferredStoreBaseView {
        /**
         * query defaults to an empty string, so a caller can pass only the search term and the
         * page data.
         */
        fun showProductionSearchResult(searchTerm: String, data: ProductSearchPaginatedResponseWS, query: String = "")
        fun updateSearchbarWithTopSuggestions(topSuggestions: List<TypeSearchItemWS>?)
        fun setUpListOfRecentProductSearchesCard(listOfRecentSearches: RealmList<RecentProductSearchDB>?)
        fun showWishListItems(wishListItems: List<WishListItemResponseWS>, productId: String)
        fun openPDP(productDetails: PDPModel, pCoreOutOfStockList: PCoreOutOfStock)
        fun showUnsupportedProductError(message: String?)
    }
}
