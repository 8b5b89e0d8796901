/*
 * Queues product search requests for category listings, follow-up result pages and single product
 * details. Each method gets the request interface from WebService.getInstance, builds a call from
 * its arguments, and enqueues it through MyCall with the caller's callback. If the interface or
 * the call is null, nothing is sent and the callback is not invoked.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.R
import com.pelvarel.mobileapp.webservice.models.ProductDetailWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class ProductSearchWebService : WebService() {
    companion object {

        /*
         * Returns a list of products for the category
         */
        fun getCategory(context: Context, category: String, callback: CallFinishedCallback<ProductSearchPaginatedResponseWS>) {

            // remote the starting slash from the category e.g. "/ape-apparel/bodysuits/"
            val trimmedCategory = category.removePrefix("/")

            val request = WebService.getInstance(context)
            // Only one leading slash is removed, so the trailing slash in the example stays in the
            // category that is requested.
            val requestService = request.requestInstance?.getProductCategorySearchResults(trimmedCategory)

            requestService?.let {
                MyCall(it).enqueue(callback)
            }
        }

        /*
        * Gets the next page results for the product
        */
        fun getNextPage(context: Context, productSearchPaginatedResponseWS: ProductSearchPaginatedResponseWS,
                        callback: CallFinishedCallback<ProductSearchPaginatedResponseWS>, searchQueryParameters: HashMap<String, String>) {

            val request = WebService.getInstance(context)
            // A null sort query from the previous response is sent as an empty string, so the
            // next-page request never gets null here.
            val productSortQuery = if (productSearchPaginatedResponseWS.productSortQuery.isNullOrEmpty()) "" else productSearchPaginatedResponseWS.productSortQuery
            // Paging follows the previous response: its next page index, page size and search
            // query are reused, and the caller's filter parameters are added.
            val requestService = request.requestInstance?.getProductSearchNextPageResults(productSearchPaginatedResponseWS.nextPageIndex,
                    productSearchPaginatedResponseWS.pageSize,
                    productSearchPaginatedResponseWS.productSearchQuery,
                    productSortQuery,
                    searchQueryParameters)
            requestService?.let {
                MyCall(it).enqueue(callback)
            }
        }

        /*
        * Returns the detailed product information
        */
        fun getProductDetail(context: Context, sku: String, useBaseCodePath: Boolean, callback: CallFinishedCallback<ProductDetailWS>) {
            // The flag picks which model path string resource is sent with the SKU in the detail
            // request.
            val productDetailModelPath = if (useBaseCodePath) {
                context.resources.getString(R.string.pdp_base_code_model_path)
            } else {
                context.resources.getString(R.string.pdp_model_path)
            }
            val request = WebService.getInstance(context)

            val requestService = request.requestInstance?.getProductDetail(productDetailModelPath, sku)
            requestService?.let {
                MyCall(it).enqueue(callback)
            }
        }
    }
}
