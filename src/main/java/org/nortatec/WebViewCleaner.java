/*
 * Blanks or destroys the WebView held by a WebViewHolder. On the main thread it acts directly;
 * otherwise it posts a WebViewTasks.Task to the front of the holder's handler queue. Both methods
 * do nothing when no WebView is held, or when called off the main thread while the handler is
 * null.
 */
package org.nortatec;

import android.os.Handler;
import android.webkit.WebView;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.WebViewInstrumentation;

@Instrumented
public abstract class WebViewCleaner {

    public static final void loadBlankPage(WebViewHolder state) {
        if (state.webView == null) {
            return;
        }

        if (WebViewHolder.isOnMainThread()) {
            WebView webView = state.webView;
            if (webView != null) {
                WebViewInstrumentation.loadUrl(webView, "about:blank");
            }
        } else {
            Handler handler = state.handler;
            if (handler != null) {
                // Task code 2 is used for blanking, and 1 for destroying.
                handler.postAtFrontOfQueue(new WebViewTasks.Task(state, 2));
            }
        }
    }

    public static final void destroyWebView(WebViewHolder state) {
        if (state.webView == null) {
            return;
        }

        if (WebViewHolder.isOnMainThread()) {
            WebView webView = state.webView;
            if (webView != null) {
                webView.destroy();
            }
            // Cleared only on this path, so a repeat call returns at the first check.
            state.webView = null;
        } else {
            Handler handler = state.handler;
            if (handler != null) {
                handler.postAtFrontOfQueue(new WebViewTasks.Task(state, 1));
            }
        }
    }

}
