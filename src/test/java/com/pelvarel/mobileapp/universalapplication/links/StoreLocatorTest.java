/*
 * Robolectric tests of the store locator opened from its web link, against the fake shop server.
 * openLocator resets the shared locator state, grants fine location, puts the GPS fix at a fixed
 * point and launches the screen Links.open resolves the link to. Helpers walk the whole fragment
 * tree to find the map results and store detail fragments. They also read the Google map's markers
 * as rounded "latitude,longitude" strings and run a search by typing and firing the keyboard's
 * search action. Tests check which stores are marked, the list layout on a small screen, typed and
 * empty searches, setting and sharing a store, the shop-this-store extra and the map's release
 * when the detail closes.
 */
package com.pelvarel.mobileapp.universalapplication.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.pelvarel.mobileapp.core.storage.PrefManager;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.detail.StoreDetailFragment;
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.map_results.StoreMapFragment;
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The store locator, opened from its link: stores near the device, typed searches, a store's detail. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {
    /**
     * A new rule and server for each test; the set-store test reads the customer's stored
     * preferred store from it.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Opens the locator with location permission and the device at a place (Times Square). */
    private static Activity openLocator() {
        // Runs before the launch so that searches and the location client left by an earlier test
        // in this process don't reach this locator.
        Links.freshLocatorState();
        // Only the fine permission is granted here; the first test adds the coarse one itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7580);
        here.setLongitude(-73.9855);
        here.setTime(System.currentTimeMillis());
        org.robolectric.shadows.ShadowLocationManager gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        // With the provider on and a last known location set, a last-location lookup on the GPS
        // provider returns this point.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Links.open gives the intent of the top screen, which is then launched.
        return Screens.launch(Links.open("https://www.shop.example/store-locator"));
    }

    private static StoreMapFragment mapResults(Activity locator) {
        // The map results can sit in a child fragment manager, so the flattened tree is searched;
        // the first match wins.
        for (Fragment f : all(((FragmentActivity) locator).getSupportFragmentManager().getFragments())) {
            if (f instanceof StoreMapFragment) return (StoreMapFragment) f;
        }
        throw new AssertionError("no map results on " + locator.getLocalClassName());
    }

    /**
     * Depth-first, with each fragment listed before its own children; an empty list yields an
     * empty result.
     */
    private static List<Fragment> all(List<Fragment> fragments) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : fragments) {
            out.add(f);
            out.addAll(all(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }

    /** The markers the map shows, as "latitude,longitude". */
    private static List<String> markers(Activity locator) {
        // The map fragment lives in the map results' child manager, under map_view_map_results.
        SupportMapFragment map = (SupportMapFragment) mapResults(locator).getChildFragmentManager().findFragmentById(R.id.map_view_map_results);
        GoogleMap[] shown = new GoogleMap[1];
        // The callback's map is read straight after getMapAsync; if the callback has not run,
        // shown[0] is null and getMarkers throws.
        map.getMapAsync(m -> shown[0] = m);
        List<String> out = new ArrayList<>();
        for (Marker m : shown[0].getMarkers()) {
            // Locale.US keeps a dot as the decimal separator, and four decimals round the
            // position: 40.75699 gives "40.7570".
            out.add(String.format(java.util.Locale.US, "%.4f,%.4f", m.getPosition().latitude, m.getPosition().longitude));
        }
        return out;
    }

    private static RecyclerView cards(Activity locator) {
        return mapResults(locator).getView().findViewById(R.id.scaling_recycler_view_map_results);
    }

    public static void search(Activity locator, String text) {
        EditText field = locator.findViewById(R.id.et_store_search);
        field.setText(text);
        // Firing IME_ACTION_SEARCH on the field stands for pressing the keyboard's search key,
        // which runs the field's editor action listener.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openingTheLocatorFindsTheStoresNearTheDevice() {
        // The device is at Times Square: the server's stores by latitude/longitude, the New York ones.
        // (A device grants the coarse location with the fine one.)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity locator = openLocator();
        // Markers appear once the nearby search answers, so this waits for the first one.
        assertTrue(Screens.await(() -> !markers(locator).isEmpty()));
        List<String> shown = markers(locator);
        assertTrue(shown.toString(), shown.containsAll(List.of("40.7570,-73.9860", "40.7506,-73.9894")));
        // Stores of other cities, such as the Chicago one a typed search finds below, must be
        // absent.
        assertTrue(shown.toString(), !shown.contains("41.8917,-87.6244") && !shown.contains("37.7843,-122.4070"));
        // The cards list holds one card per marker.
        assertEquals(shown.size(), cards(locator).getAdapter().getItemCount());

        // The list button shows every store's row whole on the window (when the search sheet is
        // open, a first tap closes it and the next opens the list).
        boolean allWhole = Screens.await(() -> {
            // Tapped only while no list is present; await polls again, so the tap repeats when the
            // first one only closed the search sheet.
            if (locator.findViewById(R.id.recycler_view_store_list) == null) Screens.click(locator, "fab_store_search");
            // 50 ms of main-looper time per poll lets layout and animations move on.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // With two stores the expected text is "whole whole ".
            return rowsOnWindow(locator).equals("whole ".repeat(shown.size()));
        });
        assertTrue(rowsOnWindow(locator), allWhole);
    }

    /** For each row of the store list, "whole " when the row lies whole on the window, else its height and the part seen. */
    private static String rowsOnWindow(Activity locator) {
        RecyclerView list = locator.findViewById(R.id.recycler_view_store_list);
        // "no list" never equals the expected text, so the wait goes on.
        if (list == null || list.getAdapter() == null) return "no list";
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows not bound yet give null and are reported as "unbound".
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            android.graphics.Rect seen = new android.graphics.Rect();
            // A partly shown 300-pixel row reads like "300/[0,600][1080,740]": the height, then
            // the seen rectangle's left,top and right,bottom.
            rows.append(row == null ? "unbound " : Screens.wholeOnWindow(row.itemView) ? "whole "
                    : row.itemView.getHeight() + "/" + (row.itemView.getGlobalVisibleRect(seen) ? seen.toShortString() : "unseen") + " ");
        }
        return rows.toString();
    }

    @Test
    public void theFineLocationAloneFindsTheStoresNearTheDevice() {
        // The locator asks for the fine location only; that grant is enough to search around the device.
        Activity locator = openLocator();
        // Waits for the two New York stores with only the fine grant that openLocator gives.
        assertTrue(Screens.await(() -> markers(locator).containsAll(List.of("40.7570,-73.9860", "40.7506,-73.9894"))));
    }

    @Test
    public void aTypedSearchShowsItsStoresAndOneWithoutMatchTheEmptyState() {
        Activity locator = openLocator();
        search(locator, "Chicago");
        // Exactly one marker, the Chicago store, once the typed search answers.
        assertTrue(Screens.await(() -> markers(locator).size() == 1));
        assertEquals(List.of("41.8917,-87.6244"), markers(locator));
        assertTrue(String.join("|", Screens.texts(locator)).contains("Pelvarel Michigan Avenue"));
        search(locator, "Atlantis");
        // A search with no match shows an alert and leaves no markers.
        assertTrue(Screens.await(() -> Screens.alerts().contains("No stores found")));
        assertTrue(markers(locator).isEmpty());
    }

    @Test
    public void aSignedInCustomerSetsAStoreAsHerStoreAndSharesIt() {
        // Signed in before the locator opens, so setting a store is saved to the account.
        SignedIn.seededCustomer();
        Activity locator = openLocator();
        search(locator, "New York");
        assertTrue(Screens.await(() -> markers(locator).size() == 2));
        // the first card, 34th Street, opens its detail
        RecyclerView cards = cards(locator);
        // A fixed 1080x600 layout binds the first card; without it
        // findViewHolderForAdapterPosition may return null.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 600);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_map_item_body).performClick();
        View[] detail = new View[1];
        // The detail fragment shows asynchronously; the set-store button is awaited too, since the
        // click needs it shown.
        assertTrue(Screens.await(() -> (detail[0] = detailView(locator)) != null && detail[0].findViewById(R.id.btn_set_store).isShown()));
        detail[0].findViewById(R.id.btn_set_store).performClick();
        // The store is saved on the server for the signed-in email, and then the my-store label
        // shows.
        assertTrue(Screens.await(() -> "14433".equals(shop.server().state().customer(SignedIn.EMAIL).preferredStoreId)));
        assertTrue(Screens.await(() -> detail[0].findViewById(R.id.tv_my_store).isShown()));
        // The same id is also kept in the app's preferences.
        assertEquals("14433", new WebServiceSharedPrefManager(locator).getPreferredStoreId());

        shadowOf(locator).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(locator).getNextStartedActivity();
        // Share goes through a chooser; the text sits in the wrapped intent's EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Either capitalization of the street is accepted.
        assertTrue(text, text.contains("34th St") || text.contains("34Th St"));
    }

    private static View detailView(Activity locator) {
        for (Fragment f : all(((FragmentActivity) locator).getSupportFragmentManager().getFragments())) {
            // A fragment without a view doesn't count, so this returns null once the detail's view
            // is gone.
            if (f instanceof StoreDetailFragment && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** Searches New York and opens the first card's store (34th Street); returns the detail's view. */
    private static View openFirstNewYorkStore(Activity locator) {
        search(locator, "New York");
        // The New York search has two results; the first card is 34th Street, the store other
        // tests expect as 14433.
        assertTrue(Screens.await(() -> markers(locator).size() == 2));
        RecyclerView cards = cards(locator);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 600);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_map_item_body).performClick();
        View[] detail = new View[1];
        // Only the detail's view is awaited; callers wait for the buttons they need.
        assertTrue(Screens.await(() -> (detail[0] = detailView(locator)) != null));
        return detail[0];
    }

    @Test
    public void herStoresShopThisStoreButtonSearchesThatStoresInventory() {
        // The shop-my-store flag is turned on and 14433 set as the preferred store before opening,
        // so the detail opened below is her store.
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_shop_my_store", true);
        new WebServiceSharedPrefManager(RuntimeEnvironment.getApplication()).setPreferredStoreId("14433");
        Activity locator = openLocator();
        View detail = openFirstNewYorkStore(locator);
        // the page view names the store by its id too
        assertTrue(com.adobe.marketing.mobile.MobileCore.getDispatchedEvents().stream().anyMatch(e -> e.getEventData().get("contextdata") instanceof java.util.Map
                && "14433".equals(((java.util.Map<?, ?>) e.getEventData().get("contextdata")).get("attr-store-id"))));
        assertTrue(Screens.await(() -> detail.findViewById(R.id.btn_shop_store).isShown()));
        // Called right before the button click, and the next started activity is read right after
        // it.
        Screens.forgetStarted(locator);
        detail.findViewById(R.id.btn_shop_store).performClick();
        // The started intent carries the store's id under shop_store_id_key.
        assertEquals("14433", shadowOf(locator).getNextStartedActivity().getStringExtra("shop_store_id_key"));
    }

    @Test
    public void leavingAStoresDetailReleasesItsMap() {
        Activity locator = openLocator();
        ViewGroup map = openFirstNewYorkStore(locator).findViewById(R.id.mv_store_detail);
        // The detail's map has child views while the detail is shown.
        assertTrue(map.getChildCount() > 0);
        ((FragmentActivity) locator).getOnBackPressedDispatcher().onBackPressed();
        assertTrue(Screens.await(() -> detailView(locator) == null));
        // After back pops the detail, the map view it held has no children left.
        assertEquals(0, map.getChildCount());
    }

    @Test
    public void aGuestsNewStoresShopThisStoreButtonSearchesThatStoresInventory() {
        // A guest has no preferred store; setting this one first makes the shop button show.
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_shop_my_store", true);
        Activity locator = openLocator();
        View detail = openFirstNewYorkStore(locator);
        assertTrue(Screens.await(() -> detail.findViewById(R.id.btn_set_store).isShown()));
        detail.findViewById(R.id.btn_set_store).performClick();
        assertTrue(Screens.await(() -> detail.findViewById(R.id.btn_shop_store).isShown()));
        Screens.forgetStarted(locator);
        detail.findViewById(R.id.btn_shop_store).performClick();
        assertEquals("14433", shadowOf(locator).getNextStartedActivity().getStringExtra("shop_store_id_key"));
    }
}
