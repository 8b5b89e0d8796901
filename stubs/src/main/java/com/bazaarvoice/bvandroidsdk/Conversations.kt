// Stand-in for the Bazaarvoice Android SDK (Conversations API): review and product-statistics
// requests and responses. There is no Bazaarvoice service here, so every call answers successfully
// with no results (no reviews, no statistics).
package com.bazaarvoice.bvandroidsdk

import java.util.Date

class ConversationsException(message: String) : Exception(message)

interface ConversationsDisplayCallback<Response> {
    fun onSuccess(response: Response)
    fun onFailure(exception: ConversationsException)
}

enum class ReviewIncludeType { PRODUCTS, CATEGORIES, AUTHORS, COMMENTS }

enum class PDPContentType { Reviews, Questions, Answers }

enum class RelevancySortOrder { A1, A2 }

object ReviewOptions {
    enum class RelevancySort { Relevancy }
}

class ReviewsRequest private constructor(val productId: String, val limit: Int, val offset: Int) {
    class Builder(private val productId: String, private val limit: Int, private val offset: Int) {
        private val include = ArrayList<ReviewIncludeType>()
        private var sort: Pair<ReviewOptions.RelevancySort, RelevancySortOrder>? = null

        fun addIncludeContent(type: ReviewIncludeType): Builder = apply { include.add(type) }

        fun addSort(option: ReviewOptions.RelevancySort, order: RelevancySortOrder): Builder = apply { sort = option to order }

        fun build(): ReviewsRequest = ReviewsRequest(productId, limit, offset)
    }
}

class ProductDisplayPageRequest private constructor(val productId: String) {
    class Builder(private val productId: String) {
        private val statistics = ArrayList<PDPContentType>()

        fun addIncludeStatistics(type: PDPContentType): Builder = apply { statistics.add(type) }

        fun build(): ProductDisplayPageRequest = ProductDisplayPageRequest(productId)
    }
}

class Review(
    val id: String?,
    val title: String?,
    val reviewText: String?,
    val rating: Int?,
    val recommended: Boolean?,
    val userNickname: String?,
    val submissionDate: Date?
)

class ReviewStatistics(val totalReviewCount: Int?, val averageOverallRating: Float?)

class Product(val id: String?, val name: String?, val reviewStatistics: ReviewStatistics?)

class ReviewResponse(val results: List<Review>, val totalResults: Int)

class ProductDisplayPageResponse(val results: List<Product>, val totalResults: Int)

/** A prepared call; loadAsync answers the callback at once. */
class LoadCallDisplay<Response>(private val answer: () -> Response) {
    fun loadAsync(callback: ConversationsDisplayCallback<Response>) {
        callback.onSuccess(answer())
    }
}
