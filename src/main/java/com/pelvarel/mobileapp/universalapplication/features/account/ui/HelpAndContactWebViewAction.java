/*
 * Opens one help page in the in-app web view when invoked as a no-argument action. Each branch
 * builds a WebViewData from a URL, a localized title and a content description, wraps it in
 * WebViewDataArgs, and hands it to navigateToWebView with the stored NavController. URLs come
 * either from the view model's helpUrls, keyed by the country code read from its
 * countryRepository, or from fixed strings. All lookups happen inside invoke, not in a
 * constructor, so each click uses the country and strings current at that moment.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui;

import android.content.Context;

import androidx.navigation.NavController;

import com.pelvarel.mobileapp.core.common.CountryRepository;
import com.pelvarel.mobileapp.core.common.LocalizationUtilsKt;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.features.helpandcontact.viewmodel.HelpAndContactViewModel;
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewData;
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewDataArgs;
import com.pelvarel.mobileapp.universalapplication.features.webview.navigation.WebviewNavGraphKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HelpAndContactWebViewAction implements Function0 {
    // Selects which help page invoke() opens
    public final int $variant;
    public final NavController $navController;
    public final Context $context;
    public final HelpAndContactViewModel $viewModel;

    /**
     * The three-argument constructor always selects variant 1, the FAQ page whose title also
     * serves as its description.
     */
    public HelpAndContactWebViewAction(NavController navController, Context context, HelpAndContactViewModel helpAndContactViewModel) {
        this.$variant = 1;
        this.$navController = navController;
        this.$context = context;
        this.$viewModel = helpAndContactViewModel;
    }

    /**
     * Takes the variant explicitly; its parameter order differs from the other constructor, with
     * the view model before the context.
     */
    public HelpAndContactWebViewAction(NavController navController, HelpAndContactViewModel helpAndContactViewModel, Context context, int i) {
        this.$variant = i;
        this.$navController = navController;
        this.$viewModel = helpAndContactViewModel;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        WebViewDataArgs.Companion companion;
        String str;
        switch (this.$variant) {
            case 0:
                companion = WebViewDataArgs.Companion;
                WebViewData.Companion companion2 = WebViewData.Companion;
                // The description comes from passing the content-description string, the "%@"
                // marker and the localized FAQ title to getLocalizedStringWithArgs.
                WebViewDataArgs webViewDataArgs = new WebViewDataArgs(new WebViewData(this.$viewModel.helpUrls.getFaqUrl(this.$viewModel.countryRepository.getCountryCode()), LocalizationUtilsKt.getLocalizedString(R.string.general_faq, this.$context), LocalizationUtilsKt.getLocalizedStringWithArgs(R.string.title_webView_component_content_descrition, this.$context, "%@", new Object[]{LocalizationUtilsKt.getLocalizedString(R.string.general_faq, this.$context)})));
                // Every branch passes null as the third argument of navigateToWebView.
                WebviewNavGraphKt.navigateToWebView(this.$navController, webViewDataArgs, null);
                return Unit.INSTANCE;
            case 1:
                String title = LocalizationUtilsKt.getLocalizedString(R.string.general_faq, this.$context);
                // Unlike variant 0, the same FAQ title string fills both the title and the
                // description slots, so no template lookup is done.
                WebViewDataArgs webViewDataArgs2 = new WebViewDataArgs(new WebViewData(this.$viewModel.helpUrls.getFaqUrl(this.$viewModel.countryRepository.getCountryCode()), title, title));
                WebviewNavGraphKt.navigateToWebView(this.$navController, webViewDataArgs2, null);
                return Unit.INSTANCE;
            case 2:
                companion = WebViewDataArgs.Companion;
                WebViewData.Companion companion3 = WebViewData.Companion;
                HelpAndContactViewModel helpAndContactViewModel = this.$viewModel;
                CountryRepository countryRepository = helpAndContactViewModel.countryRepository;
                // The country code is read at invoke time, so if the country changes between
                // construction and the click, the URL for the new country is used.
                str = helpAndContactViewModel.helpUrls.getFaqUrl(countryRepository.getCountryCode());
                WebViewDataArgs webViewDataArgs3 = new WebViewDataArgs(new WebViewData(str, LocalizationUtilsKt.getLocalizedString(R.string.general_faq, this.$context), LocalizationUtilsKt.getLocalizedStringWithArgs(R.string.title_webView_component_content_descrition, this.$context, "%@", new Object[]{LocalizationUtilsKt.getLocalizedString(R.string.general_faq, this.$context)})));
                WebviewNavGraphKt.navigateToWebView(this.$navController, webViewDataArgs3, null);
                return Unit.INSTANCE;
            case 3:
                companion = WebViewDataArgs.Companion;
                WebViewData.Companion companion4 = WebViewData.Companion;
                String reservationUrl = "https://help.shop.example/hc/en-us/categories/360002167414-Releases";
                // Uses the five-argument WebViewData constructor with null and 0 as the last two
                // arguments; the URL is a fixed string, so it is the same for every country.
                WebViewDataArgs webViewDataArgs4 = new WebViewDataArgs(new WebViewData(reservationUrl, LocalizationUtilsKt.getLocalizedString(R.string.reservation_faq, this.$context), LocalizationUtilsKt.getLocalizedString(R.string.reservation_faq, this.$context), null, 0));
                WebviewNavGraphKt.navigateToWebView(this.$navController, webViewDataArgs4, null);
                return Unit.INSTANCE;
            case 4:
                companion = WebViewDataArgs.Companion;
                WebViewData.Companion companion5 = WebViewData.Companion;
                String launchProcedureUrl = "https://help.shop.example/hc/en-us/articles/360042281234-What-are-the-terms-and-conditions";
                // A fixed URL, as in the reservation branch; the title and description both come
                // from the launch_procedure_details string.
                WebViewDataArgs webViewDataArgs5 = new WebViewDataArgs(new WebViewData(launchProcedureUrl, LocalizationUtilsKt.getLocalizedString(R.string.launch_procedure_details, this.$context), LocalizationUtilsKt.getLocalizedString(R.string.launch_procedure_details, this.$context), null, 0));
                WebviewNavGraphKt.navigateToWebView(this.$navController, webViewDataArgs5, null);
                return Unit.INSTANCE;
            case 5:
                companion = WebViewDataArgs.Companion;
                WebViewData.Companion companion6 = WebViewData.Companion;
                HelpAndContactViewModel helpAndContactViewModel2 = this.$viewModel;
                String countryCode = helpAndContactViewModel2.countryRepository.getCountryCode();
                // The accessibility URL is chosen by country code alone, with no flag.
                str = helpAndContactViewModel2.helpUrls.getAccessibilityUrl(countryCode);
                WebViewDataArgs webViewDataArgs6 = new WebViewDataArgs(new WebViewData(str, LocalizationUtilsKt.getLocalizedString(R.string.accessibility_statement, this.$context), LocalizationUtilsKt.getLocalizedString(R.string.accessibility_statement, this.$context)));
                WebviewNavGraphKt.navigateToWebView(this.$navController, webViewDataArgs6, null);
                return Unit.INSTANCE;
            default:
                companion = WebViewDataArgs.Companion;
                WebViewData.Companion companion7 = WebViewData.Companion;
                HelpAndContactViewModel helpAndContactViewModel3 = this.$viewModel;
                CountryRepository countryRepository2 = helpAndContactViewModel3.countryRepository;
                // The repository's observable value may still be null; null counts as false, so
                // until a value arrives, getLiveChatUrl is asked for the disabled case.
                Boolean bool = (Boolean) countryRepository2.liveChatEnabled.getValue();
                boolean liveChatEnabled = bool != null ? bool.booleanValue() : false;
                str = helpAndContactViewModel3.helpUrls.getLiveChatUrl(countryRepository2.getCountryCode(), liveChatEnabled);
                WebViewDataArgs webViewDataArgs7 = new WebViewDataArgs(new WebViewData(str, LocalizationUtilsKt.getLocalizedString(R.string.live_chat, this.$context), LocalizationUtilsKt.getLocalizedString(R.string.live_chat, this.$context), null, 0));
                WebviewNavGraphKt.navigateToWebView(this.$navController, webViewDataArgs7, null);
                return Unit.INSTANCE;
        }
    }
}
