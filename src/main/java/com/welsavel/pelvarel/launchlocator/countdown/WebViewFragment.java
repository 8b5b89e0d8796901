/*
 * Loads a URL from its arguments in a WebView. On each resume it sets the toolbar title,
 * preferring a title string over a string resource.
 */
package com.welsavel.pelvarel.launchlocator.countdown;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.AppToolBarService;

/**
 * A web page inside the plug-in (rules, how-it-works and head-start pages), titled with the given
 * title, or the plug-in's default title.
 */
public class WebViewFragment extends Fragment {

    static final String ARG_URL = "url";
    static final String ARG_TITLE_RES = "titleResId";
    static final String ARG_TITLE = "title";

    public static WebViewFragment newInstance(String url, int titleResID) {
        WebViewFragment f = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_TITLE_RES, titleResID);
        f.setArguments(args);
        return f;
    }

    public static WebViewFragment newInstance(String url, String title) {
        // Stores -1 as the resource id, so onResume falls through to the string title.
        WebViewFragment f = newInstance(url, -1);
        f.getArguments().putString(ARG_TITLE, title);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_webview_welsavel, container, false);
        WebView webView = (WebView) v.findViewById(R.id.webView);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getArguments().getString(ARG_TITLE);
        int titleRes = getArguments().getInt(ARG_TITLE_RES, -1);
        // If there is neither a non-empty title nor a positive resource id, the toolbar title is
        // left as it was.
        if (!TextUtils.isEmpty(title)) {
            AppToolBarService.setTitle(title);
        } else if (titleRes > 0) {
            AppToolBarService.setTitle(titleRes);
        }
    }
}
