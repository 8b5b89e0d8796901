/*
 * Robolectric tests that drive the saved-card list screen against the shop server rule, checking
 * both what the screens show and what the server's card array holds. Each test signs in and opens
 * the list through openList, sometimes after secondCard has appended a card to the server state.
 * Taps go to rows and buttons, and the tests wait with settled or Screens.await. Adding a card
 * runs list → add form → phone number screen → code screen. The tests pass each child screen's
 * result code and intent back to the screen that started it with receiveResult. The fields list,
 * add, phone, pendingAdd, otpRequest and codeRequest carry those screens and requests between the
 * helpers and the assertions, so codeScreen has to run before any hand-off that reads them.
 */
package com.pelvarel.mobileapp.universalapplication.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.mobileapp.core.storage.PrefManager;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.screens.otp.phonenumber.OtpPhoneNumberActivity;
import com.pelvarel.mobileapp.universalapplication.screens.payment.revamp.PaymentRevampActivity;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Saved cards from My Account (PersonalInfoFragment starts PaymentRevampActivity with a plain
 * intent): the list, adding a card through the one-time-passcode steps, set default, delete, and
 * the rules the form and the server apply.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule
     * object; the tests read and edit its state directly through shop.server().state().
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * Kept so tests can pause and resume the list around a child's result, and so rows() and row()
     * can reach its views.
     */
    private ActivityController<PaymentRevampActivity> list;

    @Test
    public void listsTheSavedCardsWithTheDefaultFirst() {
        // Appended before openList so the list's first load already sees two cards, the seeded
        // default 1111 and the non-default 4444.
        secondCard();
        openList();
        // The list loads after the screen is set up, and rows() reads 0 until the recycler is
        // visible with an adapter, so the count has to be polled.
        assertTrue(settled(() -> rows() == 2));
        assertEquals("Card ending in 1111", rowText(0));
        assertEquals("Card ending in 4444", rowText(1));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_default_payment).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_default_payment).getVisibility());
    }

    @Test
    public void addsACardAfterTheTextedCodeIsEntered() {
        // null means the code the server actually stored is entered, so the OTP step passes.
        Activity form = addFormThroughOtp(null);
        fillCard(form, "5555555555554444");
        Screens.click(form, "button_save_payment_method");
        // Saved; a customer without addresses is reminded to add one first.
        assertTrue(Screens.await(() -> form.isFinishing() || Screens.alerts().contains("Your card has been added")));
        // Either outcome passes the wait; when the alert is up instead of the form closing, its
        // positive button is pressed before the server is checked.
        if (!form.isFinishing()) clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, cards().size());
        // The form's result goes to the list, which comes back to the front and reloads.
        list.pause();
        // pendingAdd.intent is the request the list made for the add form; delivering it between
        // pause and resume follows Android's order, where a result arrives before onResume, which
        // then reloads the list.
        shadowOf(list.get()).receiveResult(pendingAdd.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        list.resume();
        // The server keeps the seeded card at index 0 and appends the new one.
        assertEquals("4444", lastFour(cards().get(1)));
        assertTrue(settled(() -> rows() == 2 && "Card ending in 4444".equals(rowText(1))));
    }

    @Test
    public void aWrongCodeIsRefusedAndNoCardIsAdded() {
        // A fixed code instead of the stored one; addFormThroughOtp still returns the add form,
        // and the refusal only shows when the card is saved.
        Activity form = addFormThroughOtp("000000");
        fillCard(form, "5555555555554444");
        Screens.click(form, "button_save_payment_method");
        assertTrue(Screens.await(() -> Screens.alerts().contains("verification code is incorrect")));
        assertEquals(1, cards().size());
    }

    @Test
    public void closingTheCodeScreenGoesBackToThePhoneNumberScreen() {
        Activity code = codeScreen();
        Screens.click(code, "btn_close");
        assertTrue(code.isFinishing());
        // The close result is handed to the phone number screen exactly as an entered code would
        // be, so only the result itself decides what happens next.
        shadowOf(phone).receiveResult(codeRequest.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        // No code was entered: the phone number screen stays for another try, the add form waits.
        assertFalse(phone.isFinishing());
        assertFalse(add.isFinishing());
    }

    @Test
    public void setsAnotherCardAsDefaultThenDeletesTheOldOne() {
        secondCard();
        openList();
        assertTrue(settled(() -> rows() == 2));
        // Row 1 is the 4444 card; once it is the default, the list shows it first.
        row(1).findViewById(R.id.btn_set_default_payment).performClick();
        assertTrue(settled(() -> rows() == 2 && "Card ending in 4444".equals(rowText(0))));
        // The server array keeps its order, so index 1 is still 4444 and only the flags have
        // swapped.
        assertTrue(cards().get(1).getAsJsonObject().get("defaultPayment").getAsBoolean());
        assertFalse(cards().get(0).getAsJsonObject().get("defaultPayment").getAsBoolean());

        // After the reorder, row 1 holds the old 1111 card, which is no longer the default and so
        // may be deleted, leaving only 4444 on the server.
        row(1).findViewById(R.id.btn_delete_payment).performClick();
        assertTrue(settled(() -> rows() == 1));
        assertEquals(1, cards().size());
        assertEquals("4444", lastFour(cards().get(0)));
    }

    @Test
    public void theDefaultCardCannotBeDeletedWhileOthersExist() {
        secondCard();
        openList();
        assertTrue(settled(() -> rows() == 2));
        // Row 0 is the default while 4444 also exists, so the delete is refused with an alert and
        // the server keeps both cards.
        row(0).findViewById(R.id.btn_delete_payment).performClick();
        assertTrue(Screens.await(() -> Screens.alerts().contains("Your default card cannot be deleted")));
        assertEquals(2, cards().size());
    }

    @Test
    public void deletingACardWithoutAnIdLeavesNoLoadingShown() {
        secondCard();
        // The server copy loses its id before the list loads, so the row for 4444 is built from a
        // card with no id.
        cards().get(1).getAsJsonObject().remove("id");
        openList();
        assertTrue(settled(() -> rows() == 2));
        row(1).findViewById(R.id.btn_delete_payment).performClick();
        assertTrue(settled(() -> rows() == 2));
        // The shimmer frame is the loading overlay; it has to be hidden again even though the
        // delete made no change.
        assertEquals(View.GONE, list.get().findViewById(R.id.frame_layout_shimmer).getVisibility());
    }

    @Test
    public void theEditScreenDeletesACardOnceConfirmed() {
        secondCard();
        Activity screen = openList();
        assertTrue(settled(() -> rows() == 2));
        row(1).performClick();
        // A row tap starts the edit screen for a result; it is launched from the recorded intent.
        Activity card = Screens.launch(shadowOf(screen).getNextStartedActivityForResult().intent);
        assertTrue(Screens.texts(card).contains("Card ending in 4444"));
        Screens.click(card, "btn_delete_payment_card");
        // Positive button of the confirmation dialog.
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.await(card::isFinishing));
        assertEquals(1, cards().size());
        // Only the seeded 1111 card is left.
        assertEquals("1111", lastFour(cards().get(0)));
    }

    @Test
    public void anInvalidCardNumberIsRefused() {
        Activity screen = openList();
        assertTrue(settled(() -> rows() == 1));
        Screens.click(screen, "button_add_card_payment_method_list");
        // Without the OTP feature the form opens at once.
        Activity form = launchForResult(screen);
        // Four digits fail the form's own check, so the form shows an inline error, stays open and
        // sends nothing.
        fillCard(form, "1234");
        Screens.click(form, "button_save_payment_method");
        assertTrue(Screens.texts(form).contains("Please enter a valid card number."));
        assertFalse(form.isFinishing());

        // Passes the form's pattern, fails the check digit on the server.
        fillCard(form, "5555555555554445");
        Screens.click(form, "button_save_payment_method");
        assertTrue(Screens.await(() -> Screens.alerts().contains("The card number is not valid.")));
        // The server refused the number, so it still holds only the seeded card.
        assertEquals(1, cards().size());
    }

    // ---------------------------------------------------------------- helpers

    private Activity add;
    /**
     * The phone number screen the add form started; set by codeScreen and needed for the result
     * hand-offs.
     */
    private Activity phone;
    /**
     * The request the add form made for the phone number screen; its intent sends the phone
     * screen's result back to the add form.
     */
    private IntentForResult otpRequest;
    /**
     * The request the phone number screen made for the code screen; its intent sends the code
     * screen's result back to the phone screen.
     */
    private IntentForResult codeRequest;

    /** Signs in, opens the list and the add form, enters the phone number and opens the code screen. */
    private Activity codeScreen() {
        Activity screen = openList();
        // Set before the add button is tapped; with it on, the add form starts the phone number
        // screen first, as the assertion below checks.
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_otp", true);
        assertTrue(settled(() -> rows() == 1));
        Screens.click(screen, "button_add_card_payment_method_list");
        // Recorded so a test can later return the add form's result to the list.
        pendingAdd = shadowOf(screen).getNextStartedActivityForResult();
        add = Screens.launch(pendingAdd.intent);
        otpRequest = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(OtpPhoneNumberActivity.class.getName(), otpRequest.intent.getComponent().getClassName());
        phone = Screens.launch(otpRequest.intent);
        ((FormFieldView) phone.findViewById(R.id.ffv_phone_number)).setText("2125550199");
        Screens.click(phone, "btn_send_code");
        // The server's confirmation alert; its positive button leads the phone screen to start the
        // code screen.
        assertTrue(Screens.await(() -> Screens.alerts().contains("We sent a 6-digit code")));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        codeRequest = shadowOf(phone).getNextStartedActivityForResult();
        return Screens.launch(codeRequest.intent);
    }

    /** codeScreen, then the texted code (or wrongCode) is entered and the add form comes back. */
    private Activity addFormThroughOtp(String wrongCode) {
        Activity code = codeScreen();
        // The code the server stored for the customer when it was sent.
        String sent = shop.server().state().payments.otpFor(SignedIn.EMAIL);
        ((FormFieldView) code.findViewById(R.id.ffv_verification_code)).setText(wrongCode != null ? wrongCode : sent);
        Screens.click(code, "btn_enter_code");
        // The code screen closes on entry whether the code is right or wrong; the wrong-code test
        // also passes here.
        assertTrue(code.isFinishing());
        // The results travel back: code entry → phone number → add form.
        shadowOf(phone).receiveResult(codeRequest.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        // With a code entered the phone screen finishes, unlike when the code screen is closed.
        assertTrue(phone.isFinishing());
        shadowOf(add).receiveResult(otpRequest.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        // Lets the add form handle the result and show its card fields before fillCard writes to
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    /**
     * The list's request for the add form; set by codeScreen or launchForResult and read when the
     * add result goes back to the list.
     */
    private IntentForResult pendingAdd;

    /**
     * Takes the next activity `from` started for a result, records the request and launches it.
     */
    private Activity launchForResult(Activity from) {
        pendingAdd = shadowOf(from).getNextStartedActivityForResult();
        return Screens.launch(pendingAdd.intent);
    }

    /**
     * Expiry 12/30 and code 737 are fixed, so only the card number decides whether a save is
     * accepted.
     */
    private static void fillCard(Activity form, String number) {
        ((FormFieldView) form.findViewById(R.id.ffv_card_number)).setText(number);
        ((FormFieldView) form.findViewById(R.id.ffv_cc_expiration_date)).setText("12/30");
        ((FormFieldView) form.findViewById(R.id.ffv_cc_security_code)).setText("737");
    }

    /** The list as the account screen opens it; it comes back to the front after a child screen (onResume reloads). */
    private Activity openList() {
        SignedIn.seededCustomer();
        // setup() runs the list through create, start and resume, which starts its first load.
        list = Robolectric.buildActivity(PaymentRevampActivity.class,
                Screens.intentFor("screens.payment.revamp.PaymentRevampActivity")).setup();
        return list.get();
    }

    /**
     * Each poll first runs 20 ms of the main looper, so posted and delayed work on the UI thread
     * runs before the condition is read; returns Screens.await's result.
     */
    private boolean settled(BooleanSupplier condition) {
        return Screens.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private RecyclerView recycler() {
        return list.get().findViewById(R.id.rv_list_payment);
    }

    private int rows() {
        RecyclerView rv = recycler();
        // 0 while the recycler is hidden or has no adapter, so a count only means something once
        // the list is shown.
        return rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : 0;
    }

    /** The row of item i, scrolled into view as a user would. */
    private View row(int i) {
        RecyclerView rv = recycler();
        // Scroll, run the looper, then measure and lay out at the current size so the holder for
        // position i is bound; without this pass a just-scrolled position may have no holder yet.
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private String rowText(int i) {
        // Reads the number label of row i, for example "Card ending in 4444".
        return ((android.widget.TextView) row(i).findViewById(R.id.tv_card_number)).getText().toString();
    }

    /**
     * The tests edit this array in place to seed or change cards before the list loads.
     */
    private JsonArray cards() {
        return shop.server().state().customer(SignedIn.EMAIL).cards;
    }

    private static String lastFour(JsonElement card) {
        return card.getAsJsonObject().get("cardNumberLastFour").getAsString();
    }

    /** A second, non-default card saved earlier (the seeded customer has one default Visa). */
    private void secondCard() {
        // defaultPayment false keeps the seeded card as default; the id is what a delete sends.
        JsonObject card = new JsonObject();
        card.addProperty("id", "card-mc-4444");
        card.addProperty("cardType", "master");
        card.addProperty("cardTypeName", "Mastercard");
        card.addProperty("cardNumberLastFour", "4444");
        card.addProperty("expiryMonth", "11");
        card.addProperty("expiryYear", "2030");
        card.addProperty("defaultPayment", false);
        card.addProperty("modifiedDate", "Feb 01 2026 10:00:00");
        cards().add(card);
    }

    /**
     * The latest dialog may be an AppCompat or a framework AlertDialog, and each has its own
     * getButton; after the click the looper runs so the handler's posted work finishes.
     */
    private static void clickAlert(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
