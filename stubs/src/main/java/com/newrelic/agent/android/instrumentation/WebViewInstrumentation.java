// Stand-in for the New Relic Android agent: traced WebView loads (a plain loadUrl here).
package com.newrelic.agent.android.instrumentation;

import android.webkit.WebView;

public final class WebViewInstrumentation {
    private WebViewInstrumentation() {}

    public static void loadUrl(WebView webView, String url) { webView.loadUrl(url); }
}
