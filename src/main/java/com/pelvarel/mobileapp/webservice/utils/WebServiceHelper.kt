package com.pelvarel.mobileapp.webservice.utils

import android.content.Context
import android.net.Uri
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

/**
 * Helpers for handing the app's web session to a web page (state transfer).
 */
object WebServiceHelper {
    const val PARAM_SESSION_ID = "sessionId"
    const val PARAM_CSRF_TOKEN = "csrfToken"
    const val PARAM_ACCESS_TOKEN = "accessToken"
    const val PARAM_LIMITED_WEB = "limitedWeb"
    const val PARAM_REDIRECT_URL = "redirectUrl"
    const val PARAM_PLATFORM = "platform"

    /**
     * The session values the web site needs to continue the app's session, in a stable order:
     * session id, CSRF token and access token (those stored), the limited-web flag, the platform,
     * and the stored redirect URL when [appendRedirectURL] is true.
     */
    fun getStateTransferNameValuePairs(
        context: Context,
        appendRedirectURL: Boolean?,
        limitedWeb: Boolean
    ): Map<String, String> {
        val prefs = WebServiceSharedPrefManager(context)
        val pairs = LinkedHashMap<String, String>()
        prefs.sessionId?.let { pairs[PARAM_SESSION_ID] = it }
        prefs.csrfToken?.let { pairs[PARAM_CSRF_TOKEN] = it }
        prefs.authToken?.accessToken?.let { pairs[PARAM_ACCESS_TOKEN] = it }
        pairs[PARAM_LIMITED_WEB] = limitedWeb.toString()
        pairs[PARAM_PLATFORM] = "android"
        if (appendRedirectURL == true) {
            prefs.redirectUrl?.takeIf { it.isNotBlank() }?.let { pairs[PARAM_REDIRECT_URL] = it }
        }
        return pairs
    }

    /** Adds one query parameter (encoded) to [url], keeping its existing query and fragment. */
    fun addQueryParameter(url: String, key: String, value: String): String =
        Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString()
}
