package com.pelvarel.mobileapp.universalapplication.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL;
import com.pelvarel.mobileapp.webservice.models.RegionWS;
import com.pelvarel.mobileapp.webservice.services.WebService;
import com.pelvarel.shopserver.ShopState;
import com.pelvarel.mobileapp.core.storage.PrefManager;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Preferred store, app settings, help pages and the secret (debug) screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    /**
     * before() points the app's base URL and the older hosts at the new server's free port and
     * clears the shared alert and cart; after() stops the server and empties the Remote Config
     * values, so no test sees another's data.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Taps the list row showing [text], as a user taps it. */
    static void tapRow(Activity screen, String text) {
        // The search starts at the decor view so the row is found anywhere in the window; the
        // assertion message lists the screen's texts to show what was there instead.
        View view = Screens.find(screen.getWindow().getDecorView(), text);
        assertNotNull("no row " + text + " in " + Screens.texts(screen), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Idling runs the work the click posted, so any activity it starts is queued before the
        // caller looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void thePreferredStoreShowsFromTheServerAndCanBeRemoved() {
        SignedIn.seededCustomer();
        // Taken after sign-in so the customer exists; this server-side object is read directly
        // below, so the first await proves the server got the change, not only the screen.
        ShopState.Customer customer = shop.server().state().customer(SignedIn.EMAIL);
        Activity main = AccountTest.accountTab();
        assertTrue(Screens.texts(main).toString(), AccountTest.shows(main, "Pelvarel Times Square"));

        Screens.click(main, "cl_my_store");
        Activity store = Screens.next(main, 0);
        assertTrue(Screens.texts(store).toString(), AccountTest.shows(store, "PELVAREL TIMES SQUARE"));
        assertTrue(Screens.texts(store).toString(), AccountTest.shows(store, "1500 Broadway"));
        // With a store already chosen only the remove button shows; after removal the two buttons
        // swap, which the last two checks confirm.
        assertFalse(store.findViewById(R.id.btn_set_store).isShown());

        Screens.click(store, "btn_remove_store");
        // Two waits in turn: first the server's record clears, then the screen catches up with its
        // answer.
        assertTrue(Screens.await(() -> customer.preferredStoreId == null));
        assertTrue(Screens.await(() -> store.findViewById(R.id.btn_set_store).isShown()));
        assertFalse(store.findViewById(R.id.btn_remove_store).isShown());
    }

    @Test
    public void appSettingsTogglesPersistAcrossRestarts() {
        // The deep link goes through the app's link handling, which starts the settings screen;
        // Robolectric only records that start, so the screen is launched by hand from the recorded
        // intent.
        Activity link = Screens.launch(Screens.intentFor("https://www.shop.example/settings"));
        Intent started = startedActivity(link, "AppSettingsActivity");
        assertNotNull(started);
        Activity settings = Screens.launch(started);
        CompoundButton sound = settings.findViewById(R.id.switch_sound_setting);
        CompoundButton vibrate = settings.findViewById(R.id.switch_vibrate_setting);
        // The starting states are read rather than assumed, so the test holds whatever the
        // defaults are.
        boolean soundBefore = sound.isChecked();
        boolean vibrateBefore = vibrate.isChecked();
        sound.performClick();
        vibrate.performClick();

        // A new instance opened by class name: the flipped values can only come from stored
        // settings, not from the first screen's views.
        Activity again = Screens.launch(Screens.intentFor("screens.appsettings.AppSettingsActivity"));
        assertEquals(!soundBefore, ((CompoundButton) again.findViewById(R.id.switch_sound_setting)).isChecked());
        assertEquals(!vibrateBefore, ((CompoundButton) again.findViewById(R.id.switch_vibrate_setting)).isChecked());
    }

    @Test
    public void theAccountTabOpensAppSettingsWithoutTheCountryRowOfTheEuFlavor() {
        Activity main = AccountTest.accountTab();
        Screens.click(main, "tv_app_setting_title");
        Activity settings = Screens.next(main, 0);
        assertNotNull(settings);
        assertTrue(settings.findViewById(R.id.switch_push_notifications).isShown());
        // The country row is hidden in this flavor while the push switch shows.
        assertFalse(settings.findViewById(R.id.tv_country_selection).isShown());
    }

    /** The first activity started (by [from] or the application) whose class name ends with [name]. */
    static Intent startedActivity(Activity from, String name) {
        // Idling first lets starts posted to the main looper happen. getNextStartedActivity
        // removes each intent it returns, so intents that don't match are consumed and a later
        // call won't see them; the activity's queue is read before the application's, where starts
        // made with the application context land. Returns null when neither queue has a match.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            // Intents without a component (implicit ones) are skipped, as they name no class.
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(name)) return i;
        }
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(name)) return i;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void helpOpensItsPagesInTheWebView() {
        // Runs at a 360x740dp size with native graphics so the views get real positions to
        // compare.
        Activity help = Screens.launch(Screens.intentFor("screens.helpcontact.HelpActivity"));
        // Each row is one line: its arrow at its end beside its label, a contact row's icon at its start.
        RecyclerView rows = help.findViewById(R.id.rv_help);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i), label = row.findViewById(R.id.rv_help_item), arrow = row.findViewById(R.id.menu_image), icon = row.findViewById(R.id.menu_icon);
            if (arrow == null) continue;
            // The two boxes overlap vertically (arrow top above label bottom and arrow bottom
            // below label top) and the arrow starts at or after the label's right edge; e.g. label
            // 10..40 tall and arrow 15..35 pass, arrow 45..60 fails.
            assertTrue(i + ": arrow beside its label", arrow.getTop() < label.getBottom() && arrow.getBottom() > label.getTop() && arrow.getLeft() >= label.getRight());
            // A hidden icon passes; a shown one must end at or before the label's left edge and
            // start above its bottom.
            assertTrue(i + ": icon before its label", !icon.isShown() || icon.getRight() <= label.getLeft() && icon.getTop() < label.getBottom());
        }
        tapRow(help, help.getString(R.string.help_faqs));
        Activity page = Screens.next(help, 0);
        assertNotNull(page);
        assertEquals("WebViewActivity", page.getClass().getSimpleName());
        // startsWith lets the page URL carry more after the FAQ address the helper gives.
        assertTrue(page.getIntent().getStringExtra("PAGE_URL").startsWith(HelpURL.INSTANCE.getFAQ(help)));
        // The last row shows on the screen and opens its page.
        assertTrue(Screens.wholeOnWindow(Screens.find(help.getWindow().getDecorView(), help.getString(R.string.help_open_source_licenses))));
        tapRow(help, help.getString(R.string.help_open_source_licenses));
        // The licenses row opens a library's activity, so it is found by class-name suffix among
        // the started intents.
        assertNotNull(startedActivity(help, "OssLicensesMenuActivity"));
    }

    /** The help page's web view, with its web view client. */
    private static android.webkit.WebView helpPage() {
        // Opening the web view screen with a PAGE_URL extra gives a view whose client the tests
        // call directly, without loading any page.
        Activity page = Screens.launch(Screens.intentFor("screens.webview.WebViewActivity").putExtra("PAGE_URL", "https://www.shop.example/help"));
        return page.findViewById(R.id.web_view);
    }

    @Test
    public void aPageWithACertificateErrorIsNotShownOnADevelopmentBuild() {
        // Marks the build as a development one before the screen is opened; even there the client
        // must refuse the page.
        new PrefManager(RuntimeEnvironment.getApplication()).setProd(false);
        android.webkit.WebView web = helpPage();
        String[] answer = new String[1];
        // The handler records the client's answer; if the client calls neither method the slot
        // stays null and the assertion fails.
        android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
            @Override public void proceed() { answer[0] = "proceed"; }
            @Override public void cancel() { answer[0] = "cancel"; }
        };
        // The certificate's validity window runs from now to now; the error passed is
        // SSL_UNTRUSTED.
        android.net.http.SslCertificate certificate = new android.net.http.SslCertificate("CN=www.shop.example", "CN=Shop CA", new java.util.Date(), new java.util.Date());
        web.getWebViewClient().onReceivedSslError(web, handler, new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED, certificate, "https://www.shop.example/help"));
        assertEquals("cancel", answer[0]);
    }

    @Test
    public void aStoreLinkInAPageOpensTheStoreAsABrowsableLink() {
        // The filter has the shape a store app registers for https links (VIEW, DEFAULT,
        // BROWSABLE); adding it to a made-up activity gives the link a handler to resolve to.
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("https");
        android.content.ComponentName store = new android.content.ComponentName("com.example.store", "com.example.store.Details");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
        android.webkit.WebView web = helpPage();
        String link = "https://play.google.com/store/apps/details?id=com.example.app";
        // true means the web view does not load the link itself and the app handles it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, link));
        // Read from the web view's activity, since the client starts the link with that context.
        Intent started = shadowOf((Activity) web.getContext()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(link, started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void theSecretScreenChangesTheEnvironmentUrlAndAFeatureFlag() {
        Activity secret = Screens.launch(Screens.intentFor("screens.secret.SecretActivity"));
        // Port 1 is never served; the value only has to be saved and read back.
        String url = "http://localhost:1/";
        ((EditText) secret.findViewById(R.id.text_base_url_edit)).setText(url);
        Screens.click(secret, "btn_save_base_url");
        // Reading it through WebService confirms the secret screen writes the very setting the
        // app's requests use.
        assertEquals(url, WebService.Companion.getBaseUrl(RuntimeEnvironment.getApplication()));

        // Web enrollment on: the account tab's create-account opens the web page instead of the form.
        Activity secret2 = Screens.launch(Screens.intentFor("screens.secret.SecretActivity"));
        ((CompoundButton) secret2.findViewById(R.id.switch_enable_web_enrollment)).setChecked(true);
        // The switch was flipped on a second secret screen; the account tab opened after it is a
        // guest one, showing the create-account link.
        Activity guestTab = AccountTest.accountTab();
        assertTrue(Screens.await(() -> guestTab.findViewById(R.id.tv_guest_create_account).isShown()));
        Screens.click(guestTab, "tv_guest_create_account");
        // With web enrollment on, the link must open the web view screen rather than the form.
        assertNotNull(startedActivity(guestTab, "WebViewActivity"));
    }

    @Test
    public void anAddressIsVerifiedSavedWithTheServersSuggestionThenDeleted() {
        // Set before any screen opens, so every screen below reads it.
        new PrefManager(RuntimeEnvironment.getApplication()).setEnableSatori(true);
        Activity info = AccountTest.personalInfo();
        ShopState.Customer customer = shop.server().state().customer(SignedIn.EMAIL);
        // deepCopy makes an independent second address; clearing its three default flags leaves
        // the seeded one as the only default, and the new id keeps the two apart, so the list
        // should show two rows.
        JsonObject other = customer.addresses.get(0).getAsJsonObject().deepCopy();
        for (String flag : new String[]{"defaultAddress", "setAsDefaultBilling", "setAsDefaultShipping"}) other.addProperty(flag, false);
        other.addProperty("id", "A-other");
        customer.addresses.add(other);

        Screens.click(info, "cl_user_address");
        Activity book = Screens.next(info, 0);
        assertTrue(Screens.texts(book).toString(), AccountTest.shows(book, "350 W 42nd St"));
        RecyclerView list = book.findViewById(R.id.rv_list_address);
        // A row without the default label is as wide as the list, so its texts show.
        assertTrue(Screens.await(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.cl_list_address_book).getWidth() == list.getWidth()));
        assertFalse(book.findViewById(R.id.info_card_error).isShown());

        Screens.click(book, "iv_to_edit_address");
        Activity form = Screens.next(book, 0);
        // Waits for the form to be filled from the server's address before reading it.
        assertTrue(Screens.await(() -> "350 W 42nd St".equals(((FormFieldView) form.findViewById(R.id.ffv_address_one)).getText())));
        // The saved city and zip stay once the form has picked its country.
        assertTrue(Screens.await(() -> ((android.widget.Spinner) form.findViewById(R.id.spinner_country)).getAdapter() != null));
        // A second of looper time lets the country choice's follow-up work run; the saved city and
        // zip must still be there afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("New York", ((FormFieldView) form.findViewById(R.id.ffv_address_city)).getText());
        assertEquals("10036", ((FormFieldView) form.findViewById(R.id.ffv_address_zip)).getText());
        // A different city is typed; the verification screen must then show the server's suggested
        // city, and the saved address ends with that town, so the suggestion replaced the typed
        // value.
        AccountTest.type(form, R.id.ffv_address_city, "Manhattan");
        AccountTest.type(form, R.id.ffv_address_zip, "10036");
        Screens.click(form, "btn_save_address_book");

        Intent[] started = new Intent[1];
        // The lambda keeps the intent it polls because getNextStartedActivity removes it; an alert
        // also ends the wait, so a failure reports the alert text instead of timing out.
        Screens.await(() -> (started[0] = shadowOf(form).getNextStartedActivity()) != null || !Screens.alerts().isEmpty());
        Intent toVerification = started[0];
        assertNotNull(Screens.alerts(), toVerification);
        Activity verification = Screens.launch(toVerification);
        assertTrue(Screens.texts(verification).toString(), AccountTest.shows(verification, "New York"));
        Screens.click(verification, "btn_save");
        // Robolectric passes no results between activities; receiveResult hands the verification
        // screen's result code and data to the form as the system would.
        shadowOf(form).receiveResult(toVerification, shadowOf(verification).getResultCode(), shadowOf(verification).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(Screens.alerts(), Screens.await(form::isFinishing));
        // Index 0 is the seeded address, updated in place by the server.
        JsonObject saved = customer.addresses.get(0).getAsJsonObject();
        assertEquals("New York", saved.get("town").getAsString());

        // A fresh address book reads the saved list from the server; the street shows in capitals
        // there.
        Activity again = Screens.launch(Screens.intentFor("screens.addressbook.revamp.AddressBookRevampActivity"));
        assertTrue(Screens.texts(again).toString(), AccountTest.shows(again, "350 W 42ND ST"));
        Screens.click(again, "iv_to_edit_address");
        Activity edit = Screens.next(again, 0);
        Screens.click(edit, "btn_delete_address_book");
        // The delete goes to the server; the copy added above remains, so the count drops from 2
        // to 1.
        assertTrue(Screens.alerts(), Screens.await(() -> customer.addresses.size() == 1));
    }

    @Test
    public void anAddressWithAnUnknownZipCodeIsNotRecognized() {
        new PrefManager(RuntimeEnvironment.getApplication()).setEnableSatori(true);
        AccountTest.personalInfo();
        ShopState.Customer customer = shop.server().state().customer(SignedIn.EMAIL);
        Intent intent = Screens.intentFor("screens.addeditaddressbook.revamp.AddEditAddressBookRevampActivity");
        // The extra gives the form the address count it reads when opened directly.
        Activity form = Screens.launch(intent.putExtra("ARGUMENT_NUMBER_ADDRESS_BOOK_TOTAL", 1));
        // A full zip typed in its field takes the focus off it, which looks up its city and state.
        EditText zip = ((FormFieldView) form.findViewById(R.id.ffv_address_zip)).textInputEditText;
        // Type once the State list is loaded and no longer replaced: a list that lands during a look-up runs it again.
        android.widget.Spinner states = form.findViewById(R.id.spinner_state);
        assertTrue(Screens.awaitSteady(states::getAdapter, () -> states.getAdapter() != null && states.getAdapter().getCount() > 1));
        zip.requestFocus();
        zip.setText("60601");
        // The pattern variable region is bound inside the lambda, so the state check runs only
        // when the selection is a RegionWS.
        assertTrue(Screens.await(() -> "CHICAGO".equals(((FormFieldView) form.findViewById(R.id.ffv_address_city)).getText())
                && states.getSelectedItem() instanceof RegionWS region && "IL".equals(region.getIsocodeShort())));
        // A zip code the seed doesn't name gives its prefix's state and keeps the typed city.
        AccountTest.type(form, R.id.ffv_address_city, "Seattle");
        zip.requestFocus();
        zip.setText("98109");
        assertTrue(Screens.await(() -> states.getSelectedItem() instanceof RegionWS region
                && "WA".equals(region.getIsocodeShort()) && "Seattle".equals(((FormFieldView) form.findViewById(R.id.ffv_address_city)).getText())));
        AccountTest.type(form, R.id.ffv_first_name, "Jordan");
        AccountTest.type(form, R.id.ffv_last_name, "Miles");
        AccountTest.type(form, R.id.ffv_address_one, "1 Main St");
        AccountTest.type(form, R.id.ffv_address_city, "Springfield");
        // A zip with no match: after saving, the verification screen must show the unrecognized
        // message and nothing is stored.
        AccountTest.type(form, R.id.ffv_address_zip, "99999");
        AccountTest.type(form, R.id.ffv_phone_number, "2125550199");
        AccountTest.type(form, R.id.ffv_email, SignedIn.EMAIL);
        Screens.click(form, "btn_save_address_book");
        Intent[] started = new Intent[1];
        Screens.await(() -> (started[0] = shadowOf(form).getNextStartedActivity()) != null || !Screens.alerts().isEmpty());
        Intent toVerification = started[0];
        assertNotNull(Screens.alerts(), toVerification);
        Activity verification = Screens.launch(toVerification);
        assertTrue(Screens.texts(verification).toString(),
                AccountTest.shows(verification, verification.getString(R.string.address_verification_unrecognized)));
        // The unrecognized address leaves only the seeded one on the server.
        assertEquals(1, customer.addresses.size());

        // APO/FPO, Armed Forces Europe, 09021: the look-up keeps that state, and the address is saved with its region.
        ((CompoundButton) form.findViewById(R.id.cb_apo_fpo)).performClick();
        // With the APO/FPO box on the state list is the armed-forces one; the adapter is kept so a
        // later look-up can be told apart by a new adapter object.
        states.setSelection(1);
        Object armedForcesStates = states.getAdapter();
        zip.requestFocus();
        zip.setText("09021");
        // A new adapter proves the look-up ran, and the selection must still be the state picked
        // before it.
        assertTrue(Screens.await(() -> states.getAdapter() != armedForcesStates && "Armed Forces Europe".equals(states.getSelectedItem())));
        Screens.click(form, "btn_save_address_book");
        assertTrue(Screens.alerts(), Screens.await(() -> customer.addresses.size() == 2));
        // The second address is the one just saved; its region code must match the picked state.
        assertEquals("AE", customer.addresses.get(1).getAsJsonObject().getAsJsonObject("region").get("isocode").getAsString());
    }

    /** An FPO zip code typed with the APO/FPO box off: the box turns on with the looked-up city and state. */
    @Test
    public void aFleetPostOfficeZipCodeTurnsOnApoFpoWithItsCity() {
        new PrefManager(RuntimeEnvironment.getApplication()).setEnableSatori(true);
        AccountTest.personalInfo();
        Activity form = Screens.launch(Screens.intentFor("screens.addeditaddressbook.revamp.AddEditAddressBookRevampActivity")
                .putExtra("ARGUMENT_NUMBER_ADDRESS_BOOK_TOTAL", 1));
        EditText zip = ((FormFieldView) form.findViewById(R.id.ffv_address_zip)).textInputEditText;
        android.widget.Spinner states = form.findViewById(R.id.spinner_state);
        // Typing waits until the state list has loaded and stopped being replaced, so the look-up
        // isn't run again by a late list.
        assertTrue(Screens.awaitSteady(states::getAdapter, () -> states.getAdapter() != null && states.getAdapter().getCount() > 1));
        zip.requestFocus();
        zip.setText("96601");
        assertTrue(Screens.await(() -> ((CompoundButton) form.findViewById(R.id.cb_apo_fpo)).isChecked()
                && "Armed Forces Pacific".equals(states.getSelectedItem())));
        // The city spinner shows the FPO choice the look-up picked.
        assertEquals("Fleet Post Office (FPO)", ((android.widget.Spinner) form.findViewById(R.id.spinner_city)).getSelectedItem());
    }

    @Test
    public void pickingAnotherEuCountryChangesTheBaseUrlAndSignsOut() throws Exception {
        SignedIn.seededCustomer();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Activity settings = Screens.launch(Screens.intentFor("screens.appsettings.AppSettingsActivity"));
        try {
            // The country row is hidden in this (US) flavor (BuildConfig.FEATURE_COUNTRY_SELECTOR); its click still opens the picker.
            settings.findViewById(R.id.tv_country_selection).performClick();
            // The click shows the picker as the latest dialog; it is cast to the AppCompat type to
            // reach its list and buttons.
            androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The row is checked before the positive button so the picker reads it as the choice.
            picker.getListView().setItemChecked(0, true); // Germany
            picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the country change the button posted before its results are checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The chosen country brings its own base URL and a sign-out, which the alert reports.
            assertEquals("https://www.shop.de.example/", WebService.Companion.getBaseUrl(app));
            assertFalse(WebService.Companion.isAuthenticated(app));
            assertTrue(Screens.alerts(), Screens.await(() -> Screens.alerts().contains(app.getString(R.string.country_selection_signed_out_msg))));
        } finally {
            // The chosen country is process-wide state: back to the defaults for the tests after this one.
            com.pelvarel.mobileapp.core.utils.CountryUtils.INSTANCE.updateWithCountryCode(app, "GB");
            Class<?> config = com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig.class;
            String[][] defaults = {{"flavor", ""}, {"baseUrl", null}, {"currentCountryCode", "GB"}, {"currentCountryBanner", "fluk"}, {"currentCountryName", "United Kingdom"}};
            for (String[] d : defaults) {
                // getDeclaredField throws if a field name no longer exists, failing the test here;
                // setAccessible opens private fields.
                java.lang.reflect.Field f = config.getDeclaredField(d[0]);
                f.setAccessible(true);
                f.set(null, d[1]);
            }
        }
    }

    @Test
    public void untickingEveryLaunchReservationCountryClearsTheList() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // A stored list with one country code, comma-ended; the picker's checked rows come from
        // it.
        PrefManager.Companion.setStringPreference(app, "launch_reservation_countries_array", "DE,");
        Activity secret = Screens.launch(Screens.intentFor("screens.secret.SecretActivity"));
        // The country buttons show only in the EU flavor (BuildConfig.FEATURE_COUNTRY_SELECTOR); the picker is theirs.
        com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig.INSTANCE.showLaunchReservationChangeCountryConfigDialog(secret);
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = picker.getListView();
        // Each checked row is clicked once, which unticks it as a tap would, so after the loop
        // none is checked; getView with no view to reuse builds a row just to pass to the click.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (list.isItemChecked(i)) list.performItemClick(row, i, list.getItemIdAtPosition(i));
        }
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming with nothing ticked must store an empty list, not keep the old one.
        assertEquals("", PrefManager.Companion.getStringPreference(app, "launch_reservation_countries_array"));
    }
}
