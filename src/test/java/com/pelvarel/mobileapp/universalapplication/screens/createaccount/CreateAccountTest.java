/*
 * Exercises the US create-account form reached from the launch screen, and the activation deep
 * link, against the server from ShopServerRule. openForm and set are public static helpers that
 * CompleteAccountTest reuses. openForm fills every field and ticks the terms. Tests then either
 * submit through create, which waits for the success fragment, or change radio buttons and fields
 * first. The server's ShopState customers show what a submission stored, and each field's
 * TextInputLayout shows the form's errors.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import com.pelvarel.mobileapp.universalapplication.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity;
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.success.CreateAccountSuccessFragment;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;
import com.pelvarel.shopserver.ShopState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Create account (US form) from the Launch screen's CREATE ACCOUNT, and its activation link, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {
    /**
     * Each test object gets its own rule instance, and server state is read through
     * shop.server().state().
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Launch → CREATE ACCOUNT, with the US form filled in and its terms accepted. */
    public static Activity openForm(String email) {
        // Launch screen, then the tap on btn_create, then the activity that tap starts, which is
        // the form.
        Activity launch = Screens.launch(Screens.intentFor("screens.launch.LaunchActivity"));
        Screens.click(launch, "btn_create");
        Activity form = Screens.next(launch, 0);
        set(form, R.id.ffv_first_name, "Casey");
        set(form, R.id.ffv_last_name, "Rivera");
        set(form, R.id.ffv_email, email);
        set(form, R.id.ffv_password, "Sneakers2027!");
        set(form, R.id.ffv_dob, "04/12/1995");
        set(form, R.id.ffv_address_zip, "10001");
        set(form, R.id.ffv_phone_number, "2125550147");
        // This is a real click, so it toggles the checkbox; clicking it a second time would untick
        // the terms.
        form.findViewById(R.id.cb_terms_condition).performClick();
        return form;
    }

    /**
     * Casts the view with the given id to FormFieldView. A view of another type throws
     * ClassCastException, and an id not on the screen gives a NullPointerException.
     */
    public static void set(Activity screen, int id, String text) {
        ((FormFieldView) screen.findViewById(id)).setText(text);
    }

    private void register(String email) {
        // Fills the form with the given e-mail and submits it, waiting for success.
        create(openForm(email));
    }

    private static void create(Activity form) {
        // The submit tap goes to the server. Success is the CreateAccountSuccessFragment in
        // fcv_content, and the message shows any alerts when the wait fails.
        Screens.click(form, "btn_create_account");
        assertTrue(Screens.alerts(), Screens.await(() -> ((FragmentActivity) form).getSupportFragmentManager()
                .findFragmentById(R.id.fcv_content) instanceof CreateAccountSuccessFragment));
    }

    private static Activity openLink(String token, String email) {
        // The token and the e-mail go into the activation URL's query. The method returns the
        // activity the link screen starts.
        Activity link = Screens.launch(Screens.intentFor("https://www.shop.example/ViewUserAccountActivation-ActivateAccount?token="
                + token + "&userId=" + email));
        return Screens.next(link, 0);
    }

    @Test
    public void validDataCreatesTheAccountOnTheServerAndShowsSuccess() {
        register("casey.rivera@example.com");
        // A submitted account exists on the server but stays inactive until its link is opened.
        ShopState.Customer created = shop.server().state().customer("casey.rivera@example.com");
        assertNotNull(created);
        assertFalse("waits for its activation e-mail", created.active);
    }

    @Test
    public void theEmailLinkActivatesTheAccountAndTheCustomerCanSignIn() {
        register("casey.rivera@example.com");
        // The token is read from the server's state, in the same way the activation e-mail would
        // carry it.
        Activity activation = openLink(shop.server().state().activationToken("casey.rivera@example.com"), "casey.rivera@example.com");
        Activity signIn = Screens.awaitNext(activation);
        assertTrue(signIn instanceof SignInActivity);
        assertTrue(shop.server().state().customer("casey.rivera@example.com").active);
        assertEquals(MainActivity.class.getName(), SignedIn.signIn("casey.rivera@example.com", "Sneakers2027!").getComponent().getClassName());
    }

    @Test
    public void registerVipWaitsForTheVipNumberAndCreatesAVipAccount() {
        Activity form = openForm("casey.rivera@example.com");
        // become VIP and register VIP sit in one radio group. Tapping the second must uncheck the
        // first and show the VIP number field.
        Screens.click(form, "rb_become_vip");
        Screens.click(form, "rb_register_vip");
        assertFalse(((RadioButton) form.findViewById(R.id.rb_become_vip)).isChecked());
        assertTrue(form.findViewById(R.id.ffv_vip_number_sso).isShown());
        // Submitting with the VIP number empty leaves an error on that field's TextInputLayout.
        Screens.click(form, "btn_create_account");
        assertNotNull(((TextInputLayout) form.findViewById(R.id.ffv_vip_number_sso).findViewById(R.id.text_input_layout)).getError());
        set(form, R.id.ffv_vip_number_sso, "VIP123456");
        // Once the number is set, the same form submits and must store a VIP customer.
        create(form);
        assertTrue(shop.server().state().customer("casey.rivera@example.com").vipUser);
    }

    @Test
    public void skippingVipAfterRegisterVipShowsTheTermsWithoutTheVipRules() {
        Activity form = openForm("casey.rivera@example.com");
        // Choosing register VIP and then skip VIP must bring back the terms text that starts with
        // the general sentence.
        Screens.click(form, "rb_register_vip");
        Screens.click(form, "rb_skip_vip");
        String terms = ((TextView) form.findViewById(R.id.tv_terms_of_use)).getText().toString();
        assertTrue(terms, terms.startsWith("By creating an account"));
    }

    @Test
    public void anInvalidEmailIsRefusedByTheForm() {
        // The address has no top-level domain, so the form's own check refuses it and no customer
        // exists on the server under that address.
        Activity form = openForm("casey.rivera@example");
        Screens.click(form, "btn_create_account");
        CharSequence error = ((TextInputLayout) form.findViewById(R.id.ffv_email).findViewById(R.id.text_input_layout)).getError();
        assertNotNull(error);
        assertNull(shop.server().state().customer("casey.rivera@example"));
    }

    @Test
    public void aOneDigitMonthTypedWithItsSlashGetsOneSlash() {
        Activity form = openForm("casey.rivera@example.com");
        // The FormFieldView's inner EditText is edited directly. Each append fires its text
        // watchers, in the same way one typed character would.
        android.widget.EditText dob = form.findViewById(R.id.ffv_dob).findViewById(R.id.extended_edit_text);
        dob.setText("");
        dob.getText().append("1");
        dob.getText().append("/");
        // Typing 1 and then a slash must give 01 followed by one slash: the month is padded to two
        // digits, and the typed slash is not added after an inserted one.
        assertEquals("01/", dob.getText().toString());
    }
}
