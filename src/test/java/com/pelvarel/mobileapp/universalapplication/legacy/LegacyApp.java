package com.pelvarel.mobileapp.universalapplication.legacy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.DataMgr;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.shopserver.LegacyApi;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The legacy app's screens as its host activities start them, against the shop server stand-in. */
final class LegacyApp {
    static final String EMAIL = "jordan.miles@example.com";
    static final String PASSWORD = "Kicks2026";

    private LegacyApp() {
    }

    /**
     * A new install (ShopServerRule has pointed the legacy servers' host at the stand-in): nobody
     * signed in, nothing loaded. Returns the stand-in's legacy API state.
     */
    static LegacyApi newInstall(ShopServerRule shop) {
        Context app = RuntimeEnvironment.getApplication();
        // the legacy app keeps the application context statically (BaseActivity.context); a new process has none
        com.pelvarel.mobileapp.base.navigation.BaseActivity.context = app;
        AccountManager.getInstance().logout(app);
        DataMgr dataMgr = DataMgr.getInstance(app);
        dataMgr.setReleaseCalendar(null);
        dataMgr.setStoreLocator(null);
        dataMgr.setLaunchLocator(null);
        return shop.server().state().legacy;
    }

    /** Starts the legacy MainActivity and waits until its splash has opened the first screen. */
    static FragmentActivity start() {
        FragmentActivity main = (FragmentActivity) Screens.launch(Screens.intentFor("com.pelvarel.mobileapp.base.navigation.MainActivity"));
        assertTrue("splash never left", Screens.await(() -> top(main) != null));
        return main;
    }

    /** The screen on top of the activity's stack (null while only the splash shows). */
    static BaseFragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof BaseFragment && f.isVisible() && !(f instanceof com.pelvarel.mobileapp.base.SplashFragment)) {
                return (BaseFragment) f;
            }
        }
        return null;
    }

    /** Waits until a screen of this class is on top and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends BaseFragment> T awaitTop(FragmentActivity activity, Class<T> screen) {
        assertTrue("never reached " + screen.getSimpleName() + ", on " + top(activity),
                Screens.await(() -> screen.isInstance(top(activity))));
        // the legacy activities take the next push only after their screen-change animation (250 ms)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return (T) top(activity);
    }

    /** Signs the seeded web account in on the sign-in screen and waits for the home menu. */
    static FragmentActivity signedIn() {
        FragmentActivity main = start();
        awaitTop(main, com.pelvarel.mobileapp.login.LoginFragment.class);
        type(main, "email_edit_text", EMAIL);
        type(main, "password_edit_text", PASSWORD);
        Screens.click(main, "login_button");
        awaitTop(main, com.pelvarel.mobileapp.home.HomeFragment.class);
        return main;
    }

    /** Starts the legacy app and goes on as a guest ("CONTINUE AS GUEST" on the sign-in screen) to the home menu. */
    static FragmentActivity asGuest() {
        FragmentActivity main = start();
        awaitTop(main, com.pelvarel.mobileapp.login.LoginFragment.class);
        Screens.click(main, "guest_button");
        awaitTop(main, com.pelvarel.mobileapp.home.HomeFragment.class);
        return main;
    }

    /** The pop-up a screen started (PopupActivity with its Screen and arguments), launched as Android would. */
    static FragmentActivity awaitPopup(Activity from) {
        Activity popup = Screens.awaitNext(from);
        assertTrue("no pop-up started", popup instanceof FragmentActivity);
        return (FragmentActivity) popup;
    }

    /** Taps the row of a list screen (settings) whose label is text. */
    static void clickRow(Activity activity, String text) {
        View row = Screens.find(activity.getWindow().getDecorView(), text);
        assertTrue("no row " + text, row != null);
        while (!(row instanceof com.pelvarel.mobileapp.settings.SettingsItem)) row = (View) row.getParent();
        row.findViewById(activity.getResources().getIdentifier("button", "id", activity.getPackageName())).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, String idName, String text) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    static boolean shown(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
