package com.pelvarel.mobileapp.universalapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvarel.mobileapp.webservice.services.WebService;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;

import org.robolectric.RuntimeEnvironment;

/** Signs in through the app's own screens: Launch → SIGN IN → the sign-in form. */
public final class SignedIn {
    /** The customer seeded in the shop server stand-in's seed.json. */
    public static final String EMAIL = "jordan.miles@example.com";
    public static final String PASSWORD = "Sneakers2026!";

    private SignedIn() {
    }

    /** Fills and sends the sign-in form; returns the intent of the screen started next, or null (an alert shows). */
    public static Intent signIn(String email, String password) {
        Activity launch = Screens.launch(Screens.intentFor("screens.launch.LaunchActivity"));
        Screens.click(launch, "btn_signin");
        Activity screen = Screens.next(launch, 0);
        ((FormFieldView) screen.findViewById(R.id.ffv_email)).setText(email);
        ((FormFieldView) screen.findViewById(R.id.ffv_password)).setText(password);
        Screens.forgetStarted(screen);
        String alertsBefore = Screens.alerts();
        Screens.click(screen, "btn_sign_in");
        Intent[] next = new Intent[1];
        Screens.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null || !Screens.alerts().equals(alertsBefore));
        return next[0];
    }

    /** Signs the seeded customer in; fails when the app does not end up signed in. */
    public static void seededCustomer() {
        signIn(EMAIL, PASSWORD);
        if (!WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication())) {
            throw new AssertionError("The seeded customer could not sign in: " + Screens.alerts());
        }
    }
}
