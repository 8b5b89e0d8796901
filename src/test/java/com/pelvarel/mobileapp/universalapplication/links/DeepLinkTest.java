package com.pelvarel.mobileapp.universalapplication.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Links handed to the app (web links of the shop, the app's scheme) open the screen of their route. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private static final String WEB = "https://www.shop.example";

    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private static void assertRoute(String link, String screen, String extra, Object value) {
        Intent next = Links.open(link);
        assertEquals(link, screen, Links.target(next));
        if (extra != null) assertEquals(link, value, next.getExtras() == null ? null : next.getExtras().get(extra));
    }

    @Test
    public void eachRouteOpensItsScreen() {
        // home tab (shop tab while the home view is off), shop sub-tab counted from 1, tabs of the home host
        com.pelvarel.mobileapp.core.storage.PrefManager.Companion.setBooleanPreference(org.robolectric.RuntimeEnvironment.getApplication(), "enable_home", false);
        com.pelvarel.mobileapp.core.storage.PrefManager.Companion.setBooleanPreference(org.robolectric.RuntimeEnvironment.getApplication(), "firebase_enable_home", false);
        assertRoute(WEB + "/home", "MainActivity", "arg_selected_item", R.id.menu_shop);
        assertRoute(WEB + "/shop/3", "MainActivity", "selected_shop_tab_index_key", 2);
        assertRoute(WEB + "/release-calendar", "MainActivity", "arg_selected_item", R.id.menu_releases);
        assertRoute(WEB + "/inbox", "MainActivity", "arg_selected_item", R.id.menu_inbox);
        assertRoute(WEB + "/account/details", "MainActivity", "arg_selected_item", R.id.menu_myaccount);
        // the app's own scheme is not parsed: home without a tab
        assertRoute("pelvarel://store-locator", "MainActivity", "arg_selected_item", null);
        // a leading locale is dropped before routing; the store-locator refactor flag (on by default) picks the new host
        assertRoute(WEB + "/us/store-locator", "NewStoreLocatorActivity", null, null);
        // account journeys hand the link on; encoded ampersands become separators
        assertRoute(WEB + "/account/create", "CreateAccountActivity", "deep_link_data", WEB + "/account/create");
        assertRoute(WEB + "/reset-password.html?token=T1%26email=a@b.example", "ForgotPasswordActivity",
                "deep_link_data", WEB + "/reset-password.html?token=T1&email=a@b.example");
        assertRoute(WEB + "/de/ViewForgotLoginData-NewPassword?token=T2", "ForgotPasswordActivity",
                "deep_link_data", WEB + "/ViewForgotLoginData-NewPassword?token=T2");
        assertRoute(WEB + "/ViewUserAccountActivation-ActivateAccount?token=T3", "CreateAccountActivity",
                "deep_link_data", WEB + "/ViewUserAccountActivation-ActivateAccount?token=T3");
        // signed out, joining loyalty starts with an account
        assertRoute(WEB + "/join-loyalty", "CreateAccountActivity", null, null);
        // routes whose screens other parts bring: product page, search, category, bag, message, dashboard
        assertRoute(WEB + "/product/stride-runner-2/D1234100.html?SID=777", "ProductCorePDPActivity", "PRODUCT_SKU_KEY", "D1234100");
        assertRoute(WEB + "/search?query=runner&sort=price", "ProductSearchActivity", "PRODUCT_SEARCH_QUERY", "runner");
        assertRoute(WEB + "/category/men/shoes.html", "ProductSearchActivity", "PRODUCT_SEARCH_CATEGORY", "/men/shoes");
        assertRoute(WEB + "/cart", "CartCoreActivity", null, null);
        assertRoute("message:MSG-1", "MessageCenterDetailActivity", "deeplink_msg_id", "MSG-1");
        assertRoute(WEB + "/account/flx/dashboard", "DashboardActivity", "refering_activity", "deeplink_activity");
    }

    @Test
    public void aShopLinkNamingNoTabNumberOpensTheFirstShopTab() {
        assertRoute(WEB + "/shop/men", "MainActivity", "selected_shop_tab_index_key", 0);
    }

    @Test
    public void anUnknownLinkOpensInTheBrowserTabAsGiven() {
        // No Custom Tabs browser here, so the tab falls back to the in-app web view; the original
        // link is shown, locale and query included.
        String link = WEB + "/us/gift-cards.html?from=mail";
        Intent next = Links.open(link);
        assertEquals("WebViewActivity", Links.target(next));
        // the shop's web pages also get the Adobe visitor id appended
        String shown = next.getStringExtra("PAGE_URL");
        assertTrue(shown, shown.startsWith(link + "&adobe_mc="));
    }
}
