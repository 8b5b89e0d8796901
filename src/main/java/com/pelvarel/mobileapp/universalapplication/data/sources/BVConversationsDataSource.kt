package com.pelvarel.mobileapp.universalapplication.data.sources

import com.bazaarvoice.bvandroidsdk.ProductDisplayPageResponse
import com.bazaarvoice.bvandroidsdk.ReviewResponse

/**
 * Product reviews and review statistics from Bazaarvoice Conversations; a failed call throws its
 * ConversationsException.
 */
interface BVConversationsDataSource {
    suspend fun fetchReviewsByProductId(productId: String, limit: Int, offset: Int): ReviewResponse

    suspend fun fetchReviewStatisticsByProductId(productId: String): ProductDisplayPageResponse
}
