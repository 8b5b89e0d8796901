package com.pelvarel.mobileapp.webservice.services

import android.content.Context

import com.pelvarel.mobileapp.core.utils.PelvaRelException
import com.pelvarel.mobileapp.core.webservice.storage.WebServiceSharedPrefManager as Core_WebServiceSharedPrefManager
import com.pelvarel.mobileapp.webservice.models.AuthWS
import com.pelvarel.mobileapp.webservice.models.LoginWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.services.interfaces.WebServiceRequest
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi

import java.io.IOException
import java.util.Date

import okhttp3.Headers
import okhttp3.Request

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

open class WebService {
    companion object {
        private const val HEADER_CSRF_TOKEN = "X-CSRF-Token"
        private const val HEADER_ZGWID = "X-ZGWID"
        private const val HEADER_FLAPI_SESSION_ID = "X-FLAPI-SESSION-ID"

        private val sWebService = WebService()
        private var context: Context? = null

        /**
         * Initializes a singleton instance of @[WebService]
         * @param context passed in because [WebService] is initialized without context and therefore
         *                [WebService] will never hold a direct reference to an Activity or Fragment.
         * @return the singleton instance of @[WebService]
         */
        fun getInstance(context: Context?): WebService {
            // Only the application context is kept, and each call replaces it. A null argument
            // clears it.
            WebService.context = context?.applicationContext
            sWebService.setupBuilder()
            return sWebService
        }

        fun deleteAuthToken(context: Context) {
            WebServiceSharedPrefManager(context).deleteAuthToken()
        }

        fun deleteGuid(context: Context) {
            WebServiceSharedPrefManager(context).deleteGuid()
        }

        fun getBaseUrl(context: Context): String? {
            return WebServiceSharedPrefManager(context).getBaseUrl()
        }

        fun isAuthenticated(context: Context): Boolean {
            return WebServiceSharedPrefManager(context).isAuthenticated()
        }

        fun isMock(context: Context): Boolean {
            return WebServiceSharedPrefManager(context).isMock()
        }

        fun isMockLowestPrice(context: Context): Boolean {
            return WebServiceSharedPrefManager(context).isMockLowestPrice()
        }

        fun isUrbanAirshipSetToProdTriggered(context: Context): Boolean {
            return WebServiceSharedPrefManager(context).isUrbanAirshipSetToProdTriggered()
        }

        /**
         * Stores the mock flag in both this module's and the core module's preferences
         * and drops the current builder so it is recreated on the next [getInstance].
         */
        fun setIsMock(context: Context, isMock: Boolean) {
            WebServiceSharedPrefManager(context).setMock(isMock)
            Core_WebServiceSharedPrefManager(context).setMock(isMock)
            // Clearing the builder makes the next getInstance build a new one from the updated
            // preferences.
            getInstance(context).singleInstance = null
        }

        fun setMockLowestPrice(context: Context, isMockLowestPrice: Boolean) {
            WebServiceSharedPrefManager(context).setMockLowestPrice(isMockLowestPrice)
            Core_WebServiceSharedPrefManager(context).setMockLowestPrice(isMockLowestPrice)
        }

        fun setIsUrbanAirshipSetToProdTriggered(context: Context, isUrbanAirshipSetToProdTriggered: Boolean) {
            WebServiceSharedPrefManager(context).setUrbanAirshipSetToProdTriggered(isUrbanAirshipSetToProdTriggered)
            getInstance(context).singleInstance = null
        }

        fun reset(context: Context) {
            WebServiceSharedPrefManager(context).reset()
            getInstance(context).singleInstance = null
        }

        fun setBaseUrl(context: Context, baseUrl: String) {
            WebServiceSharedPrefManager(context).setBaseUrl(baseUrl)
        }
    }

    private var singleInstance: WebServiceBuilder? = null

    private fun setupBuilder() {
        if (singleInstance == null) {
            // A builder is created only once a context is known. Until then getRequestInstance
            // returns null.
            singleInstance = if (context != null) WebServiceBuilder(context!!) else null
        } else if (context != null && singleInstance != null) {
            // An existing builder is kept and only given the latest context.
            singleInstance!!.updateContext(context!!)
        }
    }

