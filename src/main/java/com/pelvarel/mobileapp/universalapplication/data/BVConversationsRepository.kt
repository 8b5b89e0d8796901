/*
 * Passes requests for a product's reviews and its review statistics straight through to the
 * injected data source, with no caching or mapping. Callers get the same results and exceptions as
 * the data source.
 */
package com.pelvarel.mobileapp.universalapplication.data

import com.bazaarvoice.bvandroidsdk.ProductDisplayPageResponse
import com.bazaarvoice.bvandroidsdk.ReviewResponse
import com.pelvarel.mobileapp.universalapplication.data.sources.BVConversationsDataSource

class BVConversationsRepository(private val bvConversationsDataSource: BVConversationsDataSource) {
    suspend fun fetchReviewsByProductId(productId: String, limit: Int, offset: Int): ReviewResponse =
        bvConversationsDataSource.fetchReviewsByProductId(productId, limit, offset)

    suspend fun fetchReviewStatisticsByProductId(productId: String): ProductDisplayPageResponse =
        bvConversationsDataSource.fetchReviewStatisticsByProductId(productId)

}
