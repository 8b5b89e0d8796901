/*
 * Covers the legacy account flows: web sign-in and relaunch, a wrong password, forgot password,
 * account creation, three VIP routes, and device phone verification. Each test starts from
 * newInstall, and the server object it returns keeps every request it handled. Assertions read
 * those records alongside AccountManager's shared account state. Flows that open PopupActivity
 * wait for it to finish, then call returnResult so the main screen receives the result the way
 * Android would deliver it.
 */
package com.pelvarel.mobileapp.universalapplication.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.mobileapp.login.AccountFragment;
import com.pelvarel.mobileapp.login.ChooseTVerifyFragment;
import com.pelvarel.mobileapp.login.CompleteVipProfileFragment;
import com.pelvarel.mobileapp.login.CreateAccountFragment;
import com.pelvarel.mobileapp.login.ForgotPasswordFragment;
import com.pelvarel.mobileapp.login.VerifyDevicePhoneNumberFragment;
import com.pelvarel.mobileapp.base.navigation.PopupActivity;
import com.pelvarel.shopserver.LegacyApi;

import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.home.HomeFragment;
import com.pelvarel.mobileapp.login.LoginFragment;
import com.pelvarel.mobileapp.login.LoginPopupFragment;
import com.pelvarel.mobileapp.vip.VipHomeGuestFragment;
import com.pelvarel.mobileapp.vip.VipHomeWebAccountFragment;
import com.pelvarel.mobileapp.login.LinkAccountsFragment;
import com.pelvarel.mobileapp.vip.member_page.VipHomeMemberFragment;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The legacy sign-in (web and VIP), new accounts, forgot password and device phone, against the retailer API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacySignInTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * Set fresh before each test; its collections (password emails, accounts, SMS codes, verified
     * phones) are read after the screens have acted.
     */
    private LegacyApi server;

    @Before
    public void newInstall() {
        server = LegacyApp.newInstall(shop);
    }

    @Test
    public void aWebAccountSignsInAndReachesTheHomeMenu() {
        FragmentActivity main = LegacyApp.start();
        LegacyApp.awaitTop(main, LoginFragment.class);
        LegacyApp.type(main, "email_edit_text", LegacyApp.EMAIL);
        LegacyApp.type(main, "password_edit_text", LegacyApp.PASSWORD);
        Screens.click(main, "login_button");
        LegacyApp.awaitTop(main, HomeFragment.class);
        // Both account numbers come back from the sign-in, so the VIP membership is loaded along
        // with the web account.
        assertEquals("WA100200", AccountManager.getInstance().accountInfo.webAccountNumber);
        assertEquals("VIP5550001", AccountManager.getInstance().accountInfo.vipAccount.vipAccountNumber);
    }

    @Test
    public void aSignedInUserStaysSignedInOverTwoRelaunches() {
        LegacyApp.signedIn();
        // The key from the first sign-in is kept so the relaunch can be shown to reuse it rather
        // than obtain a new one.
        String key = AccountManager.getInstance().accountInfo.oauthKey;
        LegacyApp.awaitTop(LegacyApp.start(), HomeFragment.class); // re-login with the saved key
        assertEquals(key, AccountManager.getInstance().accountInfo.oauthKey);
        // A second relaunch checks that the saved sign-in survives more than one restart.
        LegacyApp.awaitTop(LegacyApp.start(), HomeFragment.class);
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
        // A failed sign-in leaves AccountManager without a web account number.
        assertNull(AccountManager.getInstance().accountInfo.webAccountNumber);
    }

    @Test
    public void forgotPasswordMailsATemporaryPassword() {
        FragmentActivity main = LegacyApp.start();
        LegacyApp.awaitTop(main, LoginFragment.class);
        Screens.click(main, "forgot_password_link");
        // Forgot password opens in a pop-up activity, so its fields are typed into the pop-up
        // rather than into main.
        FragmentActivity popup = LegacyApp.awaitPopup(main);
        LegacyApp.awaitTop(popup, ForgotPasswordFragment.class);
        LegacyApp.type(popup, "email_edit_text", LegacyApp.EMAIL);
        Screens.click(popup, "submit_button");
        assertTrue(Screens.await(() -> Screens.alerts().contains("temporary password has been sent")));
        // The server's first recorded reset request carries the typed email.
        assertEquals(LegacyApp.EMAIL, server.passwordEmails.get(0));
    }

    @Test
    public void turningThePhoneKeepsOneCreateAccountScreenInThePopup() {
        FragmentActivity main = LegacyApp.start();
        LegacyApp.awaitTop(main, LoginFragment.class);
        Screens.click(main, "create_account_button");
        // A one-slot array is used because the lambda may only capture effectively final locals,
        // so the await stores the started intent into the slot.
        android.content.Intent[] started = {null};
        assertTrue(Screens.await(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        // The pop-up is built from the recorded intent because Robolectric does not launch started
        // activities itself; a controller is kept so it can be recreated.
        org.robolectric.android.controller.ActivityController<PopupActivity> popup =
                org.robolectric.Robolectric.buildActivity(PopupActivity.class, started[0]).setup();
        LegacyApp.awaitTop(popup.get(), CreateAccountFragment.class);
        popup.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LegacyApp.top(popup.get()) instanceof CreateAccountFragment);
        // back leaves the pop-up instead of showing the same form again
        assertEquals(1, popup.get().getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("CREATE ACCOUNT", ((TextView) popup.get().findViewById(id(popup.get(), "action_bar_title"))).getText().toString());
    }

    @Test
    public void aNewWebAccountWithVipIsCreatedFromTheFormAndOpensHome() {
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
        // The typed digits "7185550123" are shown formatted as "(718) 555-0123".
        assertEquals("(718) 555-0123", ((TextView) popup.findViewById(id(popup, "phone_number"))).getText().toString());
        // the rest of the form, a birthday from the date picker, then submit
        LegacyApp.type(popup, "first_name", "Ada");
        LegacyApp.type(popup, "last_name", "Lane");
        LegacyApp.type(popup, "address_1", "12 Court St");
        LegacyApp.type(popup, "email", "ada.lane@example.com");
        LegacyApp.type(popup, "password", "Runner77");
        LegacyApp.type(popup, "confirm_password", "Runner77");
        Screens.click(popup, "birth_date_button");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May, and the request below carries it
        // as "05-05-1990".
        picker.updateDate(1990, 4, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its button
        Screens.click(popup, "become_vip"); // with a VIP membership (gender from the spinner)
        Screens.click(popup, "create_account_button");
        // The current alerts text is the failure message, so a rejected form shows why.
        assertTrue(Screens.alerts(), Screens.await(() -> Screens.alerts().contains("Account successfully created.")));
        com.google.gson.JsonObject created = server.accounts.get("ada.lane@example.com");
        assertEquals("05-05-1990", created.get("dateOfBirth").getAsString());
        assertEquals("BROOKLYN", created.getAsJsonObject("address").get("city").getAsString());
        // No gender is chosen in the test, so "M" is whatever the gender spinner starts on.
        assertEquals("M", created.getAsJsonObject("vipCustomer").get("gender").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LegacyApp.awaitTop(popup, AccountFragment.class);
        assertTrue(Screens.texts(popup).contains("Ada Lane"));
        Screens.click(popup, "account_continue_button");
        assertTrue(popup.isFinishing());
        // The pop-up's result is handed to main by hand; only then does main move on to the home
        // menu.
        returnResult(main, popup);
        LegacyApp.awaitTop(main, HomeFragment.class);
    }

    @Test
    public void aVipMemberSignsInFromTheVipPageAndSeesTheMemberPage() {
        FragmentActivity main = LegacyApp.asGuest();
        Screens.click(main, "vip_button");
        LegacyApp.awaitTop(main, VipHomeGuestFragment.class);
        // Called before the click that opens the pop-up, as in each VIP flow here, so awaitPopup
        // picks up the activity this click starts.
        Screens.forgetStarted(main);
        Screens.click(main, "vip_already_vip_button");
        FragmentActivity popup = LegacyApp.awaitPopup(main);
        LegacyApp.awaitTop(popup, LoginPopupFragment.class);
        LegacyApp.type(popup, "email_edit_text", LegacyApp.EMAIL);
        LegacyApp.type(popup, "password_edit_text", LegacyApp.PASSWORD);
        Screens.click(popup, "login_button");
        // A successful sign-in finishes the pop-up on its own, with no extra confirmation.
        assertTrue(Screens.await(popup::isFinishing));
        returnResult(main, popup);
        LegacyApp.awaitTop(main, VipHomeMemberFragment.class);
        assertEquals("VIP5550001", AccountManager.getInstance().accountInfo.vipAccount.vipAccountNumber);
    }

    @Test
    public void aVipSignedUpInStoreCompletesAWebAccount() {
        FragmentActivity main = LegacyApp.asGuest();
        Screens.click(main, "vip_button");
        LegacyApp.awaitTop(main, VipHomeGuestFragment.class);
        Screens.forgetStarted(main);
        Screens.click(main, "vip_continue_button");
        FragmentActivity popup = LegacyApp.awaitPopup(main);
        LegacyApp.awaitTop(popup, CompleteVipProfileFragment.class);
        LegacyApp.type(popup, "complete_vip_profile_last_name", "Chen");
        LegacyApp.type(popup, "complete_vip_profile_email", "riley.chen@example.com");
        LegacyApp.type(popup, "complete_vip_profile_password", "Store2026");
        LegacyApp.type(popup, "complete_vip_profile_confirm_password", "Store2026");
        Screens.click(popup, "complete_vip_profile_next_button");
        assertTrue(Screens.await(popup::isFinishing));
        returnResult(main, popup);
        LegacyApp.awaitTop(main, VipHomeMemberFragment.class);
        // The server records the new account under the typed email and assigns VIP number
        // VIP5550002 to it.
        assertEquals("VIP5550002", server.accounts.get("riley.chen@example.com").getAsJsonObject("vipCustomer").get("vipAccount").getAsString());
    }

    @Test
    public void aWebAccountLinksItsInStoreVipMembership() {
        FragmentActivity main = LegacyApp.start();
        LegacyApp.awaitTop(main, LoginFragment.class);
        // This account signs in without a VIP membership, which is why the VIP button leads to the
        // web-account page rather than the member page.
        LegacyApp.type(main, "email_edit_text", "sam.ortiz@example.com");
        LegacyApp.type(main, "password_edit_text", "Laces2026");
        Screens.click(main, "login_button");
        LegacyApp.awaitTop(main, HomeFragment.class);
        Screens.click(main, "vip_button");
        LegacyApp.awaitTop(main, VipHomeWebAccountFragment.class);
        Screens.forgetStarted(main);
        Screens.click(main, "vip_continue_button");
        FragmentActivity popup = LegacyApp.awaitPopup(main);
        LegacyApp.awaitTop(popup, LinkAccountsFragment.class);
        LegacyApp.type(popup, "number_edit_text", "VIP5550002");
        LegacyApp.type(popup, "email_edit_text", "riley.chen@example.com");
        Screens.click(popup, "link_button");
        assertTrue(Screens.await(popup::isFinishing));
        returnResult(main, popup);
        LegacyApp.awaitTop(main, VipHomeMemberFragment.class);
        // After linking, the signed-in account's VIP number is the one typed into the form.
        assertEquals("VIP5550002", AccountManager.getInstance().accountInfo.vipAccount.vipAccountNumber);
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
        // Sends the keyboard's Done action, which submits the number without a button.
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        LegacyApp.awaitTop(popup, ChooseTVerifyFragment.class);
        // The code is read from what the server recorded for this number, so the test never needs
        // a real text message.
        LegacyApp.type(popup, "verify_code_edit_text", server.smsCodes.get("2125550199"));
        Screens.click(popup, "verify_code_button");
        assertTrue(Screens.await(popup::isFinishing));
        assertEquals("WA100200", server.verifiedPhones.get("2125550199"));
        // A successful check also saves sms_valid as true in the default preferences; reading it
        // with a default of false means a missing key fails the test.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(popup).getBoolean("sms_valid", false));
    }

    /** Hands the finished pop-up's result to the screen that started it, as Android does. */
    private static void returnResult(Activity main, Activity popup) {
        // The pop-up's own intent is passed as the request, so Robolectric can match it to the
        // intent main started and its request code; the result carries no data intent.
        shadowOf(main).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(), null);
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 for an unknown name, which findViewById turns into a null view.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
