/*
 * Follows an account that the server already holds for EMAIL through the app's verify-and-complete
 * flow. It goes through the create-account form from CreateAccountTest.openForm, the verify
 * screen's resend, the activation link opened as a deep link, and the completion form. It then
 * checks the server's customer record and a sign-in with the new password. A second test builds
 * the activation screen straight from an intent that carries an expired link, recreates it, and
 * checks that the action bar title and the toolbar icon survive.
 */
package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelvarel.mobileapp.universalapplication.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountTest;
import com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.success.CompleteAccountSuccessFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An account made in store (SSO, seeded as taylor.brooks@example.com) is verified and completed in the app. */
@RunWith(RobolectricTestRunner.class)
public class CompleteAccountTest {
    /**
     * Must match the in-store account the server seeds. The form, both links and every server
     * lookup in this class key on it.
     */
    private static final String EMAIL = "taylor.brooks@example.com";

    /**
     * A new rule instance comes with each test object, and tests read the server through
     * shop.server().
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void verifyInfoThenTheEmailLinkCompletesTheAccountAndItSignsIn() {
        // Create account with the in-store account's e-mail: the app asks to verify it.
        Activity form = CreateAccountTest.openForm(EMAIL);
        // The tap on create-account is expected to start the verify screen rather than create a
        // new account, because the e-mail is already known.
        Activity verify = Screens.clickAndAwaitNext(form, "btn_create_account");
        assertTrue(verify instanceof CompleteAccountActivity);
        assertEquals(EMAIL, ((TextView) verify.findViewById(R.id.tv_email)).getText().toString());
        // The first token is captured before resend, so the await can see the server issue a
        // different one. equals is called on the captured value, so that value has to be non-null.
        String sent = shop.server().state().activationToken(EMAIL);
        Screens.click(verify, "btn_resend_email");
        assertTrue(Screens.await(() -> !sent.equals(shop.server().state().activationToken(EMAIL))));

        // The e-mail's link activates it; completing it online sets its password.
        Activity link = Screens.launch(Screens.intentFor("https://www.shop.example/ViewUserAccountActivation-ActivateAccount?token="
                + shop.server().state().activationToken(EMAIL) + "&userId=" + EMAIL));
        // The link screen is followed to the activity it starts, and that one is awaited to the
        // next, which must be the completion screen.
        Activity complete = Screens.awaitNext(Screens.next(link, 0));
        assertTrue(complete instanceof CompleteAccountActivity);
        // CreateAccountTest.set fills each FormFieldView; a password, ZIP and phone are what this
        // form is given before submitting.
        CreateAccountTest.set(complete, R.id.ffv_password, "Court2027!side");
        CreateAccountTest.set(complete, R.id.ffv_address_zip, "10001");
        CreateAccountTest.set(complete, R.id.ffv_phone_number, "2125550147");
        Screens.click(complete, "btn_complete_account");
        // Completion shows CompleteAccountSuccessFragment in frame_layout_content. The message
        // carries any alerts shown, so a server error is visible when the wait fails.
        assertTrue(Screens.alerts(), Screens.await(() -> ((FragmentActivity) complete).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_content) instanceof CompleteAccountSuccessFragment));
        // The server must mark the in-store account as completed, and signing in with the password
        // set above must reach MainActivity.
        assertTrue(shop.server().state().customer(EMAIL).ssoComplete);
        assertEquals(MainActivity.class.getName(), SignedIn.signIn(EMAIL, "Court2027!side").getComponent().getClassName());
    }

    @Test
    public void theActivationScreenKeepsItsTitleAndCloseIconWhenRecreated() {
        // The deep-link URL goes in the deep_link_data extra of an explicit intent for
        // CompleteAccountActivity, so the test skips the link-routing screen.
        android.content.Intent link = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CompleteAccountActivity.class)
                .putExtra("deep_link_data", "https://www.shop.example/ViewUserAccountActivation-ActivateAccount?token=expired&userId=" + EMAIL);
        // setup runs the activity to resumed, then recreate rebuilds it, so every check below
        // reads the rebuilt instance.
        CompleteAccountActivity activate = org.robolectric.Robolectric.buildActivity(CompleteAccountActivity.class, link).setup().recreate().get();
        assertNotNull(activate.getSupportActionBar());
        // the expired link's answer names the screen "Link not valid" in that same bar
        assertTrue(String.valueOf(activate.getSupportActionBar().getTitle()),
                Screens.await(() -> "Link not valid".equals(String.valueOf(activate.getSupportActionBar().getTitle()))));
        // The close icon is the toolbar's navigation icon, and it must be set again on the rebuilt
        // screen.
        assertNotNull(((androidx.appcompat.widget.Toolbar) activate.findViewById(R.id.toolbar)).getNavigationIcon());
    }
}
