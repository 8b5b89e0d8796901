package com.pelvarel.mobileapp.dynamic_content_pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.util.Const;

/**
 * A content page of the retailer's site (privacy, terms, rules, FAQ) shown in a web view under
 * the subclass's title. Links inside the page open in the same view.
 */
public abstract class BaseDynamicContentFragment extends BaseFragment {

    /** Address of the page to show. */
    protected abstract String getUrl();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        WebView webView = (WebView) view.findViewById(R.id.dynamic_content_web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Const.serverUrl(getUrl()));
        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dynamic_content_fragment;
    }

    @Override
    protected int getMenuID() {
        return 0;
    }
}
