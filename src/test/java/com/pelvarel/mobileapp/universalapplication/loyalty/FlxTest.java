/*
 * Robolectric tests of the loyalty screens. A fake shop server held by a JUnit rule backs them,
 * and each test checks the screens and, where it matters, the customer record on that server. The
 * join, refused-join and merge tests first turn the signed-in customer's server record into a
 * non-member and only then call SignedIn.seededCustomer. They read the same record afterwards to
 * see what the app's calls changed. Waits go through LoyaltyScreens.settled, which moves the main
 * looper's clock between checks so lists lay out their rows. The card test decodes the barcode
 * bitmap with ZXing instead of comparing pixels.
 */
package com.pelvarel.mobileapp.universalapplication.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pelvarel.mobileapp.universalapplication.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.account.AccountTest;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.screens.loyaltycard.revamp.LoyaltyCardRevampDialog;
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.success.LoyaltyMergeSuccessFragment;
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB;
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions;
import com.pelvarel.shopserver.ShopState;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FLX: joining, the dashboard, the member card. */
@RunWith(RobolectricTestRunner.class)
public class FlxTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * rule object.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * Clears the member fields of the signed-in customer's server record: loyalty status off, no
     * FLX number, no tier. It returns the record it edited, so a test can assert on its fields
     * after the app has called the server.
     */
    private ShopState.Customer notYetAMember() {
        ShopState.Customer c = shop.server().state().customer(SignedIn.EMAIL);
        c.loyaltyStatus = false;
        c.flxNumber = null;
        c.tier = null;
        return c;
    }

    /**
     * The phone-sized qualifier fixes the screen at 360 by 740 dp, and the last assertion of this
     * test relies on that layout.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void joiningFlxThenTheDashboardShowsTheServersBalanceAndTier() {
        // The record is made a non-member before sign-in, so the join form starts from a customer
        // who is not yet in FLX.
        ShopState.Customer customer = notYetAMember();
        SignedIn.seededCustomer();

        Activity join = Screens.launch(Screens.intentFor("screens.joinloyalty.JoinLoyaltyActivity"));
        ((CheckBox) join.findViewById(R.id.cb_join_loyalty_terms)).setChecked(true);
        // The terms box is ticked before the join button is clicked; the unticked case is the
        // refused-join test below.
        Screens.click(join, "btn_join_loyalty");
        // Success is the join screen finishing itself. The collected alert texts are the failure
        // message, so an alert shown instead of finishing appears in the report.
        assertTrue(Screens.alerts(), LoyaltyScreens.settled(join::isFinishing));
        // A successful join returns RESULT_OK to its caller and flips the server record to a
        // member.
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        assertTrue(customer.loyaltyStatus);

        Activity dashboard = Screens.launch(Screens.intentFor("screens.loyaltydashboard.DashboardActivity"));
        // The expected header uses the FLX number the server assigned during the join rather than
        // a fixed value, and it expects tier X1.
        String idAndTier = "FLX ID " + customer.flxNumber + " | Tier X1";
        // %,d groups digits by the default locale. For example, 12500 points would be expected as
        // "12,500 XPoints" under comma grouping.
        String balance = String.format("%,d XPoints", customer.points);
        assertTrue(Screens.texts(dashboard).toString(),
                LoyaltyScreens.settled(() -> Screens.texts(dashboard).contains(idAndTier) && Screens.texts(dashboard).contains(balance)));
        // On a phone's screen every row of the menu is laid out, the last one too.
        String[] menu = dashboard.getResources().getStringArray(R.array.array_loyalty_dashboard_menu);
        assertTrue(Screens.texts(dashboard).toString(), Screens.texts(dashboard).contains(menu[menu.length - 1]));
    }

    /**
     * Opens the dashboard the way the account tab's loyalty row does and taps the menu row at
     * adapter position 3. The page it starts must carry a login link built from the server
     * record's crowdTwistId.
     */
    @Test
    public void aDashboardRowOpensItsPageWithTheServersLoginLink() {
        SignedIn.seededCustomer();
        Activity account = AccountTest.accountTab();
        // The loyalty row is clicked only after it is shown.
        assertTrue(Screens.await(() -> account.findViewById(R.id.cl_user_loyalty).isShown()));
        Activity dashboard = Screens.clickAndAwaitNext(account, "cl_user_loyalty");
        RecyclerView menu = dashboard.findViewById(R.id.rv_dashboard_menu);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // row 3 must already be bound when the dashboard is returned.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity page = Screens.awaitNext(dashboard);
        // getQueryParameter decodes the percent-encoded redirectUrl, so the comparison is against
        // the plain link.
        String redirectUrl = Uri.parse(page.getIntent().getStringExtra("PAGE_URL")).getQueryParameter("redirectUrl");
        String ctId = shop.server().state().customer(SignedIn.EMAIL).crowdTwistId;
        assertEquals("https://www.shop.example/flx/login?ctId=" + ctId, redirectUrl);
    }

    @Test
    public void joiningWithoutAcceptingTheTermsIsRefusedOnTheForm() {
        ShopState.Customer customer = notYetAMember();
        SignedIn.seededCustomer();

        Activity join = Screens.launch(Screens.intentFor("screens.joinloyalty.JoinLoyaltyActivity"));
        Screens.click(join, "btn_join_loyalty");
        assertTrue(Screens.alerts().contains(join.getString(R.string.join_loyalty_accept_terms_alert)));
        assertFalse(join.isFinishing());
        assertFalse(customer.loyaltyStatus);
    }

    @Test
    public void aVipMemberMergesIntoFlxFromTheCompleteAccountForm() {
        ShopState.Customer customer = notYetAMember();
        customer.vipUser = true;
        SignedIn.seededCustomer();

        // As About FLX starts it for a VIP member ("upgrade now"), with the account's details.
        Intent intent = Screens.intentFor("screens.loyaltymerge.LoyaltyMergeActivity")
                .putExtra("SSO_FIRST_NAME", customer.firstName).putExtra("SSO_LAST_NAME", customer.lastName)
                .putExtra("SSO_DATE_OF_BIRTH", "05/21/1994").putExtra("SSO_EMAIL", customer.email)
                .putExtra("SSO_PHONE_NUMBER", customer.phoneNumber).putExtra("SSO_POSTAL_CODE", customer.postalCode);
        FragmentActivity merge = (FragmentActivity) Screens.launch(intent);
        ((CheckBox) merge.findViewById(R.id.cb_terms_condition)).setChecked(true);
        Screens.click(merge, "button_merge_complete_account");
        // Success is the LoyaltyMergeSuccessFragment occupying the content frame. After it, the
        // server record must be a member at tier X1.
        assertTrue(Screens.alerts(), LoyaltyScreens.settled(() -> merge.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_content) instanceof LoyaltyMergeSuccessFragment));
        assertTrue(customer.loyaltyStatus);
        assertEquals("X1", customer.tier);
    }

    @Test
    public void theLoyaltyCardShowsTheMembersNumberAsABarcode() throws Exception {
        SignedIn.seededCustomer();
        // The home host only provides a FragmentManager to show the card dialog in.
        FragmentActivity home = (FragmentActivity) Screens.launch(Screens.intentFor("MainActivity")
                .putExtra(MainActivity.ARG_SELECTED_ITEM, R.id.menu_inbox));
        // The account tab opens the card with the signed-in user's cached record.
        UserDB user = UserTransactions.INSTANCE.getUserDB(Realm.getDefaultInstance());
        Bundle args = new Bundle();
        // Each argument is copied as a string from the cached record's getters, under the keys the
        // card dialog reads.
        args.putString("firstName", user.getFirstName());
        args.putString("lastName", user.getLastName());
        args.putString("current_tier", user.getTier());
        args.putString("current_xpoints", user.getPoints());
        args.putString("flx_number", user.getFlxNumber());
        LoyaltyCardRevampDialog card = LoyaltyCardRevampDialog.Companion.newInstance(args);
        card.show(home.getSupportFragmentManager().beginTransaction(), "card");
        // The result of this wait is not asserted. If the view never appears, requireView below
        // throws IllegalStateException and fails the test.
        LoyaltyScreens.settled(() -> card.getView() != null);

        // The barcode ImageView must hold a BitmapDrawable; any other drawable fails here with a
        // ClassCastException.
        Bitmap barcode = ((BitmapDrawable) ((ImageView) card.requireView().findViewById(R.id.iv_loyalty_barcode)).getDrawable()).getBitmap();
        // getPixels writes ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects. For example, a 600 by 200 bitmap needs 120,000 ints.
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        // MultiFormatReader tries each format it supports, so the symbology is not fixed by the
        // test. It throws NotFoundException when nothing is readable, which the throws clause
        // turns into a failure.
        String decoded = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)))).getText();
        assertEquals("FLX0001000", decoded);
    }
}
