package com.pelvarel.mobileapp.universalapplication.screens.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
        Intent next = SignedIn.signIn(SignedIn.EMAIL, SignedIn.PASSWORD);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOnSignIn() {
        Intent next = SignedIn.signIn(SignedIn.EMAIL, "wrong-password");
        assertNull(next);
        String shown = Screens.alerts();
        assertTrue(shown, shown.contains("password is incorrect"));
        assertEquals(false, WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void continueAsGuestGoesHomeSignedOut() {
        Activity launch = Screens.launch(Screens.intentFor("screens.launch.LaunchActivity"));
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
        ((FormFieldView) screen.findViewById(R.id.ffv_email)).setText(SignedIn.EMAIL);
        Screens.click(screen, "btn_sign_in");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(Screens.alerts(), Screens.alerts().isEmpty());
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.ffv_password).findViewById(R.id.text_input_layout)).getError());
        assertEquals(false, WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication()));
    }
}
