/*
 * Both handlers are empty, so the OkHttp builder and Flipper client passed in stay unchanged.
 */
package com.pelvarel.mobileapp.core.utils

import com.facebook.flipper.core.FlipperClient
import okhttp3.OkHttpClient

object NetworkFlipperPluginHandler {
    fun  handleNetworkInterceptor(httpClient: OkHttpClient.Builder) {
        //no-op
    }

    fun  handleFlipperClient(flipperClient: FlipperClient) {
        //no-op
    }
}
