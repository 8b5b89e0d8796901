package com.pelvarel.mobileapp.universalapplication.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.mobileapp.login.ChooseTVerifyFragment;
import com.pelvarel.mobileapp.login.CreateAccountFragment;
import com.pelvarel.mobileapp.login.ForgotPasswordFragment;
import com.pelvarel.mobileapp.login.VerifyDevicePhoneNumberFragment;
import com.pelvarel.mobileapp.base.navigation.PopupActivity;
import com.pelvarel.shopserver.LegacyApi;

import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.home.HomeFragment;
import com.pelvarel.mobileapp.login.LoginFragment;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the legacy MainActivity's sign-in screen (web account) against the retailer API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacySignInTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private LegacyApi server;

    @Before
    public void pointAtServer() throws Exception {
        server = LegacyApp.pointAt(shop);
    }

    @Test
    public void aWebAccountSignsInAndReachesTheHomeMenu() {
        FragmentActivity main = LegacyApp.start();
        LegacyApp.awaitTop(main, LoginFragment.class);
        LegacyApp.type(main, "email_edit_text", LegacyApp.EMAIL);
        LegacyApp.type(main, "password_edit_text", LegacyApp.PASSWORD);
        Screens.click(main, "login_button");
        LegacyApp.awaitTop(main, HomeFragment.class);
        assertEquals("WA100200", AccountManager.getInstance().accountInfo.webAccountNumber);
        assertEquals("VIP5550001", AccountManager.getInstance().accountInfo.vipAccount.vipAccountNumber);
    }

    @Test
    public void aWrongPasswordShowsNoMatchAndStays() {
        FragmentActivity main = LegacyApp.start();
        LegacyApp.awaitTop(main, LoginFragment.class);
        LegacyApp.type(main, "email_edit_text", LegacyApp.EMAIL);
        LegacyApp.type(main, "password_edit_text", "Wrong1234");
        Screens.click(main, "login_button");
        assertTrue(Screens.await(() -> LegacyApp.shown(main, "no_match_text")));
        assertTrue(LegacyApp.top(main) instanceof LoginFragment);
        assertNull(AccountManager.getInstance().accountInfo.webAccountNumber);
    }

    @Test
    public void forgotPasswordMailsATemporaryPassword() {
        FragmentActivity main = LegacyApp.start();
        LegacyApp.awaitTop(main, LoginFragment.class);
        Screens.click(main, "forgot_password_link");
        FragmentActivity popup = LegacyApp.awaitPopup(main);
        LegacyApp.awaitTop(popup, ForgotPasswordFragment.class);
        LegacyApp.type(popup, "email_edit_text", LegacyApp.EMAIL);
        Screens.click(popup, "submit_button");
        assertTrue(Screens.await(() -> Screens.alerts().contains("temporary password has been sent")));
        assertEquals(LegacyApp.EMAIL, server.passwordEmails.get(0));
    }

    @Test
    public void theCreateAccountFormFillsCityAndStateFromTheZip() {
        FragmentActivity main = LegacyApp.start();
        LegacyApp.awaitTop(main, LoginFragment.class);
        Screens.click(main, "create_account_button");
        FragmentActivity popup = LegacyApp.awaitPopup(main);
        LegacyApp.awaitTop(popup, CreateAccountFragment.class);
        LegacyApp.type(popup, "zip", "11201");
        // leaving the zip field looks the city and state up (ziptastic)
        LegacyApp.type(popup, "phone_number", "7185550123");
        assertTrue(Screens.await(() -> "BROOKLYN".equals(((TextView) popup.findViewById(id(popup, "city"))).getText().toString())));
        assertEquals("NY", ((TextView) popup.findViewById(id(popup, "state"))).getText().toString());
        assertEquals("(718) 555-0123", ((TextView) popup.findViewById(id(popup, "phone_number"))).getText().toString());
    }

    @Test
    public void theDevicePhoneIsVerifiedWithTheTextedCode() {
        LegacyApp.signedIn();
        android.content.Intent intent = Screens.intentFor("com.pelvarel.mobileapp.base.navigation.PopupActivity")
                .putExtra("requestCode", PopupActivity.Screen.VERIFY_DEVICE.ordinal());
        FragmentActivity popup = (FragmentActivity) Screens.launch(intent);
        LegacyApp.awaitTop(popup, VerifyDevicePhoneNumberFragment.class);
        EditText phone = popup.findViewById(id(popup, "phone_number"));
        phone.setText("2125550199");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        LegacyApp.awaitTop(popup, ChooseTVerifyFragment.class);
        LegacyApp.type(popup, "verify_code_edit_text", server.smsCodes.get("2125550199"));
        Screens.click(popup, "verify_code_button");
        assertTrue(Screens.await(popup::isFinishing));
        assertEquals("WA100200", server.verifiedPhones.get("2125550199"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(popup).getBoolean("sms_valid", false));
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
