/*
 * Drives the older home menu's screens through Robolectric, each test starting from a fresh
 * install against the server that the JUnit rule provides. Location tests share two helpers:
 * gpsAllowed grants the permissions and turns GPS on, and fix builds the GPS readings that are
 * pushed to the shadowed LocationManager. Two Geocoder shadows stand in for the platform geocoder,
 * and only in tests that list them in @Config. ZipGeocoder answers forward zip lookups, and
 * StreetGeocoder answers reverse lookups while recording whether any ran on the main looper.
 * Because that flag is static, each test that uses it clears it first.
 */
package com.pelvarel.mobileapp.universalapplication.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.mobileapp.launch_locator.LaunchLocatorFragment;
import com.pelvarel.mobileapp.launch_locator.LaunchStoresListFragment;
import com.pelvarel.mobileapp.release_calendar.ProductDetailFragment;
import com.pelvarel.mobileapp.release_calendar.ReleaseCalendarFragment;
import com.pelvarel.mobileapp.shoemoji.fragment.ShoemojiFragment;
import com.pelvarel.mobileapp.store_locator.StoreDetailsFragment;
import com.pelvarel.mobileapp.store_locator.StoreLocatorFragment;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.Locale;

/** The legacy home menu's release calendar (product detail, launch locator), store locator and shoemoji. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Before
    public void newInstall() {
        // Runs before every test, so no test depends on screens, sign-in or data left over from
        // another.
        LegacyApp.newInstall(shop);
    }

    @Test
    @Config(shadows = ZipGeocoder.class)
    public void theReleaseCalendarOpensAProductAndItsLaunchLocator() {
        FragmentActivity main = LegacyApp.signedIn();
        Screens.click(main, "release_calendar_button");
        ReleaseCalendarFragment calendar = LegacyApp.awaitTop(main, ReleaseCalendarFragment.class);
        // Views are found by resource name through id(), so a renamed layout id fails here as a
        // null view.
        ListView list = calendar.getView().findViewById(id(main, "product_list"));
        // December 2026 (the test clock's month) has one launch: H5678001 on the 20th
        assertEquals(1, list.getAdapter().getCount());
        // Builds a fresh row from the adapter rather than reading an on-screen child, so the row's
        // click listeners are tested without needing the list to be laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(row.findViewById(id(main, "releases_launch_locator_image")).getVisibility() == View.VISIBLE);
        // A plain tap on the row opens the product detail; the launch-locator icon inside the same
        // row is a separate target, clicked below.
        row.performClick();
        ProductDetailFragment detail = LegacyApp.awaitTop(main, ProductDetailFragment.class);
        assertEquals("COURT LEGEND MID", text(detail.getView(), main, "product_name"));

        // The same detached row is reused after the detail screen has opened, so its icon listener
        // still fires and pushes the launch locator on top.
        row.findViewById(id(main, "releases_launch_locator_image")).performClick();
        LegacyApp.awaitTop(main, LaunchLocatorFragment.class);
        // "00000" is none of ZipGeocoder's three zips, so the lookup gets an empty list, which the
        // screen reports as an invalid zip.
        LegacyApp.type(main, "location_edit_text", "00000");
        Screens.click(main, "search_button");
        assertTrue(Screens.await(() -> Screens.alerts().contains("Please enter a valid lower 48 U.S. zip code")));
        // H5678001 launches only at Michigan Avenue (Chicago): stores near Times Square carry none
        LegacyApp.type(main, "location_edit_text", "10036");
        Screens.click(main, "search_button");
        // An empty result shows the in-screen no_results_found view rather than an alert.
        assertTrue(Screens.await(() -> LegacyApp.shown(main, "no_results_found")));
        // ZipGeocoder turns "60611" into 41.8925, -87.6262; only this search reaches the result
        // list, whose items_layout holds one child per store.
        LegacyApp.type(main, "location_edit_text", "60611");
        Screens.click(main, "search_button");
        LaunchStoresListFragment launchStores = LegacyApp.awaitTop(main, LaunchStoresListFragment.class);
        LinearLayout items = launchStores.getView().findViewById(id(main, "items_layout"));
        assertEquals(1, items.getChildCount());
        assertTrue(Screens.texts(main).contains("PELVAREL MICHIGAN AVENUE"));
    }

    @Test
    public void theLaunchLocatorsLocateButtonTakesItsLoadingScreenDownOnTheFix() {
        // Permissions and GPS are set before the screen opens, because the screen asks for its fix
        // while opening.
        LocationManager locations = gpsAllowed();
        FragmentActivity main = LegacyApp.signedIn();
        Screens.click(main, "release_calendar_button");
        ReleaseCalendarFragment calendar = LegacyApp.awaitTop(main, ReleaseCalendarFragment.class);
        ListView list = calendar.getView().findViewById(id(main, "product_list"));
        list.getAdapter().getView(0, null, list).findViewById(id(main, "releases_launch_locator_image")).performClick();
        LegacyApp.awaitTop(main, LaunchLocatorFragment.class);
        // the fix the screen asks for as it opens
        shadowOf(locations).simulateLocation(fix(40.758, -73.985));
        // The first fix must take down the opening loading screen; otherwise the check after
        // navigate could not tell a new loading screen from the old one.
        assertTrue(Screens.await(() -> !LegacyApp.shown(main, "loading_screen")));
        // Navigate asks for a new fix, so the loading screen is expected again right away, before
        // any location arrives.
        Screens.click(main, "navigate_button");
        assertTrue(LegacyApp.shown(main, "loading_screen"));
        // The second fix differs slightly from the first, so it reaches the screen as a new
        // reading rather than a repeat.
        shadowOf(locations).simulateLocation(fix(40.759, -73.984));
        assertTrue("the loading screen stayed up", Screens.await(() -> !LegacyApp.shown(main, "loading_screen")));
    }

    /** Location allowed, with GPS on. */
    private static LocationManager gpsAllowed() {
        // Both fine and coarse are granted so that screens checking either one proceed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Marks GPS as enabled on the shadow so screens that check the provider before asking for
        // updates go on to listen.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locations;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamps the fix with the current wall-clock time instead of leaving it at zero.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The device's geocoder for the zip codes typed, no place for others (Robolectric 4.18's answers no place names). */
    @Implements(Geocoder.class)
    public static class ZipGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String place, int max) {
            // Only these three zips resolve; any other name, such as "00000", gets an empty list,
            // and the max argument is ignored.
            if (!place.equals("60611") && !place.equals("10036") && !place.equals("59101")) return List.of();
            Address address = new Address(Locale.US);
            address.setLatitude("60611".equals(place) ? 41.8925 : "59101".equals(place) ? 45.7833 : 40.7570);
            address.setLongitude("60611".equals(place) ? -87.6262 : "59101".equals(place) ? -108.5007 : -73.9860);
            return List.of(address);
        }
    }

    @Test
    public void theStoreLocatorListsTheStoresNearTheDeviceAndOpensOne() {
        LocationManager locations = gpsAllowed();
        FragmentActivity main = LegacyApp.asGuest();
        Screens.click(main, "store_locator_button");
        StoreLocatorFragment stores = LegacyApp.awaitTop(main, StoreLocatorFragment.class);
        // Navigate is tapped before the fix is simulated, so the screen is already listening when
        // the reading is delivered.
        Screens.click(main, "navigate_button");
        shadowOf(locations).simulateLocation(fix(40.758, -73.985));
        LinearLayout items = stores.getView().findViewById(id(main, "items_layout"));
        // the fix's address also fills the search box, which may start a second download that clears the first's stores
        com.pelvarel.mobileapp.data.DataMgr data = com.pelvarel.mobileapp.data.DataMgr.getInstance(main);
        // Waits on both the rows and DataMgr's stored result, since the rows alone could belong to
        // a download that is later cleared.
        assertTrue(Screens.await(() -> items.getChildCount() > 0 && data.getStoreLocator() != null));
        // nearest first
        assertEquals("Pelvarel Times Square", data.getStoreLocator().getStoreLocatorStores().get(0).getName());
        // each row is titled with its store's division
        assertEquals("PELVAREL", text(items.getChildAt(0), main, "store_title"));
        items.getChildAt(0).performClick();
        // Runs the work that the row click posted to the main looper, so the details fragment
        // transaction happens before awaitTop looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        StoreDetailsFragment details = LegacyApp.awaitTop(main, StoreDetailsFragment.class);
        assertEquals("Pelvarel Times Square", text(details.getView(), main, "store_details_name"));
    }

    @Test
    @Config(shadows = ZipGeocoder.class)
    public void aStoreSearchWithNoStoreNearTakesItsLoadingScreenDown() {
        FragmentActivity main = LegacyApp.asGuest();
        Screens.click(main, "store_locator_button");
        LegacyApp.awaitTop(main, StoreLocatorFragment.class);
        // Billings, Montana: no store within the search's 35 miles
        LegacyApp.type(main, "location_edit_text", "59101");
        Screens.click(main, "search_button");
        // The alert wording is the app's generic failure message, shown when the search comes back
        // empty for this zip.
        assertTrue(Screens.await(() -> Screens.alerts().contains("We were unable to process your request.")));
        // Checked right after the alert appears with no further wait, so the loading screen has to
        // be gone by the time the alert shows.
        assertTrue("the loading screen stayed up", !LegacyApp.shown(main, "loading_screen"));
    }

    @Test
    public void theShoemojiButtonOpensTheShoemojiScreen() {
        FragmentActivity main = LegacyApp.asGuest();
        // every tile of the home menu is a button a user can read
        assertTrue(Screens.buttons(main).toString(), Screens.buttons(main).containsAll(List.of("RELEASE CALENDAR", "STORE LOCATOR",
                "SHOP", "VIP", "LAUNCH LOCATOR", "MORE", "CONTACT", "FAQs", "SHOEMOJI")));
        // and the logo and each tile's icon show before any tap
        for (String image : List.of("logo", "release_calendar", "store_locator", "shop", "vip", "launch_locator", "more", "contact", "faqs", "shoemoji")) {
            // A width above zero means each image view has been laid out with a size; an id
            // missing from the layout fails here as a null view.
            assertTrue(image, main.findViewById(id(main, image + "_image")).getWidth() > 0);
        }
        Screens.click(main, "shoemoji_button");
        LegacyApp.awaitTop(main, ShoemojiFragment.class);
        assertTrue(LegacyApp.shown(main, "edit_text"));
    }

    @Test
    public void turningThePhoneKeepsTheHomeMenuWithoutTheSplash() {
        org.robolectric.android.controller.ActivityController<com.pelvarel.mobileapp.base.navigation.MainActivity> controller = guestHome();
        // recreate destroys and rebuilds the activity the way a configuration change does; idling
        // the main looper then runs the restore work the rebuild posts.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Every fragment in the manager is checked, not just the top one, so a splash restored
        // underneath the menu also fails the test.
        for (android.support.v4.app.Fragment shown : controller.get().getSupportFragmentManager().getFragments()) {
            assertTrue("the splash started again", !(shown instanceof com.pelvarel.mobileapp.base.SplashFragment));
        }
        assertTrue(LegacyApp.top(controller.get()) instanceof com.pelvarel.mobileapp.home.HomeFragment);
    }

    @Test
    public void turningThePhoneKeepsTheShoemojiKeyboardBelowTheMessage() {
        org.robolectric.android.controller.ActivityController<com.pelvarel.mobileapp.base.navigation.MainActivity> controller = guestHome();
        Screens.click(controller.get(), "shoemoji_button");
        LegacyApp.awaitTop(controller.get(), ShoemojiFragment.class);
        Screens.click(controller.get(), "shoes_button");
        // The keyboard height is read before rotation so the rebuilt screen can be compared with
        // the one the tap produced.
        int height = ((ShoemojiFragment) LegacyApp.top(controller.get())).getPopupKeyboard().getHeight();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ShoemojiFragment shoemoji = LegacyApp.awaitTop(controller.get(), ShoemojiFragment.class);
        // The popup keyboard has to come back already showing after the rebuild, without a second
        // tap on the shoes button.
        assertTrue(shoemoji.getPopupKeyboard().isShowing());
        // sized from the laid-out message area as the tap sized it, not over the whole screen
        assertEquals(height, shoemoji.getPopupKeyboard().getHeight());
    }

    /** The older app's home menu, entered as a guest, with its controller to turn the phone. */
    private static org.robolectric.android.controller.ActivityController<com.pelvarel.mobileapp.base.navigation.MainActivity> guestHome() {
        // Built through a controller rather than LegacyApp.asGuest because the rotation tests need
        // the controller to call recreate; setup takes the activity through create, start and
        // resume.
        org.robolectric.android.controller.ActivityController<com.pelvarel.mobileapp.base.navigation.MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(com.pelvarel.mobileapp.base.navigation.MainActivity.class,
                        Screens.intentFor("com.pelvarel.mobileapp.base.navigation.MainActivity")).setup();
        // The fresh activity shows the login screen first, and the guest button is what leads to
        // the home menu.
        LegacyApp.awaitTop(controller.get(), com.pelvarel.mobileapp.login.LoginFragment.class);
        Screens.click(controller.get(), "guest_button");
        LegacyApp.awaitTop(controller.get(), com.pelvarel.mobileapp.home.HomeFragment.class);
        return controller;
    }

    private static String text(View root, FragmentActivity activity, String name) {
        // The cast assumes the named view is a TextView under root; a missing or differently typed
        // view fails with an exception instead of an assertion message.
        return ((TextView) root.findViewById(id(activity, name))).getText().toString();
    }

    private static int id(FragmentActivity activity, String name) {
        // getIdentifier returns 0 for an unknown name, which callers see as a null view.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The device's geocoder naming one street for every fix, and noting a lookup made on the main thread. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Static because Robolectric creates the shadow instances itself, and volatile because the
         * lookup thread writes it while the test thread reads it.
         */
        static volatile boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The |= makes a single main-thread lookup stick even if later lookups run off the
            // main thread.
            onMainThread |= Looper.myLooper() == Looper.getMainLooper();
            Address address = new Address(Locale.US);
            // Every fix gets the same fully filled address, so the screen's joined text can be
            // compared with one fixed string.
            address.setAddressLine(0, "1500 Broadway");
            address.setLocality("New York");
            address.setAdminArea("NY");
            address.setPostalCode("10036");
            address.setCountryName("United States");
            return List.of(address);
        }
    }

    /** A fix at Times Square: the screen's location field shows its address, looked up off the main thread. */
    private static void fixFillsInItsAddressOffTheMainThread(LocationManager locations, android.support.v4.app.Fragment shown, FragmentActivity main) {
        // The fix goes to listeners that the screen registered when it opened, which is why the
        // caller enables GPS before opening it.
        shadowOf(locations).simulateLocation(fix(40.758, -73.985));
        assertTrue(Screens.await(() -> text(shown.getView(), main, "location_edit_text").equals("1500 Broadway, New York, NY 10036, United States")));
        // Checked only after the text appears, so every lookup that filled the field has already
        // recorded its thread.
        assertTrue("the address was looked up on the main thread", !StreetGeocoder.onMainThread);
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void theStoreLocatorFillsInTheFixsAddressWithoutTheMainThreadWaiting() {
        // Cleared first because the flag is only ever set, never reset by the shadow.
        StreetGeocoder.onMainThread = false;
        LocationManager locations = gpsAllowed();
        FragmentActivity main = LegacyApp.asGuest();
        Screens.click(main, "store_locator_button");
        StoreLocatorFragment stores = LegacyApp.awaitTop(main, StoreLocatorFragment.class);
        fixFillsInItsAddressOffTheMainThread(locations, stores, main);
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void theLaunchLocatorFillsInTheFixsAddressWithoutTheMainThreadWaiting() {
        StreetGeocoder.onMainThread = false;
        LocationManager locations = gpsAllowed();
        FragmentActivity main = LegacyApp.signedIn();
        Screens.click(main, "release_calendar_button");
        ReleaseCalendarFragment calendar = LegacyApp.awaitTop(main, ReleaseCalendarFragment.class);
        ListView list = calendar.getView().findViewById(id(main, "product_list"));
        list.getAdapter().getView(0, null, list).findViewById(id(main, "releases_launch_locator_image")).performClick();
        LaunchLocatorFragment locator = LegacyApp.awaitTop(main, LaunchLocatorFragment.class);
        // Reaches the launch locator the same way as the release-calendar test, then runs the same
        // fix-and-address checks as the store locator.
        fixFillsInItsAddressOffTheMainThread(locations, locator, main);
    }

    @Test
    public void leavingTheStoreLocatorWhileItsSearchRunsKeepsTheAppUp() {
        FragmentActivity main = LegacyApp.asGuest();
        Screens.click(main, "store_locator_button");
        LegacyApp.awaitTop(main, StoreLocatorFragment.class);
        // the place lookup waits until the user has gone back to the home menu
        PausedExecutorService lookups = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(lookups);
        LegacyApp.type(main, "location_edit_text", "99999");
        Screens.click(main, "search_button");
        // Back is pressed while the lookup is still held, which pops the store locator before the
        // search has any result.
        main.onBackPressed();
        LegacyApp.awaitTop(main, com.pelvarel.mobileapp.home.HomeFragment.class);
        // Runs the held lookup after the fragment is gone, then idles the main looper so its
        // result is delivered; the test passes only if that delivery shows no alert at all.
        lookups.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Screens.alerts());
    }
}
