/*
 * Drives the head start flow end to end against the test shop server. The redeemScreen helper sets
 * the customer's XPoints on the server, signs in, reserves a release through
 * LaunchReservationTest, opens the head start screen with that reservation and follows its card to
 * the redeem screen. Two tests call it and then check, on the server, the balance that redeeming
 * leaves. The third test opens the head start screen directly and checks what it returns to its
 * caller when the user navigates up.
 */
package com.pelvarel.mobileapp.universalapplication.releases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS;
import com.pelvarel.shopserver.ShopState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Head starts for a reservation: from the head start screen to redeeming XPoints for them. */
@RunWith(RobolectricTestRunner.class)
public class HeadStartTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Reserves the open release, opens its head start screen (as the release list does) and from there the redeem screen. */
    private Activity redeemScreen(int points) {
        // Points are written straight into the server's customer record before sign-in, so the app
        // sees this balance on its first fetch.
        ShopState.Customer customer = shop.server().state().customer(SignedIn.EMAIL);
        customer.points = points;
        SignedIn.seededCustomer();
        // Head starts apply to a reservation, so the release is reserved first and then fetched
        // again, because only the second fetch carries the new reservation.
        LaunchReservationTest.reserve(LaunchReservationTest.release("REL-2030-001"), 0);
        ReleaseCalendarProductWS product = LaunchReservationTest.release("REL-2030-001");

        // The test waits for the card to be shown and then for a non-zero height. A card that is
        // visible but still empty would pass the first check and then fail on the click.
        Activity headStart = Screens.launch(Screens.intentFor("screens.headstart.HeadStartActivity")
                .putExtra("event_reservation_info", product.getReservation()));
        assertTrue(Screens.texts(headStart).toString(), Screens.await(() -> headStart.findViewById(R.id.cv_flx_redeem_member) != null
                && headStart.findViewById(R.id.cv_flx_redeem_member).isShown()));
        // the card a member taps holds its texts, so a user sees it
        assertTrue(Screens.await(() -> headStart.findViewById(R.id.cv_flx_redeem_member).getHeight() > 0));
        Screens.click(headStart, "cv_flx_redeem_member");
        // The card's click only starts an intent. Robolectric records it without launching it, so
        // the test launches the redeem screen itself.
        Intent redeem = shadowOf(headStart).getNextStartedActivity();
        assertNotNull(redeem);
        Activity screen = Screens.launch(redeem);
        // Redeem answers once the customer's points have come (the fragment sets its listener then)
        assertTrue(Screens.await(() -> screen.findViewById(R.id.btn_redeem) != null && screen.findViewById(R.id.btn_redeem).isShown()
                && screen.findViewById(R.id.btn_redeem).hasOnClickListeners()));
        return screen;
    }

    @Test
    public void redeemingPointsForAHeadStartChargesTheCustomersXPoints() {
        // The assertions expect one head start to cost 250 points: 1250 before redeeming, 1000
        // after.
        Activity screen = redeemScreen(1250);
        ((EditText) screen.findViewById(R.id.et_head_start)).setText("1");
        ((CheckBox) screen.findViewById(R.id.cb_terms_condition)).setChecked(true);
        Screens.click(screen, "btn_redeem");
        // Redeeming only asks for confirmation. Nothing is charged until the dialog's positive
        // button is pressed.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Any alert texts serve as the failure message, so a rejected redemption explains itself.
        assertTrue(Screens.alerts(), Screens.await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1000, shop.server().state().customer(SignedIn.EMAIL).points);
    }

    @Test
    public void upHandsTheReleaseBackToTheScreenThatOpenedIt() {
        // The screen is opened with the release itself as well as its reservation, which is what
        // the up action sends back.
        SignedIn.seededCustomer();
        ReleaseCalendarProductWS product = LaunchReservationTest.release("REL-2030-001");
        // as the upcoming release page opens it for more head starts
        Activity headStart = Screens.launch(Screens.intentFor("screens.headstart.HeadStartActivity")
                .putExtra("RELEASE_CALENDAR_PRODUCT", product)
                .putExtra("event_reservation_info", product.getReservation()));
        shadowOf(headStart).clickMenuItem(android.R.id.home);
        // Result code 4 is the value the opener expects from this screen. It is asserted as a
        // literal.
        assertEquals(4, shadowOf(headStart).getResultCode());
        Intent back = shadowOf(headStart).getResultIntent();
        assertNotNull(back);
        ReleaseCalendarProductWS returned = back.getParcelableExtra("RELEASE_CALENDAR_PRODUCT");
        assertNotNull(returned);
        assertEquals(product.getId(), returned.getId());
    }

    @Test
    public void withTooFewPointsTheScreenSaysSo() {
        // With 100 points the test expects no confirmation dialog. The error alert shows straight
        // away instead.
        Activity screen = redeemScreen(100);
        ((EditText) screen.findViewById(R.id.et_head_start)).setText("1");
        ((CheckBox) screen.findViewById(R.id.cb_terms_condition)).setChecked(true);
        Screens.click(screen, "btn_redeem");
        // The expected text is the string resource with its placeholder filled by the requested
        // count, here 1.
        String expected = screen.getString(R.string.redeem_headstart_error_message_xpoints_not_enough).replace("#{purchaseHeadStart}", "1");
        assertTrue(Screens.alerts(), Screens.alerts().contains(expected));
        // The balance stays at 100, so a rejected redemption charges nothing.
        assertEquals(100, shop.server().state().customer(SignedIn.EMAIL).points);
    }
}
