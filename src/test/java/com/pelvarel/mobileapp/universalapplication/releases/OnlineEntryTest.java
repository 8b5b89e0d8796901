/*
 * Covers online entry with online reservation turned on: the calendar opens the upcoming product
 * page, the entry form submits, edits and cancels an entry, and a drawn entry is confirmed from
 * the results screen. The helpers build on each other. entryButton agrees to the terms on the page
 * and returns the form's intent, submitOnline opens that form and submits it, and enterOnline also
 * waits for the reveal time. Server behaviour is checked by fetching the release again through
 * LaunchReservationTest.release. Some tests replace an endpoint with shop.server().wrap to force
 * errors. The very tall screen qualifier gives the layouts room, so rows and buttons further down
 * are laid out.
 */
package com.pelvarel.mobileapp.universalapplication.releases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.mobileapp.core.storage.PrefManager;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentActivity;
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.ProductUpcomingPDPActivity;
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.EntrySubmissionActivity;
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.reservationresults.ReservationResultsActivity;
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils;
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Online entry (site with online reservation): the upcoming product page and the raffle entry form. */
@Config(qualifiers = "h8000dp")
@RunWith(RobolectricTestRunner.class)
public class OnlineEntryTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * A view counts as shown only if it exists and isShown is true. This covers views that are
     * missing from the current layout.
     */
    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    private static void positive() {
        // Each caller expects a dialog to be open. The positive button is clicked through
        // whichever AlertDialog class built it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** The upcoming page: agrees to the reservation terms and returns the entry form its button starts. */
    private static Intent entryButton(Activity page) {
        // The entry button appears only after the reservation terms are agreed to. Screen texts
        // are the failure message if the agree button never appears.
        assertTrue(Screens.texts(page).toString(), Screens.await(() -> shown(page, R.id.btn_reservation_agree)));
        Screens.click(page, "btn_reservation_agree");
        assertTrue(Screens.await(() -> shown(page, R.id.btn_submit_entry)));
        Screens.click(page, "btn_submit_entry");
        // The intent is returned without launching it, so callers decide whether to open the form.
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(EntrySubmissionActivity.class.getName(), form.getComponent().getClassName());
        return form;
    }

    @Test
    public void theCalendarOpensTheUpcomingPageWithItsLaunchTimeAndEntryOptions() {
        // The flag must be set before the calendar opens, because the assertions expect this tab
        // to lead to the upcoming page.
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_online_reservation", true);
        FragmentActivity main = ReleaseCalendarTest.releasesTab();
        assertTrue(Screens.await(() -> ReleaseCalendarTest.tab(main, 0).contains("Stridewell Apex")));
        // Rows are found by their visible title text, because the adapter's row positions are not
        // known to the test.
        View row = findRow(main.getWindow().getDecorView(), "Stridewell Apex");
        assertNotNull(row);
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductUpcomingPDPActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Screens.launch(intent);
        ReleaseCalendarProductWS product = LaunchReservationTest.release("REL-2030-001");
        // The expected date is formatted with the same utility and flags as the page, so only the
        // wiring is tested, not the format.
        String launch = ReleaseCalendarUtils.INSTANCE.getStringSkuLaunchDate(page, product.getSkuLaunchDate(), false, false, false);
        assertTrue(Screens.await(() -> launch.contentEquals(((TextView) page.findViewById(R.id.tv_release_date)).getText())));
        assertTrue(shown(page, R.id.tv_store_pickup) && shown(page, R.id.tv_ship_options));
        assertFalse(page.findViewById(R.id.info_card).isShown());
        entryButton(page);
        // After agreeing, the button reads as the start-entry string.
        assertEquals(page.getString(R.string.reservation_entry_start_entry), ((TextView) page.findViewById(R.id.btn_submit_entry)).getText().toString());
    }

    /** An upcoming page opened by its product id tells the user when the calendar cannot be loaded. */
    @Test
    public void anUpcomingPageOpenedByIdShowsTheErrorWhenTheCalendarFails() {
        // Every calendar GET returns a 500 with this message, so the page, opened by id with no
        // product, has nothing to show but the error.
        shop.server().wrap("GET", "/api/v3/release-calendar", calendar -> request ->
                com.pelvarel.shopserver.ShopServer.Reply.error(500, 50000, "unexpected_error", "Something went wrong"));
        Screens.launch(ProductUpcomingPDPActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "REL-2030-001", null));
        assertTrue(Screens.alerts(), Screens.await(() -> Screens.alerts().contains("Something went wrong")));
    }

    /**
     * Depth-first search for a TextView whose text equals the given text, which then climbs to its
     * nearest ancestor with click listeners.
     */
    private static View findRow(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View p = v;
            while (p != null && !p.hasOnClickListeners()) p = p.getParent() instanceof View ? (View) p.getParent() : null;
            return p;
        }
        // Children are searched in index order, and the first clickable match found is returned.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View r = findRow(((android.view.ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        // Returns null when the subtree holds no matching text with a clickable ancestor.
        return null;
    }

    /**
     * As the seeded customer, with online entries and push verification on, submits an online entry for
     * REL-2030-001 from its upcoming page in the size at {@code sizePosition}, shipped and paid by default;
     * returns the entry form.
     */
    private static Activity submitOnline(int sizePosition) {
        // Both flags are set before the page is opened, so the form uses online entry and push
        // verification.
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_online_reservation", true);
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_twilio", true);
        SignedIn.seededCustomer();
        // The page is opened with an already fetched release and no id, unlike the by-id test
        // above.
        Activity page = Screens.launch(ProductUpcomingPDPActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), null,
                LaunchReservationTest.release("REL-2030-001")));
        Activity form = Screens.launch(entryButton(page));
        RecyclerView sizes = form.findViewById(R.id.rv_size);
        assertTrue(Screens.await(() -> sizes.findViewHolderForAdapterPosition(sizePosition) != null));
        sizes.findViewHolderForAdapterPosition(sizePosition).itemView.performClick();
        // Shipping is chosen. The test then waits for the card number to show, because the default
        // payment is loaded only after that.
        form.findViewById(R.id.cb_ship_to_me).performClick();
        assertTrue(Screens.texts(form).toString(), Screens.await(() -> shown(form, R.id.tv_credit_card_number)));
        Screens.click(form, "btn_submit_entry");
        // Submitting asks for confirmation. The entry is sent only after the positive button.
        positive();
        return form;
    }

    /** submitOnline, and the entry is made: the form shows its reveal time. */
    private static void enterOnline(int sizePosition) {
        Activity form = submitOnline(sizePosition);
        // The reveal time is shown only once the server has accepted the entry.
        assertTrue(Screens.alerts(), Screens.await(() -> shown(form, R.id.tv_online_reveal_time)));
    }

    @Test
    public void anOnlineEntryIsVerifiedByPushSubmittedAndCanceled() {
        // Size 8.0, shipped to the customer's default address and paid with the default card.
        enterOnline(1);

        ReleaseCalendarProductWS entered = LaunchReservationTest.release("REL-2030-001");
        assertEquals(Integer.valueOf(2), entered.getReservation().getStatusCode());
        assertEquals("8.0", entered.getReservation().getSelectedSize().getUs());
        assertTrue(entered.getReservation().getOnlineParticipating());
        // Push verification leaves at least one stored factor in the app's verification
        // preferences.
        assertTrue(!RuntimeEnvironment.getApplication().getSharedPreferences("twilio_verify_factors", 0).getAll().isEmpty());

        // The page's button now edits the entry; the form cancels it.
        Activity edit = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), EntrySubmissionActivity.class)
                .putExtra("RELEASE_CALENDAR_PRODUCT", entered));
        assertTrue(Screens.await(() -> shown(edit, R.id.btn_cancel_your_entry)));
        Screens.click(edit, "btn_cancel_your_entry");
        positive();
        // Cancelling is confirmed through a dialog and is asynchronous, so the status code is
        // polled until it reads 4.
        assertTrue(Screens.await(() -> Integer.valueOf(4).equals(LaunchReservationTest.release("REL-2030-001").getReservation().getStatusCode())));
    }

    /** A card added from the entry form's payment sheet (outside core checkout) is saved to the account. */
    @Test
    public void aCardAddedFromTheEntryFormsPaymentSheetIsSaved() {
        SignedIn.seededCustomer();
        Activity card = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AddEditPaymentActivity.class)
                .putExtra("CORE_CHECKOUT_FLOW", false).putExtra("IS_LAUNCH_RESERVATION_FLOW", true).putExtra("NUMBER_PAYMENT_TOTAL", 1));
        ((FormFieldView) card.findViewById(R.id.ffv_card_number)).setText("5555555555554444");
        ((FormFieldView) card.findViewById(R.id.ffv_cc_expiration_date)).setText("12/30");
        ((FormFieldView) card.findViewById(R.id.ffv_cc_security_code)).setText("737");
        Screens.click(card, "button_save_payment_method");
        // The seeded account's card list is expected to reach two entries once the new card is
        // saved.
        assertTrue(Screens.alerts(), Screens.await(() -> shop.server().state().customer(SignedIn.EMAIL).cards.size() == 2));
    }

    @Test
    public void theCalendarShowsADrawnOnlineEntrysResultToConfirm() {
        enterOnline(0);
        // The entry window closes: the server draws, and size 7.0's one pair goes to this entry.
        LaunchReservationTest.seedRelease(shop, "REL-2030-001").addProperty("reservationsEndAt", "2026-01-02T15:00:00Z");
        // Status code 6 is expected right after the window closes, before the calendar is opened.
        assertEquals(Integer.valueOf(6), LaunchReservationTest.release("REL-2030-001").getReservation().getStatusCode());

        FragmentActivity main = ReleaseCalendarTest.releasesTab();
        assertTrue(Screens.await(() -> ReleaseCalendarTest.tab(main, 0).contains("Stridewell Apex")));
        findRow(main.getWindow().getDecorView(), "Stridewell Apex").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // For a drawn entry the same calendar row opens the results screen instead of the upcoming
        // page.
        assertEquals(ReservationResultsActivity.class.getName(), intent.getComponent().getClassName());
        Activity results = Screens.launch(intent);
        assertTrue(Screens.texts(results).toString(), Screens.await(() -> shown(results, R.id.btn_winner_confirm_reservation)));
        Screens.click(results, "btn_winner_confirm_reservation");
        // Confirming is polled on the server until the status code reads 9.
        assertTrue(Screens.await(() -> Integer.valueOf(9).equals(LaunchReservationTest.release("REL-2030-001").getReservation().getStatusCode())));
    }

    /** A resubmission after the pending challenges are approved that the server still answers with a challenge shows its error. */
    @Test
    public void aResubmissionStillAnsweredWithAChallengeShowsTheError() {
        // Counts every entry POST that reaches the server, including resubmissions.
        java.util.concurrent.atomic.AtomicInteger posts = new java.util.concurrent.atomic.AtomicInteger();
        shop.server().wrap("POST", "/zgw/release-reservation/v1/reservations", submit -> request -> {
            posts.incrementAndGet();
            // Each POST is answered with the same pending-challenge error, so approving the
            // challenge cannot lead to success.
            return com.pelvarel.shopserver.ShopServer.Reply.error(400, 90100, "ChallengePending", "Approve the pending verification.");
        });
        submitOnline(1);
        assertTrue(Screens.await(() -> Screens.alerts().contains("Approve the pending verification.")));
        // Exactly two POSTs are expected: the first submission and a single resubmission after
        // approval. The app does not retry again once the second answer is still a challenge.
        assertEquals(2, posts.get());
    }
}
