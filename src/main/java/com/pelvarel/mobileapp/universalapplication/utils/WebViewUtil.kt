/*
 * Builds storefront URLs and opens them in WebViewActivity, optionally carrying the user's session
 * into the page. showWebView puts the title and URL in an intent; when user state is transferred
 * it first fetches the session, may fetch a login redirect URL, and adds state-transfer query
 * parameters before calling goToWebView. goToWebView picks the URL to load and lets analytics
 * append visitor info, then launchWebView writes the final URL into the intent and starts the
 * activity. One intent object passes through all three steps, and each step adds or overwrites its
 * extras.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.AppendVisitorInfoForURLListener
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.webview.WebViewActivity
import com.pelvarel.mobileapp.webservice.models.CTLoginWS
import com.pelvarel.mobileapp.webservice.models.SessionWS
import com.pelvarel.mobileapp.webservice.services.SessionWebService
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.pelvarel.mobileapp.webservice.utils.WebServiceHelper
import timber.log.Timber

/**
 * Each state-transfer name/value pair is added with addQueryParameter to the URL returned by the
 * previous call, so with two pairs the second call works on a URL already holding the first.
 */
fun getUserStateUrl(
    context: Context,
    url: String,
    limitedWeb: Boolean = true,
    appendRedirectURL: Boolean? = null
): String {
    var stateURL = url
    val nameValuePair = WebServiceHelper.getStateTransferNameValuePairs(context, appendRedirectURL, limitedWeb)

    for ((key, value) in nameValuePair) {
        stateURL = WebServiceHelper.addQueryParameter(stateURL, key, value)
    }
    // The logged URL includes the state-transfer values.
    Timber.d("State transfer URL: $stateURL")
    return stateURL
}

/**
 * The web view's form of [getUserStateUrl]: with [toShareUser] the signed-in user's session is
 * handed to the page through the state-transfer parameters, otherwise the URL is left as it is.
 * [fromComment] marks a link followed inside the in-app web view, which keeps its limited-web
 * (app-embedded) layout.
 */
fun Context.getUserStateUrl(url: String, toShareUser: Boolean, fromComment: Boolean): String =
    if (toShareUser) getUserStateUrl(this, url, limitedWeb = fromComment) else url

/**
 * These builders concatenate the base URL and a path resource directly, so any separator has to
 * come from one of the two.
 */
fun getJoinFLXURL(context: Context): String =
    WebService.getBaseUrl(context) + context.getString(R.string.url_join_flx_us)

fun getLoginURL(context: Context): String =
    WebService.getBaseUrl(context) + context.getString(R.string.url_web_login_us)

fun getWebCreateAccountURL(context: Context): String =
    WebService.getBaseUrl(context) + context.getString(R.string.url_web_create_account_us)

fun showWebView(
    context: Context,
    url: String,
    title: String,
    newTask: Boolean,
    transferUserState: Boolean,
    stackBuilder: TaskStackBuilder?,
    appendRedirectURL: Boolean? = null,
    limitedWeb: Boolean = true,
    fromScreen: String? = null
) {
    val intent = Intent(context, WebViewActivity::class.java)
    intent.putExtra("PAGE_TITLE", title)
    intent.putExtra("PAGE_URL", url)
    intent.putExtra("TRANSFER_USER_STATE", transferUserState)

    // Without transfer no TRANSFER_USER_STATE_URL extra exists yet, so goToWebView loads PAGE_URL.
    if (transferUserState) {
        // The session result is not read; success only gates the next step, and on failure the web
        // view is not opened and the error is only logged.
        SessionWebService.getSession(context, object : CallFinishedCallback<SessionWS> {
            override fun onFailure(error: WebServiceError) {
                Timber.d(error.displayMessage())
            }

            override fun onSuccess(result: SessionWS) {
                // The login redirect is requested only when appendRedirectURL passes nullSafe and
                // the user is authenticated.
                if (appendRedirectURL.nullSafe() && WebService.isAuthenticated(context)) {
                    UserWebService.ctLoginURL(context, object : CallFinishedCallback<CTLoginWS> {
                        override fun onFailure(error: WebServiceError) {
                            // If the redirect request fails, the page still opens with a state URL
                            // built without appendRedirectURL.
                            val stateURL = getUserStateUrl(context, url, limitedWeb)
                            intent.putExtra("TRANSFER_USER_STATE_URL", stateURL)
                            goToWebView(context, intent, newTask, stackBuilder)
                        }

                        override fun onSuccess(result: CTLoginWS) {
                            val loginURL = result.redirectUrl
                            // The redirect URL is saved to shared preferences before the state URL
                            // is built, and only this path passes appendRedirectURL on.
                            WebServiceSharedPrefManager(context).setRedirectUrl(loginURL)
                            val stateURL = getUserStateUrl(context, url, limitedWeb, appendRedirectURL)
                            intent.putExtra("TRANSFER_USER_STATE_URL", stateURL)
                            goToWebView(context, intent, newTask, stackBuilder)
                        }
                    })
                } else {
                    val stateURL = getUserStateUrl(context, url, limitedWeb)
                    intent.putExtra("TRANSFER_USER_STATE_URL", stateURL)
                    goToWebView(context, intent, newTask, stackBuilder)
                }
            }
        })
    } else {
        Timber.d("URL: $url")
        // fromScreen is forwarded only here; the transfer paths call goToWebView without it, so
        // FROM_SCREEN is null for them.
        goToWebView(context, intent, newTask, stackBuilder, fromScreen)
    }
}

