/*
 * Groups the product-catalogue requests: category listing, paging of search results, product
 * detail by sku from two endpoints, top searches, Klarna learn-more content and token validation.
 * Each companion function builds one call through WebService.getInstance(context).requestInstance
 * and enqueues it with WebService.MyCall. The paging functions take the previous
 * ProductSearchPaginatedResponseWS and read its page size and query data to form the next request,
 * and several requests also carry the site id from ManifestUtils. Nothing is stored between calls;
 * a null request object or a null call means the callback never fires.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreRequestWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreResponseWS
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS
import com.pelvarel.mobileapp.webservice.models.ProductDetailWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.pelvarel.mobileapp.webservice.models.TopSearchesResponseWS
import com.pelvarel.mobileapp.webservice.models.ValidateTokenBody
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import java.util.HashMap

internal class ProductWebService : WebService() {

    companion object {

        /**
         * Get Product List
         */
        fun getCategory(
            context: Context,
            category: String,
            callback: CallFinishedCallback<ProductSearchPaginatedResponseWS>
        ) {

            // removePrefix strips a single "/" only. For example, "/shoes/men" becomes
            // "shoes/men", but "//shoes" becomes "/shoes". A category without a leading slash is
            // sent as given.
            var cleanCategory = category

            //remove leading slash.
            if (category.startsWith("/")) {
                cleanCategory = category.removePrefix("/")
            }

            WebService.getInstance(context).requestInstance?.getProductCategorySearchResults(
                cleanCategory
            )
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        /**
         * Get Product List on next page
         */
        fun getNextPage(
            context: Context,
            productSearchPaginatedResponseWS: ProductSearchPaginatedResponseWS,
            callback: CallFinishedCallback<ProductSearchPaginatedResponseWS>,
            searchQueryParameters: HashMap<String, String>,
            category: String? = null,
            selectedSorting: String? = null
        ) {

            // Page index and page size come from the previous response's nextPageIndex and
            // pageSize. The category and selectedSorting values are forwarded exactly as given,
            // including null, and searchQueryParameters adds further key/value query parameters.
            WebService.getInstance(context).requestInstance?.getProductSearchNextPageResultsUsingZuul(
                productSearchPaginatedResponseWS.nextPageIndex,
                productSearchPaginatedResponseWS.pageSize,
                category,
                selectedSorting,
                searchQueryParameters
            )
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        /**
         * Get Product List for category on next page
         */
        fun getNextPageForCategory(
            context: Context,
            productSearchPaginatedResponseWS: ProductSearchPaginatedResponseWS,
            callback: CallFinishedCallback<ProductSearchPaginatedResponseWS>,
            searchQueryParameters: HashMap<String, String>
        ) {

            // Page index here is fixed at 0, while page size still comes from the response. The
            // category is taken from currentQuery?.query?.value, so it becomes null if any link in
            // that chain is null. Sorting is sent as "" when productSortQuery is null or empty,
            // otherwise it is sent as stored. For example, a null productSortQuery yields ""
            // rather than null.
            WebService.getInstance(context).requestInstance?.getProductSearchNextPageResultsUsingZuul(
                0,
                productSearchPaginatedResponseWS.pageSize,
                productSearchPaginatedResponseWS.currentQuery?.query?.value
                ,
                if (productSearchPaginatedResponseWS.productSortQuery.isNullOrEmpty()) "" else productSearchPaginatedResponseWS.productSortQuery,
                searchQueryParameters
            )
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        /**
         * Get the Product Detail using PCore API
         * @param sku
         *
         */
        fun getPCorePDP(
            context: Context,
            sku: String,
            callback: CallFinishedCallback<PCorePDPWS>
        ) {
            // The sku is passed straight through. The result type PCorePDPWS differs from
            // getProductDetail's ProductDetailWS, so callers must pick the function whose model
            // they handle.
            WebService.getInstance(context).requestInstance?.getPCorePDP(
                sku
            )?.let {
                WebService.MyCall(it).enqueue(callback)
            }
        }

        /**
         * Get the (legacy) product detail of a sku: the product model with its colourways,
         * sellable units and image sets.
         */
        fun getProductDetail(
            context: Context,
            sku: String,
            callback: CallFinishedCallback<ProductDetailWS>
        ) {
            // The fixed "model" string is always sent as the first argument next to the sku, and
            // callers have no way to change it.
            WebService.getInstance(context).requestInstance?.getProductDetail(
                "model", sku
            )?.let {
                WebService.MyCall(it).enqueue(callback)
            }
        }

        /**
         * Gets Top Search Suggestions
         *
         */
        fun getTopSearchSuggestions(
            context: Context,
            callback: CallFinishedCallback<TopSearchesResponseWS>
        ) {

            // The site id is read from the manifest twice. It is passed directly, and it is also
            // fed to LocaleUtils to derive the locale code, so both values follow the same site.
            WebService.getInstance(context).requestInstance?.getTopSearchSuggestions(
                ManifestUtils.getSiteId(context),
                LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context))
            )
                ?.let { WebService.MyCall(it).enqueue(callback) }
        }

        fun getKlarnaLearnMore(
            context: Context,
            klarnaLearnMoreRequestWS: KlarnaLearnMoreRequestWS,
            callback: CallFinishedCallback<KlarnaLearnMoreResponseWS>
        ) {

            // The request body is forwarded unchanged, and no site id or locale is added here,
            // unlike the top-searches request.
            WebService.getInstance(context).requestInstance?.getKlarnaLearnMore(klarnaLearnMoreRequestWS)
                ?.let { WebService.MyCall(it).enqueue(callback) }
        }

        fun validateToken(
            context: Context,
            token: String,
            callback: CallFinishedCallback<Unit>
        ) {

            // The raw token is wrapped in ValidateTokenBody and sent with the site id. The Unit
            // callback means the outcome reduces to success or failure.
            WebService.getInstance(context).requestInstance?.validateToken(
                ManifestUtils.getSiteId(context),
                ValidateTokenBody(token)
            )?.let { WebService.MyCall(it).enqueue(callback) }
        }
    }
}
