/*
 * Walks the legacy settings menu as a guest: the privacy data-collection switch, the contact
 * screen's email intent, and the terms-of-use page. The steps share one activity, and the test
 * goes back to SettingsFragment between sections so that each clickRow finds its row in the
 * settings list. Switching data collection off changes CoreMetrics' app-wide setting, so the
 * @After method switches it back on.
 */
package com.pelvarel.mobileapp.universalapplication.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.Switch;

import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.dynamic_content_pages.TermsOfUseFragment;
import com.pelvarel.mobileapp.settings.ContactFragment;
import com.pelvarel.mobileapp.settings.PrivacyFragment;
import com.pelvarel.mobileapp.settings.SettingsFragment;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy settings ("MORE"): privacy (data collection), contact, and a static content page. */
@RunWith(RobolectricTestRunner.class)
public class LegacySettingsTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Before
    public void newInstall() {
        LegacyApp.newInstall(shop);
    }

    @After
    public void collectAgain() {
        // Runs even when the test fails, so later tests don't start with data collection left off
        // by the switch below.
        CoreMetrics.setDataCollectionEnabled(org.robolectric.RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void settingsPrivacyContactAndTermsOfUse() {
        FragmentActivity main = LegacyApp.asGuest();
        Screens.click(main, "more_button");
        LegacyApp.awaitTop(main, SettingsFragment.class);
        // A guest sees a LOGIN entry among the settings texts.
        assertTrue(Screens.texts(main).contains("LOGIN"));

        LegacyApp.clickRow(main, "PRIVACY STATEMENT");
        PrivacyFragment privacy = LegacyApp.awaitTop(main, PrivacyFragment.class);
        Switch collection = privacy.getView().findViewById(id(main, "switch_view"));
        assertTrue(collection.isChecked());
        collection.performClick();
        // Tapping the switch takes effect through CoreMetrics right away; no save step is needed.
        assertFalse(CoreMetrics.isDataCollectionEnabled());
        main.onBackPressed();
        Screens.await(() -> LegacyApp.top(main) instanceof SettingsFragment);

        LegacyApp.clickRow(main, "CONTACT");
        LegacyApp.awaitTop(main, ContactFragment.class);
        LegacyApp.clickRow(main, "Email Customer Service");
        // Robolectric records started activities instead of launching them, so the email intent is
        // read back rather than opened.
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("customerservice@retailer.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        main.onBackPressed();
        Screens.await(() -> LegacyApp.top(main) instanceof SettingsFragment);

        LegacyApp.clickRow(main, "TERMS OF USE");
        TermsOfUseFragment terms = LegacyApp.awaitTop(main, TermsOfUseFragment.class);
        WebView page = terms.getView().findViewById(id(main, "dynamic_content_web_view"));
        // the retailer site's page, from the shop server stand-in (the legacy servers' host)
        String host = android.preference.PreferenceManager.getDefaultSharedPreferences(main).getString("LegacyApiHost", null);
        assertEquals(host + "/content/generalContent.cfm?alias=FLAppTermsOfUse", shadowOf(page).getLastLoadedUrl());
    }

    private static int id(FragmentActivity activity, String name) {
        // getIdentifier returns 0 for an unknown name, which findViewById turns into a null view.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
