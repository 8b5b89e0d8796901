/*
 * Robolectric tests that drive the VIP screens reached from the legacy home menu, against the fake
 * shop server of ShopServerRule. Each test starts with LegacyApp.newInstall and then enters as a
 * signed-in member, as a guest or through a web-account login. It clicks views by their resource
 * id names through Screens, then waits with LegacyApp.awaitTop for the fragment that should be on
 * top. Screens that open in a popup activity are always reached in the same order:
 * Screens.forgetStarted, the click, then LegacyApp.awaitPopup. The join test reads what the server
 * stored for the account, and the barcode test decodes the offer's barcode image with ZXing.
 */
package com.pelvarel.mobileapp.universalapplication.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.vip.VipHomeGuestFragment;
import com.pelvarel.mobileapp.vip.member_page.VIPOfferBarcodeFragment;
import com.pelvarel.mobileapp.vip.member_page.VipHomeMemberFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VIP home from the legacy home menu: member tabs (card, offers, account) and an offer's barcode. */
@RunWith(RobolectricTestRunner.class)
public class LegacyVipTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own rule and server;
     * the join test reads the server's stored accounts through shop.server().
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Before
    public void newInstall() {
        LegacyApp.newInstall(shop);
    }

    @Test
    public void aMemberSeesCardOffersAccountAndAnOfferBarcode() {
        FragmentActivity main = LegacyApp.signedIn();
        Screens.click(main, "vip_button");
        // The fragment is kept so that later lookups, such as show_barcode, search only its view
        // rather than the whole activity.
        VipHomeMemberFragment vip = LegacyApp.awaitTop(main, VipHomeMemberFragment.class);
        View root = vip.getView();
        // The screen's texts are the failure message, so a failed check shows what was on screen.
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Regular VIP"));
        Screens.click(main, "my_acount_tab");
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("VIP5550001"));
        Screens.click(main, "my_offers_tab");
        // Offers appear only after they load, so this waits, where the tab checks above check
        // once.
        assertTrue(Screens.await(() -> Screens.texts(main).contains("$10 OFF")));
        View barcodeButton = root.findViewById(id(main, "show_barcode"));
        assertNotNull(barcodeButton);
        // Called right before the click that opens the popup, as in every popup path here, and
        // followed by awaitPopup.
        Screens.forgetStarted(main);
        barcodeButton.performClick();
        FragmentActivity popup = LegacyApp.awaitPopup(main);
        VIPOfferBarcodeFragment barcode = LegacyApp.awaitTop(popup, VIPOfferBarcodeFragment.class);
        assertEquals("$10 OFF", ((TextView) barcode.getView().findViewById(id(main, "title"))).getText().toString());
        assertNotNull(((ImageView) barcode.getView().findViewById(id(main, "barcode"))).getDrawable());
    }

    @Test
    public void anOfferBarcodeScansAsTheOffersCode() throws Exception {
        FragmentActivity main = LegacyApp.signedIn();
        Screens.click(main, "vip_button");
        VipHomeMemberFragment vip = LegacyApp.awaitTop(main, VipHomeMemberFragment.class);
        Screens.click(main, "my_offers_tab");
        assertTrue(Screens.await(() -> Screens.texts(main).contains("$10 OFF")));
        Screens.forgetStarted(main);
        vip.getView().findViewById(id(main, "show_barcode")).performClick();
        FragmentActivity popup = LegacyApp.awaitPopup(main);
        VIPOfferBarcodeFragment barcode = LegacyApp.awaitTop(popup, VIPOfferBarcodeFragment.class);
        ImageView image = barcode.getView().findViewById(id(main, "barcode"));
        // The image may be set after the fragment shows, so the test waits for a drawable before
        // reading its bitmap.
        assertTrue(Screens.await(() -> image.getDrawable() != null));
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        // There is one ARGB int per pixel, read row by row with the bitmap width as stride; a
        // 300x100 bitmap gives 30000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing turns the pixels into luminance and binarizes them, and MultiFormatReader tries
        // its formats; decode throws when none matches, hence the throws clause.
        com.google.zxing.BinaryBitmap scanned = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // the seeded offer's code (CPC) and source code name: "VIP10OFF50" + "VIP Reward"
        assertEquals("VIP10OFF50VIP Reward", new com.google.zxing.MultiFormatReader().decode(scanned).getText());
    }

    @Test
    public void aGuestIsOfferedToJoin() {
        FragmentActivity main = LegacyApp.asGuest();
        Screens.click(main, "vip_button");
        // No assertion follows: the test passes once awaitTop returns the guest fragment.
        LegacyApp.awaitTop(main, VipHomeGuestFragment.class);
    }

    @Test
    public void aWebAccountBecomesAVipWithTheGenderAndEmailChoiceItMade() {
        // No sign-in helper is used here: the test types the web account's credentials into the
        // login form itself.
        FragmentActivity main = LegacyApp.start();
        LegacyApp.awaitTop(main, com.pelvarel.mobileapp.login.LoginFragment.class);
        LegacyApp.type(main, "email_edit_text", "sam.ortiz@example.com");
        LegacyApp.type(main, "password_edit_text", "Laces2026");
        Screens.click(main, "login_button");
        LegacyApp.awaitTop(main, com.pelvarel.mobileapp.home.HomeFragment.class);
        Screens.click(main, "vip_button");
        LegacyApp.awaitTop(main, com.pelvarel.mobileapp.vip.VipHomeWebAccountFragment.class);
        Screens.forgetStarted(main);
        Screens.click(main, "vip_home_get_started_button");
        FragmentActivity popup = LegacyApp.awaitPopup(main);
        LegacyApp.awaitTop(popup, com.pelvarel.mobileapp.login.CreateVipFragment.class);
        Screens.click(popup, "birth_date_button");
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 1 is February; the server then holds "02-11-2001",
        // month first.
        picker.updateDate(2001, 1, 11);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog posts its button
        Screens.click(popup, "gender_selector"); // M -> F
        Screens.click(popup, "email_updates_selector"); // e-mail updates yes -> no
        Screens.click(popup, "join_now_button");
        LegacyApp.awaitTop(popup, com.pelvarel.mobileapp.login.LinkCardFragment.class); // the VIP card
        // The account is looked up in the server's legacy state by the login email; its
        // vipCustomer object holds what the join sent.
        com.google.gson.JsonObject vip = shop.server().state().legacy.accounts.get("sam.ortiz@example.com").getAsJsonObject("vipCustomer");
        assertEquals("F", vip.get("gender").getAsString());
        assertEquals("02-11-2001", vip.get("dateOfBirth").getAsString());
        assertEquals("[{\"messageType\":\"Email\",\"action\":\"Unsubscribe\"}]", vip.get("vipMessageSubscriptions").toString());
        // The VIP number the server assigned must be shown on the card screen.
        assertTrue(Screens.texts(popup).contains(vip.get("vipAccount").getAsString()));
        Screens.click(popup, "vip_card_done_button");
        assertTrue(popup.isFinishing());
        // The finished popup's result is handed to main by hand. receiveResult matches
        // popup.getIntent() against what main started and calls main's onActivityResult with the
        // popup's result code; main then shows the member home.
        org.robolectric.Shadows.shadowOf(main).receiveResult(popup.getIntent(), org.robolectric.Shadows.shadowOf(popup).getResultCode(), null);
        LegacyApp.awaitTop(main, VipHomeMemberFragment.class);
    }

    /**
     * Resolves an id by name in the app's package; getIdentifier returns 0 when no id has that
     * name.
     */
    private static int id(FragmentActivity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
