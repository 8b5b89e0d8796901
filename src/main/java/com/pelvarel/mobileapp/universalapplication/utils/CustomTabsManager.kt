/*
 * Opens URLs in a Chrome Custom Tab and falls back to showWebView when the tab can't be used.
 * setupCustomTab must run first: it looks for the Chrome package, binds its custom tabs service
 * and builds one shared CustomTabsIntent. Each showUrl call then sets that shared intent's flags
 * and header extra, may add a limitedWeb query parameter, and goes through
 * appendVisitorLaunchChromeTab, which asks AppAnalytics for a visitor-tagged URL before
 * launchCustomTabs starts the activity. unbindService releases the connection made in setup.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.text.TextUtils
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.AppendVisitorInfoForURLListener
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.services.SessionWebService
import com.urbanairship.UAirship
import timber.log.Timber

class CustomTabsManager {

    companion object {
        /**
         * This package is searched for among installed apps, bound to, and pinned on the intent.
         */
        private const val CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome"
    }

    /**
     * Stays null until setupCustomTab finds Chrome, so launchCustomTabs does nothing and showUrl
     * falls back to the web view.
     */
    private var customTabsIntent: CustomTabsIntent? = null
    private var customTabsClient: CustomTabsClient? = null
    private var customTabsSession: CustomTabsSession? = null
    /**
     * Assigned only when Chrome is found, which is why unbindService checks chromeInstalled before
     * reading it.
     */
    private lateinit var customTabsServiceConnection: CustomTabsServiceConnection
    /**
     * Never reset to false, so calling setupCustomTab again keeps it true.
     */
    private var chromeInstalled = false

    fun appendVisitorLaunchChromeTab(context: Context, uri: Uri, onLaunchFailed: () -> Unit) {
        // For Uri.EMPTY nothing launches and onLaunchFailed is not called either.
        if (uri != Uri.EMPTY) {
            Timber.d("CustomTabsManager uri toString : %s", uri.toString())
            //append Adobe visitor info to the uri
            AppAnalytics.getInstance(context).appendVisitorInfoForURL(
                uri.toString(),
                object : AppendVisitorInfoForURLListener {
                    // If tagging fails, the untagged URL is still opened rather than dropped.
                    override fun appendVisitorInfoForURLCalledFailed(originUrl: String) {
                        launchCustomTabs(context, originUrl, onLaunchFailed)
                    }

                    override fun appendVisitorInfoForURLCalledSuccess(urlWithAdobeVisitorInfo: String) {
                        Timber.d("CustomTabsManager urlWithAdobeVisitorInfo: %s", urlWithAdobeVisitorInfo)
                        launchCustomTabs(context, urlWithAdobeVisitorInfo, onLaunchFailed)
                    }
                }
            )
        }
    }

    fun launchCustomTabs(context: Context, url: String, onLaunchFailed: () -> Unit) {
        // When no intent has been built, this returns quietly without calling onLaunchFailed.
        customTabsIntent?.let {
            val uri = Uri.parse(url)
            // The URL is written onto the shared intent, so it stays there until the next launch
            // replaces it.
            it.intent.data = uri
            try {
                // Any exception from starting the activity is turned into the caller's fallback.
                ContextCompat.startActivity(context, it.intent, null)
            } catch (e: Exception) {
                onLaunchFailed()
            }
        }
    }

    fun setupCustomTab(context: Context?) {
        if (context == null) {
            return
        }

        val packageManager = UAirship.getPackageManager()
        // Scans every installed application; the loop stops at the first match.
        for (appInfo in packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (TextUtils.equals(appInfo.packageName, CUSTOM_TAB_PACKAGE_NAME)) {
                chromeInstalled = true
                break
            }
        }

        if (chromeInstalled) {
            customTabsServiceConnection = object : CustomTabsServiceConnection() {
                override fun onCustomTabsServiceConnected(
                    componentName: ComponentName,
                    customTabsClient: CustomTabsClient
                ) {
                    this@CustomTabsManager.customTabsClient = customTabsClient
                    // Asks the browser process to start early so the first tab opens faster.
                    customTabsClient.warmup(0)
                    customTabsSession = customTabsClient.newSession(null)
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    customTabsClient = null
                }
            }

            // The intent is built right after this request without waiting for the connection
            // callback.
            CustomTabsClient.bindCustomTabsService(
                context,
                CUSTOM_TAB_PACKAGE_NAME,
                customTabsServiceConnection
            )

            val builder = CustomTabsIntent.Builder()
            // This color is applied only to the dark color scheme.
            val colorInt: Int = ContextCompat.getColor(context, R.color.toolbar_background_color)
            val darkColorScheme = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(colorInt)
                .build()

            builder.setShowTitle(true)
            builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, darkColorScheme)
            builder.setCloseButtonIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_arrow_back_primary_24dp
                )
            )

            customTabsIntent = builder.build()
            // Pinning the package keeps another browser from handling the intent.
            customTabsIntent?.intent?.setPackage("com.android.chrome")
        }
    }

    fun showUrl(context: Context?, url: String, title: String = url, newTask: Boolean = false, noCache: Boolean = false, limitedWeb: Boolean = false) {
        if (context == null) {
            return
        }

        // Four routes fall back to the web view: no intent built yet, Chrome absent, an exception
        // while preparing the launch, or the tab failing to start in the callbacks. Each fallback
        // passes the original url, with limitedWeb handed over separately.
        val showInWebView = { showWebView(context, url, title, newTask, noCache, null, limitedWeb = limitedWeb) }
        customTabsIntent?.let {
            if (chromeInstalled) {
                try {
                    if (newTask) {
                        // This assignment replaces every flag on the shared intent. The same
                        // intent is reused, so a later call without newTask (or noCache) takes
                        // these flags (or the header extra below) off again.
                        customTabsIntent?.intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    } else {
                        customTabsIntent?.intent?.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }

                    if (noCache) {
                        val headers = Bundle()
                        headers.putString("Cache-Control", "no-cache")
                        customTabsIntent?.intent?.putExtra(Browser.EXTRA_HEADERS, headers)
                        // For noCache the launch waits for this session callback instead of
                        // starting right away.
                        SessionWebService.getSession(context) {
                            // For example, a URL with query b=1 becomes one ending in
                            // b=1&limitedWeb=true.
                            val newUrl = if (limitedWeb) { Uri.parse(url).buildUpon().appendQueryParameter("limitedWeb", "true").build().toString() } else { url }
                            appendVisitorLaunchChromeTab(context, Uri.parse(newUrl), showInWebView)
                        }
                    } else {
                        // Clears a header bundle left behind by an earlier noCache call.
                        customTabsIntent?.intent?.removeExtra(Browser.EXTRA_HEADERS)
                        val newUrl = if(limitedWeb){ Uri.parse(url).buildUpon().appendQueryParameter("limitedWeb", "true").build().toString() }else{ url }
                        Timber.d("showUrl: $newUrl")
                        val uri = Uri.parse(newUrl)
                        appendVisitorLaunchChromeTab(context, uri, showInWebView)
                    }
                } catch (e: Exception) {
                    showInWebView()
                }
            } else {
                showInWebView()
            }
        } ?: showInWebView()
    }

    fun unbindService(context: Context?) {
        // Only in this case was the connection assigned and bound.
        if (chromeInstalled) {
            context?.unbindService(customTabsServiceConnection)
        }
    }
}
