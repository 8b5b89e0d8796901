/*
 * Declares Retrofit endpoints for a product's core data, image set, reward points and release
 * reservation, each returning a Flow of the parsed response. Returning Flow needs a matching call
 * adapter on the Retrofit instance.
 */
package com.pelvarel.mobileapp.core.data.pdp.service

import com.pelvarel.mobileapp.core.data.pdp.model.FlxPointsInfoRequest
import com.pelvarel.mobileapp.core.data.pdp.model.FlxPointsResponse
import com.pelvarel.mobileapp.core.data.pdp.model.ProductCoreResponse
import com.pelvarel.mobileapp.core.data.pdp.model.ProductImageVariantResponse
import com.pelvarel.mobileapp.core.data.releases.model.releasereservation.ReleaseReservationResponse
import com.pelvarel.mobileapp.core.network.impl.pelvarel.PelvaRelRequest
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProductCoreApi : PelvaRelRequest {
    /**
     * The two segments are joined with no separator, and encoded = true keeps slashes in url
     * unescaped so it can carry a multi-segment path, while sku is escaped.
     */
    @GET("{pdpUrl}{sku}")
    fun getProductCore(@Path("pdpUrl", encoded = true) url: String, @Path("sku") sku: String): Flow<ProductCoreResponse>

    /**
     * An absolute URL here bypasses the configured base URL for this call.
     */
    @GET("https://images.store.example/is/image/{country}/{sku}?req=set,json&handler=productDetailImages")
    fun getImageUrl(@Path("sku") sku: String, @Path("country") country: String): Flow<ProductImageVariantResponse>

    /**
     * The leading slash resolves against the base URL's host root, dropping any base path.
     */
    @POST("/apigate/v5/potential-points")
    fun getFlxRewardsPoints(@Body flxPointsInfoRequest: FlxPointsInfoRequest): Flow<FlxPointsResponse>

    @GET("/apigate/release-reservation/{productId}")
    fun getReservationByProductId(@Path("productId") productId: String): Flow<ReleaseReservationResponse>
}
