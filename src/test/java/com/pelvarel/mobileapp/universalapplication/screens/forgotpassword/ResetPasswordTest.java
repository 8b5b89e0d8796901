/*
 * Covers forgot-password: the request made from sign-in, the reset deep link, and the new-password
 * form. fillPasswordFromLink opens the reset URL with a token and fills both password fields.
 * setPasswordFromLink also submits and returns the screen that follows. Each test then checks
 * which screen came next, the server's reset token for the seeded customer, and which password
 * SignedIn.signIn accepts.
 */
package com.pelvarel.mobileapp.universalapplication.screens.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvarel.mobileapp.universalapplication.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity;
import com.pelvarel.mobileapp.universalapplication.screens.updatepassword.expiredlinkemail.ExpiredEmailLinkActivity;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;
import com.pelvarel.shopserver.ShopState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password from sign-in, then the reset e-mail's link sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * Each test object gets its own rule instance, and the customer's reset fields are read and
     * set through shop.server().state().
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Opens the reset link and fills the new password and its confirmation; returns the reset screen. */
    private static Activity fillPasswordFromLink(String token, String password, String confirmation) {
        // The link screen must hand on to ForgotPasswordActivity, which also hosts the form for
        // the new password.
        Activity link = Screens.launch(Screens.intentFor("https://www.shop.example/reset-password.html?token=" + token));
        Activity reset = Screens.next(link, 0);
        assertTrue(reset instanceof ForgotPasswordActivity);
        ((FormFieldView) reset.findViewById(R.id.ffv_new_password)).setText(password);
        ((FormFieldView) reset.findViewById(R.id.ffv_confirm_password)).setText(confirmation);
        return reset;
    }

    /** Opens the reset link and sends the new password; returns the screen that follows. */
    private static Activity setPasswordFromLink(String token, String password) {
        // The same password goes into both fields, so only the token decides the outcome.
        return Screens.clickAndAwaitNext(fillPasswordFromLink(token, password, password), "btn_submit");
    }

    @Test
    public void theResetLinkSetsANewPasswordThatSignsIn() {
        // Launch screen, then sign-in, then forgot-password, each reached by tapping its button
        // and taking the started activity.
        Activity launch = Screens.launch(Screens.intentFor("screens.launch.LaunchActivity"));
        Screens.click(launch, "btn_signin");
        Activity signIn = Screens.next(launch, 0);
        Screens.click(signIn, "btn_forgot_password");
        Activity forgot = Screens.next(signIn, 0);
        ((FormFieldView) forgot.findViewById(R.id.ffv_email)).setText(SignedIn.EMAIL);
        Screens.click(forgot, "btn_submit");
        // The request is asynchronous, so the test waits until the server holds a reset token for
        // the customer.
        assertTrue(Screens.await(() -> shop.server().state().resetToken(SignedIn.EMAIL) != null));

        Activity next = setPasswordFromLink(shop.server().state().resetToken(SignedIn.EMAIL), "Laces2027!go");
        assertTrue(next instanceof SignInActivity);
        // A used token is cleared on the server, so the same link cannot set a password twice.
        assertNull("the link is used up", shop.server().state().resetToken(SignedIn.EMAIL));
        // The old password is now refused: signIn returns null when no screen follows.
        assertNull(SignedIn.signIn(SignedIn.EMAIL, SignedIn.PASSWORD));
        assertEquals(MainActivity.class.getName(), SignedIn.signIn(SignedIn.EMAIL, "Laces2027!go").getComponent().getClassName());
    }

    @Test
    public void aConfirmationThatDiffersFromTheNewPasswordIsRefused() {
        // A token is set straight on the server's customer. Its expiry is one hour ahead
        // (3,600,000 ms = 60 × 60 × 1000), so the link is still valid and only the mismatch can
        // cause the refusal.
        ShopState.Customer customer = shop.server().state().customer(SignedIn.EMAIL); // a live link, as the reset e-mail carries
        customer.resetToken = "live-link";
        customer.resetExpiresAt = System.currentTimeMillis() + 3_600_000;
        Activity reset = fillPasswordFromLink("live-link", "Laces2027!go", "Laces2027!gone");
        Screens.click(reset, "btn_submit");
        // The form refuses the tap before any request: the confirmation's error shows, and the server
        // saw no reset (a reset would spend the link and change the password).
        assertEquals(reset.getString(R.string.generic_password_confirm_error),
                String.valueOf(((FormFieldView) reset.findViewById(R.id.ffv_confirm_password)).textInputLayout.getError()));
        // The old password still signs in, and the token is unchanged.
        assertNotNull(SignedIn.signIn(SignedIn.EMAIL, SignedIn.PASSWORD));
        assertEquals("live-link", shop.server().state().resetToken(SignedIn.EMAIL));
    }

    @Test
    public void aLinkThatIsNoLongerValidShowsTheExpiredLinkScreen() {
        // A token the server does not know leads to ExpiredEmailLinkActivity, and the old password
        // keeps working.
        assertTrue(setPasswordFromLink("used-or-unknown", "Laces2027!go") instanceof ExpiredEmailLinkActivity);
        assertNotNull(SignedIn.signIn(SignedIn.EMAIL, SignedIn.PASSWORD));
    }
}
