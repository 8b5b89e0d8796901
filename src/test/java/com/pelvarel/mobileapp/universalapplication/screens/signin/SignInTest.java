package com.pelvarel.mobileapp.universalapplication.screens.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvarel.mobileapp.universalapplication.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.webservice.services.WebService;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign in against the shop server stand-in, from the Launch screen's SIGN IN. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private Intent signIn(String email, String password) throws InterruptedException {
        Activity launch = Screens.launch(Screens.intentFor("screens.launch.LaunchActivity"));
        Screens.click(launch, "btn_signin");
        Activity screen = Screens.next(launch, 0);
        ((FormFieldView) screen.findViewById(R.id.ffv_email)).setText(email);
        ((FormFieldView) screen.findViewById(R.id.ffv_password)).setText(password);
        Screens.click(screen, "btn_sign_in");
        // The answer comes back from the server on another thread, then on the main looper:
        // either the next screen starts or an alert tells what went wrong.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
            if (!alertTexts().isEmpty()) return null;
            Thread.sleep(50);
        }
        return null;
    }

    private static String alertTexts() {
        String shown = "";
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && message.getText().length() > 0) shown += message.getText() + "\n";
        }
        return shown;
    }

    @Test
    public void theSeededCustomerSignsInAndGoesHome() throws Exception {
        Intent next = signIn("jordan.miles@example.com", "Sneakers2026!");
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOnSignIn() throws Exception {
        Intent next = signIn("jordan.miles@example.com", "wrong-password");
        assertNull(next);
        String shown = alertTexts();
        assertTrue(shown, shown.contains("password is incorrect"));
        assertEquals(false, WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication()));
    }
}
