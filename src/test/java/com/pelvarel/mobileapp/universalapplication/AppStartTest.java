/*
 * Drives the app's start-up screens under Robolectric, starting each from the manifest's launcher
 * or a named activity. Timed transitions fire by advancing the main looper's clock in
 * Screens.next, which then launches whatever activity was started. A saved preference decides
 * whether onboarding comes first. A remote configuration value decides whether the launch screen
 * shows a forced update prompt.
 */
package com.pelvarel.mobileapp.universalapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelvarel.mobileapp.core.storage.PrefManager;
import com.pelvarel.mobileapp.universalapplication.screens.launch.LaunchActivity;
import com.pelvarel.mobileapp.universalapplication.screens.onboarding.OnboardingActivity;
import com.pelvarel.mobileapp.universalapplication.screens.secret.SecretActivity;
import com.pelvarel.mobileapp.universalapplication.screens.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The app's start: MyApplication, the launcher, first and later launches, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void firstLaunchGoesFromSplashThroughOnboardingToTheLaunchChoices() {
        // Confirms that Robolectric built the application class the manifest names.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity splash = Screens.launch(Screens.launcher());
        assertTrue(splash instanceof SplashActivity);

        // The clock advances 2500 ms, so the test passes only if the splash moves on within that
        // time.
        Activity onboarding = Screens.next(splash, 2500);
        assertTrue(onboarding instanceof OnboardingActivity);
        ViewPager2 pages = onboarding.findViewById(R.id.view_pager);
        // Onboarding has two pages, and its permission button shows the uppercase text for
        // enabling GPS.
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(onboarding.getString(R.string.onboarding_enable_gps_uppercased),
                ((TextView) onboarding.findViewById(R.id.btn_permission)).getText().toString());

        Screens.click(onboarding, "btn_skip");
        // Zero ms only runs work that is already due, since the skip starts the next screen
        // without a delay.
        Activity launch = Screens.next(onboarding, 0);
        assertTrue(launch instanceof LaunchActivity);
        assertNull("the shipped minimum versions are below the app's: no update prompt", ShadowDialog.getLatestDialog());
        // containsAll allows other buttons and any order, as long as the three launch choices are
        // visible.
        assertTrue(Screens.buttons(launch).containsAll(java.util.Arrays.asList(
                launch.getString(R.string.launch_sign_in), launch.getString(R.string.launch_create_account),
                launch.getString(R.string.launch_continue_as_guest))));
    }

    @Test
    public void aLongPressOnSkipOpensTheSecretScreen() {
        Activity onboarding = Screens.next(Screens.launch(Screens.launcher()), 2500);
        // A long press, not a plain click, leads to the secret screen.
        onboarding.findViewById(R.id.btn_skip).performLongClick();
        assertTrue(Screens.next(onboarding, 0) instanceof SecretActivity);
    }

    @Test
    public void laterLaunchGoesFromSplashStraightToTheHomeTabs() {
        // Marking the first launch as done before starting makes the splash skip onboarding.
        new PrefManager(RuntimeEnvironment.getApplication()).setShownFirstTimeLaunch(true);
        Activity home = Screens.next(Screens.launch(Screens.launcher()), 1000);
        assertTrue(home instanceof MainActivity);
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // At least four tabs, not an exact count.
        assertTrue(tabs.getMenu().size() >= 4);
    }

    @Test
    public void aRequiredVersionAboveTheAppsShowsTheForcedUpdatePrompt() {
        // The required minimum version is set above the app's own version before the launch screen
        // starts.
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.singletonMap("minversion_required", "99.0.0"));
        // A name without a known package prefix gets the application id put in front.
        Screens.launch(Screens.intentFor("screens.launch.LaunchActivity"));
        // Runs the posted version check so that the dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        String message = ((TextView) prompt.findViewById(android.R.id.message)).getText().toString();
        // The text must name both versions, and it is used as the failure message, so a mismatch
        // prints what was shown.
        assertTrue(message, message.contains("6.22.3") && message.contains("99.0.0"));
        // Forced: the only way on is UPDATE, there is no CANCEL.
        assertEquals(View.GONE, prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }
}