fun goToWebView(
    context: Context,
    intent: Intent,
    newTask: Boolean,
    stackBuilder: TaskStackBuilder?,
    fromScreen: String? = null
) {
    // A given stackBuilder takes precedence; only without one does newTask replace the intent's
    // flags to clear the current task, then add single-top.
    if (newTask && stackBuilder == null) {
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    // Prefer the state transfer URL, fall back to the page URL when it is missing or empty
    var loadUrl = intent.extras?.getString("TRANSFER_USER_STATE_URL").ifNull()
    if (loadUrl.isEmpty()) {
        loadUrl = intent.extras?.getString("PAGE_URL").ifNull()
    }

    Timber.d("WebViewUtil finalURL : %s", loadUrl)

    // Both callbacks launch the web view, so it opens whether or not analytics succeeds; on
    // failure the listener's originUrl is used.
    AppAnalytics.getInstance(context).appendVisitorInfoForURL(loadUrl, object : AppendVisitorInfoForURLListener {
        override fun appendVisitorInfoForURLCalledFailed(originUrl: String) {
            launchWebView(context, intent, stackBuilder, originUrl, fromScreen)
        }

        override fun appendVisitorInfoForURLCalledSuccess(urlWithAdobeVisitorInfo: String) {
            Timber.d("WebViewUtil urlWithAdobeVisitorInfo : %s", urlWithAdobeVisitorInfo)
            launchWebView(context, intent, stackBuilder, urlWithAdobeVisitorInfo, fromScreen)
        }
    })
}

fun launchWebView(context: Context, intent: Intent, stackBuilder: TaskStackBuilder?, url: String, fromScreen: String? = null) {
    // Both URL extras get the same final URL, so WebViewActivity sees one address whichever extra
    // it reads.
    intent.putExtra("TRANSFER_USER_STATE_URL", url)
    intent.putExtra("PAGE_URL", url)
    intent.putExtra("FROM_SCREEN", fromScreen)
    // With a builder the intent is appended to its stack and the whole stack is started; otherwise
    // it starts directly from the context.
    if (stackBuilder != null) {
        stackBuilder.addNextIntent(intent)
        stackBuilder.startActivities()
    } else {
        ContextCompat.startActivity(context, intent, null)
    }
}

/** The loyalty (FLX) join page of the storefront. */
@get:JvmName("joinFLXURLOf")
val Context.joinFLXURL: String
    get() = getJoinFLXURL(this)

/** The join page for this context (the checkout's receiver form of [getJoinFLXURL]). */
@JvmName("getJoinFLXURLOf")
fun Context.getJoinFLXURL(): String = getJoinFLXURL(this)

/** The storefront's create-account page for this context. */
@JvmName("getWebCreateAccountURLOf")
fun Context.getWebCreateAccountURL(): String = getWebCreateAccountURL(this)

/** [showWebView] started from this context. */
@JvmName("showWebViewFrom")
fun Context.showWebView(
    url: String, title: String, newTask: Boolean, transferUserState: Boolean, stackBuilder: TaskStackBuilder?,
    appendRedirectURL: Boolean? = null, limitedWeb: Boolean = true, fromScreen: String? = null
) = showWebView(this, url, title, newTask, transferUserState, stackBuilder, appendRedirectURL, limitedWeb, fromScreen)
