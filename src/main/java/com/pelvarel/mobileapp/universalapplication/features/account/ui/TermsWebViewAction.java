/*
 * Opens a terms page in a web view when invoked, and returns true. Each branch gets a URL from the
 * stored AppUrls and pairs it with the stored title and a content description. The description is
 * built from the localized template, the "%@" marker and that title. Each branch then routes the
 * result through the stored $onNavigate callback, either directly or through openTermsWebView.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui;

import android.content.Context;

import com.pelvarel.mobileapp.core.common.LocalizationUtilsKt;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.common.AppUrls;
import com.pelvarel.mobileapp.universalapplication.features.bag.ui.BagTermsComponentKt;
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewData;
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewDataArgs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TermsWebViewAction implements Function0 {
    // Selects which terms page invoke() opens
    public final int $variant;
    public final AppUrls $appUrls;
    public final String $title;
    public final Context $context;
    public final Function1 $onNavigate;

    public TermsWebViewAction(AppUrls appUrls, String title, Context context, Function1 onNavigate, int variant) {
        this.$variant = variant;
        this.$appUrls = appUrls;
        this.$title = title;
        this.$context = context;
        this.$onNavigate = onNavigate;
    }

    @Override
    public final Object invoke() {
        WebViewDataArgs.Companion companion;
        switch (this.$variant) {
            case 0:
                companion = WebViewDataArgs.Companion;
                WebViewData.Companion companion2 = WebViewData.Companion;
                // Only this branch allows a null AppUrls or a null terms URL, and it falls back to
                // an empty string; branches 1 and 2 call $appUrls directly, so they need it to be
                // non-null.
                String termsUrl = this.$appUrls != null ? this.$appUrls.getTermsUrl(null) : null;
                WebViewDataArgs webViewDataArgs = new WebViewDataArgs(new WebViewData(termsUrl == null ? "" : termsUrl, this.$title, LocalizationUtilsKt.getLocalizedStringWithArgs(R.string.title_webView_component_content_descrition, this.$context, "%@", new Object[]{this.$title}), null, 0));
                // The callback receives the WebViewDataArgs object itself, so it must accept that
                // type.
                this.$onNavigate.invoke(webViewDataArgs);
                // Returns Boolean true rather than Unit, so a caller that checks the result sees
                // true for every variant.
                return true;
            case 1:
                // getFlxTermsUrl takes no argument, unlike getTermsUrl and getConditionsUrl, which
                // are passed null.
                String flxTermsUrl = this.$appUrls.getFlxTermsUrl();
                String str = this.$title;
                // Hands the URL, title, description and callback to openTermsWebView instead of
                // building WebViewDataArgs here.
                BagTermsComponentKt.openTermsWebView(flxTermsUrl, str, LocalizationUtilsKt.getLocalizedStringWithArgs(R.string.title_webView_component_content_descrition, this.$context, "%@", new Object[]{str}), this.$onNavigate);
                return true;
            default:
                String conditionsUrl = this.$appUrls.getConditionsUrl(null);
                String str2 = this.$title;
                BagTermsComponentKt.openTermsWebView(conditionsUrl, str2, LocalizationUtilsKt.getLocalizedStringWithArgs(R.string.title_webView_component_content_descrition, this.$context, "%@", new Object[]{str2}), this.$onNavigate);
                return true;
        }
    }
}
