/*
 * Shows a web page in an embedded WebView, driven by Intent extras that give the URL, toolbar
 * title, calling screen and whether to load a state-transfer URL instead. onCreate reads the
 * extras, configures the WebView, installs MyWebViewClient and makes the first load. Each later
 * navigation goes through callIntent first, which may hand the link to the deep-link screen or to
 * an installed app. Otherwise, same-site links are rewritten with getUserStateUrl, PDF links open
 * in a custom tab, and everything else loads in place. customTabsManager is created in onResume
 * and unbound in onPause, so it only exists between those two calls.
 */
package com.pelvarel.mobileapp.universalapplication.screens.webview

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityWebviewBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.screens.verificationdeeplink.DeepLinkVerificationActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.getUserStateUrl
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.webservice.services.WebService
import java.net.URISyntaxException
import java.util.HashMap
import timber.log.Timber

@Suppress("DEPRECATION")
class WebViewActivity : BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding
    private lateinit var customTabsManager: CustomTabsManager

    /**
     * Stays empty when PAGE_URL is absent, and that empty string is then passed to loadUrl in the
     * non-transfer branch.
     */
    private var url = ""
    private var pageTitle = ""
    private var fromClass = ""
    /**
     * Decides which URL onCreate loads; it is false unless the extra is explicitly true.
     */
    private var transferUserState = false
    /**
     * Read only in the transfer branch; getString with a "" default gives an empty string when the
     * key is missing.
     */
    private var transferUserStateUrl: String? = ""

    companion object {
        const val PAGE_URL: String = "PAGE_URL"
        const val PAGE_TITLE: String = "PAGE_TITLE"
        const val FROM_SCREEN: String = "FROM_SCREEN"
        const val TRANSFER_USER_STATE: String = "TRANSFER_USER_STATE"
        const val TRANSFER_USER_STATE_URL: String = "TRANSFER_USER_STATE_URL"

        /**
         * This header pair is sent only with the state-transfer load, so that request asks for an
         * uncached response.
         */
        const val CACHE_CONTROL_HEADER: String = "Cache-Control"
        const val NO_CACHE_HEADER_VALUE: String = "no-cache"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If there are no extras, every field keeps its empty or false default.
        val extras = intent.extras
        extras?.let { extras ->
            url = extras.getString(PAGE_URL).orEmpty()
            pageTitle = extras.getString(PAGE_TITLE).orEmpty()
            fromClass = extras.getString(FROM_SCREEN).orEmpty()
            transferUserState = extras.getBoolean(TRANSFER_USER_STATE, false)
        }

        binding.includeAppBar.toolbar(closeIconConfig = CloseIconConfig(), title = pageTitle)

        binding.webView.apply {
            settings.apply {
                // JavaScript and DOM storage are enabled for scripted pages. Wide viewport plus
                // overview mode fit the page to the screen width. Built-in zoom with hidden zoom
                // controls allows pinch zoom without on-screen buttons.
                javaScriptEnabled = true
                builtInZoomControls = true
                displayZoomControls = false
                loadWithOverviewMode = true
                useWideViewPort = true
                domStorageEnabled = true
            }
            // Installed before any loadUrl, so the progress bar and link routing apply from the
            // first page on.
            webViewClient = MyWebViewClient()
            // Third-party cookies are accepted only when isLoyalty is true for the application
            // context.
            if (applicationContext.isLoyalty()) {
                Timber.d("SDk version above android L so forcibly enabling ThirdPartyCookies")
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            }
        }

        if (transferUserState) {
            val hashMap = HashMap<String, String>()
            hashMap[CACHE_CONTROL_HEADER] = NO_CACHE_HEADER_VALUE
            transferUserStateUrl = extras?.getString(TRANSFER_USER_STATE_URL, "")
            Timber.d("State Transfer URL: $transferUserStateUrl")
            // Loads with the no-cache header; a missing TRANSFER_USER_STATE_URL extra makes this
            // load an empty URL.
            transferUserStateUrl?.let { binding.webView.loadUrl(it, hashMap) }
        } else {
            Timber.d("WebView URL: $url")
            binding.webView.loadUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button behaves exactly like the system back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the setup in onResume, which always runs before onPause, so the lateinit
        // field is initialized here.
        customTabsManager.unbindService(this)
    }

    override fun onResume() {
        super.onResume()
        binding.includeAppBar.countDownTimer.refresh()
        initAnalyticTagging(pageTitle)
        // A fresh manager is created on each resume; the previous one was unbound in the preceding
        // onPause.
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(this)
    }

    private fun initAnalyticTagging(pageTitle: String?) {
        // An empty title returns early, so no page view is tracked.
        if (pageTitle?.isEmpty().nullSafe()) return
        pageTitle?.let { input ->
            when {
                input.contains(getString(R.string.vip_membership_rules)) -> {
                    AppAnalytics.getInstance(this).trackPageView("vip_membership_rules")
                }
                input.contains(getString(R.string.generic_terms_of_use)) -> {
                    AppAnalytics.getInstance(this).trackPageView("terms_of_use")
                }
                input.contains(getString(R.string.generic_privacy_policy)) -> {
                    AppAnalytics.getInstance(this).trackPageView("privacy_policy")
                }
                input.contains(getString(R.string.help_faqs)) -> {
                    AppAnalytics.getInstance(this).trackPageView("frequently_asked_questions")
                }
                input.contains(getString(R.string.help_launch_procedure_details)) -> {
                    AppAnalytics.getInstance(this).trackPageView("sweepstakes")
                }
            }
        }
    }

    /**
     * Returns true only when it started an activity for the URL; the WebView client then skips
     * loading it. Example: base URL followed by "/search?q=a" opens DeepLinkVerificationActivity
     * with that Uri. Other same-site URLs return false.
     */
    fun callIntent(url: String, context: Context): Boolean {
        val baseUrl = WebService.getBaseUrl(binding.webView.context)
        // A null base URL skips the same-site check and goes on to the Play Store prefixes.
        if (baseUrl != null && url.contains(baseUrl)) {
            // These are plain substring checks anywhere in the URL, including the query string.
            if (url.contains("category") || url.contains("product") || url.contains("search")) {
                startActivity(Intent(context, DeepLinkVerificationActivity::class.java).apply {
                    data = Uri.parse(url)
                })
                return true
            }
        } else if (url.startsWith("intent://play.app.goo.gl") || url.startsWith("https://play.google.com/store/apps/details")) {
            try {
                // Parsing uses the intent: scheme. Adding the browsable category and clearing
                // component and selector makes the system pick the target from the intent's action
                // and data rather than from a named component.
                val parsedUri: Intent? = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)?.apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
                // If no activity resolves, the method falls through to false and the link is
                // handled by the WebView.
                if (parsedUri != null && context.packageManager.resolveActivity(parsedUri, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(parsedUri)
                    return true
                }
            } catch (e: URISyntaxException) {
                // A malformed URI is only logged and the result is false.
                Timber.d("Can't resolve intent: $e")
            }
        }
        return false
    }

    inner class MyWebViewClient : WebViewClient() {

        override fun doUpdateVisitedHistory(
            view: WebView?,
            url: String?,
            isReload: Boolean
        ) {
            // Runs on every history change, including redirects, so the completion flag is
            // detected from the URL's text.
            super.doUpdateVisitedHistory(view, url, isReload)
            Timber.d("URL = $url")
            when {
                url.toString().contains("registrationComplete=true") -> {
                    // Opens sign-in with fromWebEnrollment and the caller's FROM_SCREEN value;
                    // this activity is not finished here.
                    startActivity(Intent(this@WebViewActivity, SignInActivity::class.java).apply {
                        putExtra("fromWebEnrollment", true)
                        putExtra(FROM_SCREEN, fromClass)
                    })
                }
                url.toString().contains("flxRegistrationComplete=true") -> {
                    finish()
                }
            }
        }

        // a page with a certificate error is not loaded, in development as in production
        override fun onReceivedSslError(
            webview: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // The PrefManager isProd flag chooses which of the two branches runs.
            if (PrefManager(this@WebViewActivity).isProd) {
                super.onReceivedSslError(webview, handler, error)
            } else {
                handler.cancel()
            }
        }

        /**
         * String overload used by older platform versions; the WebResourceRequest overload below
         * has the same routing.
         */
        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            with(binding) {
                if (!callIntent(url, webView.context)) {
                    if (url.startsWith(WebService.getBaseUrl(webView.context).toString())) {
                        // The same-site link is rewritten by getUserStateUrl and loaded explicitly
                        // instead of the original URL.
                        val updatedUrl = webView.context.getUserStateUrl(url, toShareUser = true, fromComment = true)
                        Timber.d("Override URL: $url to add stateTransfer: $updatedUrl")
                        view.loadUrl(updatedUrl)
                    } else if (url.contains(".pdf")) {
                        // The PDF URL is appended to the url_doc_google_faq string and opened in a
                        // custom tab as a new task, outside the WebView.
                        customTabsManager.showUrl(webView.context, getString(R.string.url_doc_google_faq) + url, newTask = true, noCache = false, limitedWeb = false)
                    } else {
                        view.loadUrl(url)
                    }
                }
            }
            // Always true, so the WebView never navigates by itself; every allowed load goes
            // through one of the explicit loadUrl calls above.
            return true
        }

        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            with(binding) {
                // Shown at every page start and hidden again in onPageFinished.
                progressBar.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }
        }

        override fun onPageFinished(
            view: WebView,
            url: String
        ) {
            with(binding) {
                progressBar.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }

        /**
         * API 24+ overload that reads the target from request.url and applies the same routing as
         * the string version.
         */
        @TargetApi(24)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            with(binding) {
                if (!callIntent(request.url.toString(), webView.context)) {
                    if (request.url.toString().startsWith(WebService.getBaseUrl(webView.context).toString())) {
                        val updatedUrl = webView.context.getUserStateUrl(request.url.toString(), toShareUser = true, fromComment = true)
                        Timber.d("Override URL: ${request.url}  to add stateTransfer: $updatedUrl")
                        view.loadUrl(updatedUrl)
                    } else {
                        // ".pdf" is matched anywhere in the URL, so a query parameter containing
                        // it also opens a custom tab.
                        if (request.url.toString().contains(".pdf")) {
                            customTabsManager.showUrl(webView.context, getString(R.string.url_doc_google_faq) + request.url, newTask = true, noCache = false, limitedWeb = false)
                        } else {
                            view.loadUrl(request.url.toString())
                        }
                    }
                }
            }
            return true
        }
    }
}
