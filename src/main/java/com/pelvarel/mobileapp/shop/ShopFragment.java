/*
 * Fragment that hosts a WebView shop page behind a loading screen. It takes the start URL from its
 * arguments or from a default. When account info exists, it first runs an account-state post in
 * the background and only then loads the page with headers collected during that post. The up
 * button and the back key step back through the WebView's history before falling through to normal
 * handling.
 */
package com.pelvarel.mobileapp.shop;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.StateTransfer;
import com.pelvarel.mobileapp.data.WebAccountModel;

public class ShopFragment extends BaseFragment {
    public static final String URL_KEY = "urlKey";
    WebView webView;

    @Override
    protected int getLayoutID() {
        return R.layout.shop_fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        final LoadingScreen loadingScreen = (LoadingScreen) v.findViewById(R.id.loading_screen);
        loadingScreen.setIcon("SHOP", R.drawable.shop_icon);
        webView = (WebView) v.findViewById(R.id.web_view);
        // Returning false keeps every link inside this WebView instead of handing it to another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading screen after each finished page load, the first one included.
                loadingScreen.setVisibility(View.GONE);
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Appends a marker to the default user agent and keeps the browser's own string in front.
        settings.setUserAgentString(settings.getUserAgentString() + " " + "Little Screens - big App");

        Bundle arguments = getArguments();
        String baseUrl;
        if("prod".equals("prod")) {
            baseUrl = "https://m.shop.example";
        } else {
            baseUrl = "https://m-shop.uat.example";
        }
        final String urlOut;
        // No arguments give the base URL with a fixed query; arguments without URL_KEY give the
        // bare base URL.
        if (arguments == null) {
            urlOut = baseUrl + "?SID=5584";
        } else {
            urlOut = arguments.getString(URL_KEY, baseUrl);
        }

        final WebAccountModel accountModel = AccountManager.getInstance().accountInfo;
        // The load waits until the background post has filled currentTransfer, because its headers
        // go with the request; onPostExecute runs on the main thread, where the WebView may be
        // touched.
        if (!accountModel.isEmpty()) {
            final StateTransfer currentTransfer = new StateTransfer();
            new AsyncTask<Void, Void, World>() {

                @Override
                protected World doInBackground(Void... params) {
                    return FLEndpoints.postAccountState(accountModel, urlOut, currentTransfer);
                }

                @Override
                protected void onPostExecute(World newWorld) {
                    webView.loadUrl(urlOut, currentTransfer.getHtmlHeaders());
                }
            }.execute();
        } else {
            webView.loadUrl(urlOut);
        }
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean returnValue;
        // When the WebView has no history, the item goes to the base fragment's handling.
        if (id == android.R.id.home && webView.canGoBack()) {
            webView.goBack();
            returnValue = true;
        }else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    protected boolean onKeyUp(int keycode, KeyEvent event) {
        boolean returnValue;
        if (keycode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            returnValue = true;
        }else {
            // False reports the key as unhandled when there is no page to go back to.
            returnValue = false;
        }
        return returnValue;
    }

    @Override
    protected String getTitle() {
        return "SHOP";
    }
}