    /**
     * This is null until getInstance has been called with a non-null context.
     */
    internal fun getRequestInstance(): WebServiceRequest? = singleInstance?.getRequest()

    internal val requestInstance: WebServiceRequest?
        @JvmName("requestInstance") get() = getRequestInstance()

    class MyCall<T>(private val call: Call<T>) {

        /**
         * Runs the work in a backgroud thread
         * @param callback called when the call completes. uses [CallFinishedCallback]
         *                 to return the result from a successful response
         * @param originalRequest A request will be created from the [call] when none is passed
         * @param isUserWebService always fetches a session before the call when true
         */
        @JvmOverloads
        fun enqueue(
            callback: CallFinishedCallback<T>,
            originalRequest: Request? = null,
            isUserWebService: Boolean = false
        ) {
            val sessionTokenObject = context?.let { WebServiceSharedPrefManager(it) }?.getAuthToken()
            val expiration: Long = sessionTokenObject?.getRefreshTime()?.toLong() ?: 0
            // A session is fetched first for user web service calls, or when a real (non-mock)
            // call that is not itself a session URL has a stored refresh token whose refresh time
            // has passed. For example, a refresh time of 1000 with the clock at 5000 needs a
            // session, while 9000 does not. A missing refresh time counts as 0 and never forces a
            // session.
            val needsSession = isUserWebService || !(
                    (context == null || WebService.isMock(context!!))
                            || call.request().url.toString().contains("session")
                            || expiration <= 0
                            || sessionTokenObject?.getRefreshToken() == null
                            || expiration > Date().time)

            // GET requests go out directly unless a session has to be fetched first
            if (call.request().method == "GET" && !needsSession) {
                // Every non-GET request goes through SessionWebService.getSession. With no
                // context, such a request is not sent and the callback is never invoked.
                makeCall(callback, originalRequest)
            } else context?.let { ctx ->
                call.request().let { request ->
                    SessionWebService.getSession(
                        ctx,
                        request,
                        EnqueueSessionCallback(ctx, this, callback, isUserWebService, originalRequest)
                    )
                }
            }
        }

