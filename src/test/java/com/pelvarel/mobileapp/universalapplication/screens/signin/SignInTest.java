/*
 * Checks sign-in outcomes. SignedIn.signIn returns the intent that sign-in starts, or null, and
 * WebService reports the app's authenticated flag. The tests cover a good and a wrong password,
 * the guest path from the launch screen, and the form's own refusal of an empty password together
 * with its layout. Each test object gets its own ShopServerRule.
 */
package com.pelvarel.mobileapp.universalapplication.screens.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvarel.mobileapp.universalapplication.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.webservice.services.WebService;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign in against the shop server stand-in, from the Launch screen's SIGN IN. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theSeededCustomerSignsInAndGoesHome() {
        // A good sign-in starts MainActivity and leaves the app authenticated.
        Intent next = SignedIn.signIn(SignedIn.EMAIL, SignedIn.PASSWORD);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals(true, …) compares boxed Booleans, so a null flag would fail instead of
        // throwing.
        assertEquals(true, WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOnSignIn() {
        // The server refuses the password. No screen follows, the alert text carries the server's
        // message, and the app stays signed out.
        Intent next = SignedIn.signIn(SignedIn.EMAIL, "wrong-password");
        assertNull(next);
        String shown = Screens.alerts();
        assertTrue(shown, shown.contains("password is incorrect"));
        assertEquals(false, WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void continueAsGuestGoesHomeSignedOut() {
        Activity launch = Screens.launch(Screens.intentFor("screens.launch.LaunchActivity"));
        // The guest button opens the main screen without signing in.
        Screens.click(launch, "btn_guest");
        Activity home = Screens.next(launch, 0);
        assertTrue(home instanceof MainActivity);
        assertEquals(false, WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anEmptyPasswordIsRefusedByTheForm() {
        Activity launch = Screens.launch(Screens.intentFor("screens.launch.LaunchActivity"));
        Screens.click(launch, "btn_signin");
        Activity screen = Screens.next(launch, 0);
        // The form starts below the toolbar, inside its scroll view, and its fields are as wide as the form.
        int[] bar = new int[2], first = new int[2];
        screen.findViewById(R.id.include_app_bar).getLocationInWindow(bar);
        screen.findViewById(R.id.btn_create_account).getLocationInWindow(first);
        // The first control must start at or below the bar's bottom edge, that is, its y plus its
        // height.
        assertTrue(first[1] >= bar[1] + screen.findViewById(R.id.include_app_bar).getHeight());
        View form = screen.findViewById(R.id.sv_sign_in);
        assertTrue(form.getWidth() > 0);
        // The e-mail field's grandparent is the scroll view, so the field lies inside it, and the
        // two must be equally wide.
        assertEquals(form, screen.findViewById(R.id.ffv_email).getParent().getParent());
        assertEquals(form.getWidth(), screen.findViewById(R.id.ffv_email).getWidth());
        ((FormFieldView) screen.findViewById(R.id.ffv_email)).setText(SignedIn.EMAIL);
        // Only the e-mail is filled in before the tap.
        Screens.click(screen, "btn_sign_in");
        // The form refuses the tap itself: no activity starts, no alert appears, the password
        // field shows an error, and the app stays signed out.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(Screens.alerts(), Screens.alerts().isEmpty());
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.ffv_password).findViewById(R.id.text_input_layout)).getError());
        assertEquals(false, WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication()));
    }
}
