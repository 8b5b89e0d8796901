/*
 * Starts session fetches against one of four endpoints and stores the tokens a session response
 * carries. Each getSession overload reads shared-preferences flags and the manifest site id to
 * pick the endpoint. It then wraps the call in MyCall and enqueues it with a callback built from
 * the context and the caller's callback. saveOAuthInfo writes the CSRF, auth and refresh tokens
 * into the same preferences store.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.webservice.models.SessionWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import okhttp3.Request
import timber.log.Timber

class SessionWebService : WebService() {

    companion object {
        /** Fetches a fresh session, then runs onFinished whether the fetch worked or not. */
        fun getSession(context: Context, onFinished: () -> Unit) {
            // Both outcomes collapse into the one no-argument lambda, so the caller cannot tell
            // success from failure.
            getSession(context, object : CallFinishedCallback<SessionWS> {
                override fun onSuccess(result: SessionWS) = onFinished()
                override fun onFailure(error: WebServiceError) = onFinished()
            })
        }

        fun getSession(context: Context, callback: CallFinishedCallback<SessionWS>) {
            // Branches are checked in order, so the identity core flag wins over everything else;
            // for example, site "flca" with V5 migration on gets V5, not V4, and any other site
            // with both flags off falls back to V3.
            val call = when {
                WebServiceSharedPrefManager(context).isIdentityCoreSessionEnabled -> {
                    WebService.getInstance(context).requestInstance?.getIdentityCoreSession()
                }
                WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu" -> {
                    WebService.getInstance(context).requestInstance?.getSessionV5()
                }
                ManifestUtils.getSiteId(context) == "flca" -> {
                    WebService.getInstance(context).requestInstance?.getSessionV4()
                }
                else -> {
                    WebService.getInstance(context).requestInstance?.getSessionV3()
                }
            }
            // When requestInstance is null no call is built and the callback is never invoked.
            call?.let(WebService::MyCall)?.enqueue(GetSessionCallback(context, callback))
        }

        /**
         * Uses the same endpoint choice as the overload above, but hands the given OkHttp request
         * to MyCall.enqueue along with a GetSessionWithRequestCallback.
         */
        fun getSession(
            context: Context,
            request: Request,
            callback: CallFinishedCallback<SessionWS>
        ) {
            val call = when {
                WebServiceSharedPrefManager(context).isIdentityCoreSessionEnabled -> {
                    WebService.getInstance(context).requestInstance?.getIdentityCoreSession()
                }
                WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu" -> {
                    WebService.getInstance(context).requestInstance?.getSessionV5()
                }
                ManifestUtils.getSiteId(context) == "flca" -> {
                    WebService.getInstance(context).requestInstance?.getSessionV4()
                }
                else -> {
                    WebService.getInstance(context).requestInstance?.getSessionV3()
                }
            }
            call?.let(WebService::MyCall)
                ?.enqueue(GetSessionWithRequestCallback(context, callback), request)
        }

        fun saveOAuthInfo(context: Context, result: SessionWS) {
            WebServiceSharedPrefManager(context).also {
                it.setCsrfToken(result.data.csrfToken)
                it.setAuthToken(result.data.oauthToken)
                // The refresh token comes from the same oauthToken object, so a response without
                // one stores a null refresh token.
                it.setRefreshToken(result.data.oauthToken?.refreshToken)
                // Checked after setAuthToken, so the guid is deleted when an auth token is stored
                // from this response.
                if (it.getAuthToken() != null) it.deleteGuid()
            }
            if (result.data.user.serverUTC != null)
                Timber.v("Server UTC: %s", result.data.user.serverUTC)
        }

    }

}
