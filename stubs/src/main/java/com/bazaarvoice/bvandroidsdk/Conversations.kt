// Stand-in for the Bazaarvoice Android SDK (Conversations API): review and product-statistics
// requests and responses. The Conversations service is the shop server stand-in at the app's
// base-URL setting ("/data/reviews.json", "/data/products.json", answering in the Conversations
// JSON form); calls run off the main thread and answer their callback on the main thread.
package com.bazaarvoice.bvandroidsdk

import java.util.Date
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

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

        /**
         * The include types and the sort gathered above are dropped here, so no query carries
         * them, unlike the Bazaarvoice SDK, which adds them to the request.
         */
        fun build(): ReviewsRequest = ReviewsRequest(productId, limit, offset)
    }
}

class ProductDisplayPageRequest private constructor(val productId: String) {
    class Builder(private val productId: String) {
        private val statistics = ArrayList<PDPContentType>()

        fun addIncludeStatistics(type: PDPContentType): Builder = apply { statistics.add(type) }

        /**
         * The statistic types gathered above are dropped here, because products always sends
         * "Stats" as "Reviews", unlike the Bazaarvoice SDK, which sends the types that were added.
         */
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

/**
 * A prepared call; loadAsync runs it on a background thread and answers the callback on the main
 * thread: onSuccess with the response, onFailure when the service can't be reached or answers an
 * error.
 */
class LoadCallDisplay<Response>(private val answer: () -> Response) {
    fun loadAsync(callback: ConversationsDisplayCallback<Response>) {
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        Thread({
            try {
                val response = answer()
                main.post { callback.onSuccess(response) }
            } catch (e: ConversationsException) {
                main.post { callback.onFailure(e) }
            } catch (e: Exception) {
                main.post { callback.onFailure(ConversationsException(e.message ?: e.toString())) }
            }
        }, "bv-conversations").start()
    }
}

/** The Conversations HTTP API on the configured host, read with OkHttp and Gson. */
object ConversationsApi {
    private val client = okhttp3.OkHttpClient()

    private fun get(host: String?, path: String, query: Map<String, String>): com.google.gson.JsonObject {
        if (host.isNullOrBlank()) throw ConversationsException("No Conversations host set")
        val url = (host.trimEnd('/') + path).toHttpUrlOrNull()?.newBuilder()?.apply {
            query.forEach { (k, v) -> addQueryParameter(k, v) }
        }?.build() ?: throw ConversationsException("Bad Conversations host $host")
        client.newCall(okhttp3.Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw ConversationsException("HTTP ${response.code}: $body")
            return com.google.gson.JsonParser.parseString(body).asJsonObject
        }
    }

    private fun com.google.gson.JsonObject.str(name: String): String? =
        get(name)?.takeUnless { it.isJsonNull }?.asString

    fun reviews(host: String?, request: ReviewsRequest): ReviewResponse {
        val json = get(host, "/data/reviews.json", mapOf(
            "Filter" to "ProductId:eq:${request.productId}",
            "Limit" to request.limit.toString(),
            "Offset" to request.offset.toString()))
        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US).apply {
            timeZone = java.util.TimeZone.getTimeZone("UTC")
        }
        val results = json.getAsJsonArray("Results").map { it.asJsonObject }.map { r ->
            Review(
                r.str("Id"), r.str("Title"), r.str("ReviewText"),
                r.get("Rating")?.takeUnless { it.isJsonNull }?.asInt,
                r.get("IsRecommended")?.takeUnless { it.isJsonNull }?.asBoolean,
                r.str("UserNickname"),
                r.str("SubmissionTime")?.let { runCatching { format.parse(it) }.getOrNull() }
            )
        }
        return ReviewResponse(results, json.get("TotalResults")?.asInt ?: results.size)
    }

    fun products(host: String?, request: ProductDisplayPageRequest): ProductDisplayPageResponse {
        val json = get(host, "/data/products.json", mapOf("Filter" to "Id:eq:${request.productId}", "Stats" to "Reviews"))
        val results = json.getAsJsonArray("Results").map { it.asJsonObject }.map { p ->
            val stats = p.getAsJsonObject("ReviewStatistics")
            Product(p.str("Id"), p.str("Name"), stats?.let {
                ReviewStatistics(it.get("TotalReviewCount")?.asInt, it.get("AverageOverallRating")?.asFloat)
            })
        }
        return ProductDisplayPageResponse(results, json.get("TotalResults")?.asInt ?: results.size)
    }
}