        /**
         * Executes the call and hands the response to [parseMockResponse] when mocking
         * or to [parseResponse] otherwise
         * @param callback called when completes. uses [CallFinishedCallback]
         *                 to return the result from a successful response
         * @param originalRequest A request will be taken from the [call] when none is passed
         * @param call The call of this [MyCall] by default
         */
        @JvmOverloads
        fun makeCall(
            callback: CallFinishedCallback<T>,
            originalRequest: Request? = null,
            call: Call<T> = this.call
        ) {
            // A Retrofit Call can run only once, so a clone is taken before enqueueing and handed
            // to parseResponse for use after a re-login.
            val requestClone = call.clone()
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Headers are stored for every response, including errors and mocks, before
                    // any callback runs.
                    response.headers().let { headers -> parseResponseHeader(headers) }
                    if (context?.let { isMock(it) } == true)
                        parseMockResponse(callback, response)
                    else
                        parseResponse(requestClone, originalRequest, callback, response)
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    context?.let {
                        // The caller is notified only when a context is set. The failure is still
                        // logged either way.
                        val error = WebServiceError(it, originalRequest ?: call.request())

                        callback.onFailure(error)
                    }

                    // A report is built only when the throwable has a message, so message-less
                    // failures are not recorded in Crashlytics.
                    val exception = t.message?.let {
                        PelvaRelException.Builder()
                            .append("Unexpected Error")
                            .append(
                                "Request URL",
                                call.request().url.toString()
                            )
                            .append("HTTP Method", call.request().method)
                            .append("Exception", it)
                            .build()
                    }
                    exception?.let { ex -> FirebaseCrashlytics.getInstance().recordException(ex) }
                    Timber.e(exception)
                }
            })
        }

        /**
         * A mock response whose body is a [Response] is reported as a failure,
         * any other non-null body as a success.
         */
        fun parseMockResponse(callback: CallFinishedCallback<T>, response: Response<T>) {
            // For mocks, a body that is itself a Response is reported as a failure. A null body
            // invokes no callback.
            if (response.body() is Response<*>) {
                val responseBody = response.body() as Response<*>
                callback.onFailure(
                    WebServiceError(
                        context,
                        responseBody
                    )
                )
            } else if (response.body() != null)
                callback.onSuccess(response.body()!!)
        }

        /**
         * Returns the body of a successful response. On an auth error with stored login data
         * the user is logged in again through [UserWebService.login]
         *
         * @param callback called when succesful response occurs. uses [CallFinishedCallback]
         *                 to return specified model. When request fails, checks for auth error.
         *                 if no auth error occurs callback fails,
         *                 otherwise the login request is called
         * @param originalRequest the request
         * @param response the response from the service
         * @param clonedCall a clone from the executed call
         */
        fun parseResponse(
            clonedCall: Call<T>,
            originalRequest: Request?,
            callback: CallFinishedCallback<T>,
            response: Response<T>?
        ) {
            if (response?.isSuccessful == true)
                // A successful response with a null body invokes neither onSuccess nor onFailure.
                response.body()?.let { callback.onSuccess(it) }
            else {
                val error = WebServiceError(context, response)
                val sharedPrefManager = context?.let { WebServiceSharedPrefManager(it) }
                val guid = sharedPrefManager?.getResourceId()

                // Re-login is tried only for auth errors when a resource id is stored. Every other
                // error fails directly.
                if (error.isAnAuthError() && guid != null)
                    try {
                        // The stored auth token is dropped before re-login, whatever the login
                        // outcome.
                        sharedPrefManager?.deleteAuthToken()

                        val moshi = Moshi.Builder().build()
                        val jsonAdapter =
                            moshi.adapter(LoginWS::class.java)

                        context?.let {
                            // The stored resource id is read as LoginWS JSON. If it parses to
                            // null, no callback is invoked.
                            jsonAdapter.fromJson(guid)?.let { auth ->
                                UserWebService.login(it, auth,
                                    object : CallFinishedCallback<AuthWS> {
                                        // The caller receives the original auth error, not the
                                        // login error.
                                        override fun onFailure(loginError: WebServiceError) {
                                            callback.onFailure(error)
                                        }

                                        override fun onSuccess(result: AuthWS) {
                                            // The account info is fetched only when login reports
                                            // SSO complete. The cloned call and original request
                                            // are passed along with it.
                                            if (result.ssoComplete == true) {
                                                UserWebService.getUserAccountInfo(
                                                    it,
                                                    UserAccountInfoCallback(
                                                        it, result, this@MyCall, callback,
                                                        originalRequest, clonedCall
                                                    )
                                                )
                                            } else callback.onFailure(error)
                                        }
                                    }
                                )
                            }
                        }
                    } catch (e: IOException) {
                        // Malformed stored JSON surfaces from Moshi as an IOException and is
                        // reported as the original error.
                        callback.onFailure(error)
                    }
                else
                    callback.onFailure(error)
            }
        }

        fun parseResponseHeader(
            headers: Headers
        ) {
            val csrfToken = headers.get(HEADER_CSRF_TOKEN)
            val sessionId = headers.get(HEADER_FLAPI_SESSION_ID)
            val zgwid = headers.get(HEADER_ZGWID)
            context?.let {
                // When all three headers are present they are stored in one call. Otherwise each
                // present header is stored on its own, and missing ones leave earlier values
                // untouched.
                if (sessionId != null && csrfToken != null && zgwid != null)
                    WebServiceSharedPrefManager(it)
                        .setSessionIdAndCsrfToken(sessionId, csrfToken, zgwid)
                else {
                    if (csrfToken != null)
                        WebServiceSharedPrefManager(it).setCsrfToken(csrfToken)
                    if (sessionId != null)
                        WebServiceSharedPrefManager(it).setSessionId(sessionId)
                    if (zgwid != null)
                        WebServiceSharedPrefManager(it).setZgwid(zgwid)
                }
            }
        }
    }
}
