package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.pelvarel.mobileapp.webservice.services.interceptor.CookieReceiver
import com.pelvarel.mobileapp.webservice.services.interfaces.WebServiceRequest
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit [WebServiceRequest] for the base URL stored in the web service preferences
 * (pref "BaseURL", by default the manifest's base URL). Each request carries the stored session:
 * X-CSRF-Token, X-FLAPI-SESSION-ID, X-ZGWID, the OAuth bearer token and the waiting-room cookie.
 * The request object is rebuilt when the base URL changes.
 */
class WebServiceBuilder(private var context: Context) {

    companion object {
        private const val HEADER_CSRF_TOKEN = "X-CSRF-Token"
        private const val HEADER_ZGWID = "X-ZGWID"
        private const val HEADER_FLAPI_SESSION_ID = "X-FLAPI-SESSION-ID"
        private const val TIMEOUT_SECONDS = 30L

        /** Reads the JSON into the models by their property names (Kotlin defaults fill absent members). */
        val gson: Gson by lazy { GsonBuilder().create() }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var request: WebServiceRequest? = null
    private var builtForUrl: String? = null

    fun updateContext(context: Context) {
        this.context = context.applicationContext
    }

    @Synchronized
    fun getRequest(): WebServiceRequest? {
        val baseUrl = normalize(WebServiceSharedPrefManager(context).baseUrl) ?: return null
        if (request == null || baseUrl != builtForUrl) {
            request = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient())
                // Answers are handed over on the main thread, as Retrofit does on a device.
                .callbackExecutor { command -> mainHandler.post(command) }
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(WebServiceRequest::class.java)
            builtForUrl = baseUrl
        }
        return request
    }

    /** Retrofit needs a base URL ending in "/". */
    private fun normalize(url: String?): String? =
        url?.trim()?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
            ?.let { if (it.endsWith("/")) it else "$it/" }

    private fun buildClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(SessionHeaderInterceptor())
        .addInterceptor(CookieReceiver(context))
        .build()

    private inner class SessionHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val prefs = WebServiceSharedPrefManager(context)
            val builder = chain.request().newBuilder()
            builder.header("Accept", "application/json")
            prefs.csrfToken?.let { builder.header(HEADER_CSRF_TOKEN, it) }
            prefs.sessionId?.let { builder.header(HEADER_FLAPI_SESSION_ID, it) }
            prefs.zgwid?.let { builder.header(HEADER_ZGWID, it) }
            prefs.authToken?.accessToken?.let { builder.header("Authorization", "Bearer $it") }
            prefs.fastlyWaitingRoom?.let { builder.header("Cookie", it.substringBefore(';')) }
            return chain.proceed(builder.build())
        }
    }
}
