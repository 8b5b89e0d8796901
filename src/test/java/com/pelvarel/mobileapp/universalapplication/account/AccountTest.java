/*
 * Drives the account tab and the profile screens it opens under Robolectric, against a shop server
 * that the rule creates for each test. Tests sign in the seeded customer and open screens through
 * the Screens helpers. They then compare what the screens show with the server's customer record.
 * The edit flows change that record in place, so a Customer read before an edit already holds the
 * new values afterwards. Two tests drive the activity lifecycle by hand through an
 * ActivityController, one to recreate the screen and one to check that Realm instances are closed.
 */
package com.pelvarel.mobileapp.universalapplication.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.pelvarel.mobileapp.universalapplication.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter;
import com.pelvarel.mobileapp.webservice.services.WebService;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;
import com.pelvarel.shopserver.ShopState;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** The account tab and the profile screens it opens: summary, sign out, name, phone and zip. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit creates a new test instance, and so a new rule, for each test method, so seeded and
     * changed server state never carries over between tests.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** The home host with the account tab selected, as the tab bar opens it. */
    public static Activity accountTab() {
        // The selected-item extra carries the account menu id, which is how MainActivity is told
        // which tab to show.
        Intent intent = Screens.intentFor("MainActivity").putExtra(MainActivity.ARG_SELECTED_ITEM, R.id.menu_myaccount);
        return Screens.launch(intent);
    }

    /** Signed in, the account tab then its personal info screen. */
    static Activity personalInfo() {
        SignedIn.seededCustomer();
        Activity main = accountTab();
        // The row is awaited and asserted before the click, so the click never goes to a row that
        // is not yet on screen.
        assertTrue(Screens.await(() -> main.findViewById(R.id.cl_personal_info).isShown()));
        Screens.click(main, "cl_personal_info");
        Activity info = Screens.next(main, 0);
        // Failing here, rather than in the caller, makes a click that opened nothing show up where
        // it happened.
        assertNotNull(info);
        return info;
    }

    static void tapPositive() {
        // Robolectric records the most recently shown dialog, so this acts on whatever dialog the
        // last click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted before the caller checks
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id must name a FormFieldView, or the cast throws ClassCastException.
     */
    static void type(Activity screen, int fieldId, String text) {
        ((FormFieldView) screen.findViewById(fieldId)).setText(text);
    }

    static boolean shows(Activity screen, String text) {
        // All visible texts are joined into one string and searched for a substring, so a short
        // value such as a zip code also matches inside a longer text.
        return Screens.await(() -> Screens.texts(screen).toString().contains(text));
    }

    @Test
    public void theAccountTabShowsTheCustomerAndSignOutReturnsToTheSignedOutState() {
        SignedIn.seededCustomer();
        // This is the server's live record, not a copy, so its fields can be compared directly
        // with what the screen shows.
        ShopState.Customer customer = shop.server().state().customer(SignedIn.EMAIL);

        Activity main = accountTab();
        assertTrue(Screens.texts(main).toString(), shows(main, "Hi, " + customer.firstName));
        // The %,d pattern adds grouping separators in an English locale, so 12345 points must
        // appear as 12,345.
        assertTrue(Screens.texts(main).toString(), shows(main, String.format("%,d", customer.points)));
        // An FLX member sees neither the guest's sign-in buttons nor the offer to join FLX.
        assertFalse(main.findViewById(R.id.btn_myaccount_guest_sign_in).isShown());
        assertFalse(main.findViewById(R.id.btn_flx_join_flx_for_free).isShown());

        Screens.click(main, "tv_signout");
        tapPositive();
        // One second of simulated time lets delayed sign-out work run before authentication is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Screens.await(() -> !WebService.Companion.isAuthenticated(RuntimeEnvironment.getApplication())));

        // A freshly launched tab is used so the guest layout comes from the signed-out state and
        // not from views left over from before.
        Activity again = accountTab();
        assertTrue(Screens.await(() -> again.findViewById(R.id.cl_account_guest).isShown()));
        assertTrue(again.findViewById(R.id.btn_myaccount_guest_sign_in).isShown());
        assertFalse(Screens.texts(again).toString().contains("Hi, " + customer.firstName));
    }

    @Test
    public void nameChangesReachTheServerAndPersonalInfoShowsThem() {
        Activity info = personalInfo();
        ShopState.Customer customer = shop.server().state().customer(SignedIn.EMAIL);
        // The seeded full name must show before the edit, so the later check proves that the name
        // changed.
        assertTrue(Screens.texts(info).toString(), shows(info, "Jordan Miles"));

        Screens.click(info, "cl_user_name");
        Activity name = Screens.next(info, 0);
        type(name, R.id.ffv_user_first_name, "Jordan");
        type(name, R.id.ffv_user_last_name, "Rivera");
        Screens.click(name, "btn_edit_name_update");
        // Screens.alerts() is the failure message, so an error dialog that kept the screen open is
        // printed if it never finishes.
        assertTrue(Screens.alerts(), Screens.await(name::isFinishing));
        assertEquals("Rivera", customer.lastName);

        // A new instance is launched instead of reusing the first one, so the name is read again
        // after the update.
        Activity again = Screens.launch(Screens.intentFor("screens.myaccount.revamp.PersonalInfoActivity"));
        assertTrue(Screens.texts(again).toString(), shows(again, "Jordan Rivera"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theNameEditorIsShownOnceAfterTheScreenIsRecreated() throws Exception {
        SignedIn.seededCustomer();
        Intent intent = Screens.intentFor("screens.editprofile.revamp.EditProfileRevampActivity");
        // The class named in the intent is loaded by reflection so the test holds the
        // ActivityController; setup() takes the activity through create, start and resume.
        ActivityController<Activity> screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // as on a rotation: the restored editor is not joined by a second one
        Activity name = screen.recreate().get();
        // Idling runs the fragment transactions queued during recreation, so an editor added twice
        // would show up in the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) name.findViewById(R.id.frame_layout_content)).getChildCount());
    }

    @Test
    public void zipAndPhoneChangesAreCheckedThenSaved() {
        Activity info = personalInfo();
        ShopState.Customer customer = shop.server().state().customer(SignedIn.EMAIL);

        Screens.click(info, "cl_user_zip_code");
        Activity zip = Screens.next(info, 0);
        type(zip, R.id.ffv_add_edit_zipcode, "1234");
        Screens.click(zip, "btn_save_zipcode");
        // A four-digit zip is rejected: the screen stays open and the server keeps its seeded
        // postal code.
        assertFalse(Screens.await(zip::isFinishing));
        assertEquals("10036", customer.postalCode);
        type(zip, R.id.ffv_add_edit_zipcode, "11201");
        Screens.click(zip, "btn_save_zipcode");
        assertTrue(Screens.alerts(), Screens.await(zip::isFinishing));
        assertEquals("11201", customer.postalCode);

        Activity phone = Screens.launch(Screens.intentFor("screens.editprofile.revamp.EditPhoneRevampActivity"));
        type(phone, R.id.ffv_user_phone_number, "555");
        Screens.click(phone, "btn_edit_phone_update");
        // A three-digit number is rejected, so the seeded number is unchanged right after the
        // click.
        assertEquals("2125550199", customer.phoneNumber);
        type(phone, R.id.ffv_user_phone_number, "2125550123");
        Screens.click(phone, "btn_edit_phone_update");
        assertTrue(Screens.alerts(), Screens.await(phone::isFinishing));
        assertEquals("2125550123", customer.phoneNumber);

        // Both saved values must appear on a newly launched personal info screen.
        Activity again = Screens.launch(Screens.intentFor("screens.myaccount.revamp.PersonalInfoActivity"));
        assertTrue(Screens.texts(again).toString(), shows(again, "11201"));
        assertTrue(Screens.texts(again).toString(), shows(again, "2125550123"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theProfileEditorClosesTheRealmItHeldWhenTheScreenComesBack() throws Exception {
        SignedIn.seededCustomer();
        Intent intent = Screens.intentFor("screens.editprofile.EditProfileActivity");
        ActivityController<Activity> screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        Object editor = ((FragmentActivity) screen.get()).getSupportFragmentManager().findFragmentById(R.id.frame_layout_content);
        // The editor fragment's private field must be named presenter, or getDeclaredField throws
        // NoSuchFieldException.
        Field field = editor.getClass().getDeclaredField("presenter");
        field.setAccessible(true);
        BasePresenter<?> presenter = (BasePresenter<?>) field.get(editor);
        Realm shown = presenter.getRealmInstance();

        // leaving the screen and coming back, then closing it
        screen.pause().stop().restart().start().resume();
        Realm back = presenter.getRealmInstance();
        // The Realm held before leaving must already be closed once the screen is resumed again.
        assertTrue(shown.isClosed());
        screen.pause().stop().destroy();
        // The Realm held after coming back must be closed once the screen is destroyed.
        assertTrue(back.isClosed());
    }
}
