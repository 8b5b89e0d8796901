/*
 * Turns the SDK's callback-based display calls into suspending functions. Each method creates a
 * callback that resumes the suspended coroutine with the response, or makes it throw the failure.
 * It then builds a request and hands the callback to the call that the client prepares for that
 * request. The two methods differ only in what they ask for: one fetches a page of reviews sorted
 * by relevance, and the other fetches review statistics for one product.
 */
package com.pelvarel.mobileapp.universalapplication.data.sources

import com.bazaarvoice.bvandroidsdk.BVConversationsClient
import com.bazaarvoice.bvandroidsdk.ConversationsDisplayCallback
import com.bazaarvoice.bvandroidsdk.ConversationsException
import com.bazaarvoice.bvandroidsdk.PDPContentType
import com.bazaarvoice.bvandroidsdk.ProductDisplayPageRequest
import com.bazaarvoice.bvandroidsdk.ProductDisplayPageResponse
import com.bazaarvoice.bvandroidsdk.RelevancySortOrder
import com.bazaarvoice.bvandroidsdk.ReviewIncludeType
import com.bazaarvoice.bvandroidsdk.ReviewOptions
import com.bazaarvoice.bvandroidsdk.ReviewResponse
import com.bazaarvoice.bvandroidsdk.ReviewsRequest

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

class BVConversationsDataSourceImpl(private val bvConversationsClient: BVConversationsClient
) : BVConversationsDataSource {

    override suspend fun fetchReviewsByProductId(productId: String, limit: Int, offset: Int) =
        suspendCancellableCoroutine<ReviewResponse> { cancellableContinuation ->
            val callback = object : ConversationsDisplayCallback<ReviewResponse> {
                override fun onFailure(exception: ConversationsException) {
                    // Makes the SDK failure appear as a thrown ConversationsException at the
                    // caller's suspension point.
                    cancellableContinuation.resumeWithException(exception)
                }

                override fun onSuccess(response: ReviewResponse) {
                    cancellableContinuation.resume(response)
                }
            }

            // Asks for the matching product data with each review and orders results by the SDK's
            // relevancy sort. Limit and offset are passed through unchanged for paging.
            val request = ReviewsRequest.Builder(productId, limit, offset)
                .addIncludeContent(ReviewIncludeType.PRODUCTS)
                .addSort(ReviewOptions.RelevancySort.Relevancy, RelevancySortOrder.A2).build()
            // The coroutine stays suspended until one of the callback methods above resumes it.
            bvConversationsClient.prepareCall(request)?.loadAsync(callback)
        }


    override suspend fun fetchReviewStatisticsByProductId(productId: String) =
        suspendCancellableCoroutine<ProductDisplayPageResponse> { cancellableContinuation ->
            val callback = object : ConversationsDisplayCallback<ProductDisplayPageResponse> {
                override fun onFailure(exception: ConversationsException) {
                    cancellableContinuation.resumeWithException(exception)
                }

                override fun onSuccess(response: ProductDisplayPageResponse) {
                    cancellableContinuation.resume(response)
                }
            }

            // Asks only for review statistics about the product, not for the reviews themselves.
            val request = ProductDisplayPageRequest.Builder(productId)
                .addIncludeStatistics(PDPContentType.Reviews).build()
            bvConversationsClient.prepareCall(request)
                ?.loadAsync(callback)
        }

}
