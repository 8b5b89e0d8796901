package com.welsavel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.welsavel.sdk.beacons.SdkBeacons;
import com.welsavel.sdk.catalog.CatalogManager;
import com.welsavel.sdk.catalog.request.category.CategoriesResponse;
import com.welsavel.sdk.catalog.request.product.Product;
import com.welsavel.sdk.catalog.search.BaseSearchCallback;
import com.welsavel.sdk.catalog.search.GpSearch;
import com.welsavel.sdk.config.ConfigManager;
import com.welsavel.sdk.metrics.Metrics;
import com.welsavel.sdk.network.model.SdkRequestCallback;
import com.welsavel.sdk.network.model.SdkResponse;
import com.welsavel.sdk.session.SdkSessionManager;
import com.welsavel.sdk.stores.StoresManager;
import com.welsavel.sdk.stores.request.Store;
import com.welsavel.sdk.stores.request.StoreSearchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The SDK starts against the SDK server stand-in; catalog and store search through it. */
@RunWith(RobolectricTestRunner.class)
public class WelsavelSdkTest {

    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    // Times Square, New York (the seed's store 14420 is there)
    static final double LAT = 40.758;
    static final double LON = -73.985;

    /** Starts the SDK as an app does: client credentials from the manifest, host from the setting. */
    static WelsavelSdk start(String clientKey, SdkFeature... features) {
        Application app = RuntimeEnvironment.getApplication();
        // Android grants the manifest's install-time permissions; Robolectric leaves that to the test.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN, android.Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // a device with Bluetooth LE (for the beacon feature)
        org.robolectric.Shadows.shadowOf(app.getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        WelsavelSdk.Builder builder = new WelsavelSdk.Builder(app);
        if (clientKey != null) {
            builder.clientKey(clientKey);
        }
        WelsavelSdk sdk = WelsavelSdk.with(builder.features(features).build());
        assertTrue("SDK initialised", Screens.await(WelsavelSdk::isInitialized));
        return sdk;
    }

    /** The SDK is a process-wide singleton: each test starts it anew (and leaves none behind). */
    @Before
    @After
    public void tearDown() throws Exception {
        stopSdk();
    }

    /** Stops the SDK and clears its singletons' state (the plug-in's tests use it too). */
    public static void stopSdk() throws Exception {
        WelsavelSdk.tearDown();
        for (Object o : new Object[]{ConfigManager.getInstance(), SdkSessionManager.getInstance(), Metrics.getInstance()}) {
            Method m = o.getClass().getDeclaredMethod("tearDown");
            m.setAccessible(true);
            m.invoke(o);
        }
    }

    static <R extends SdkResponse> R await(java.util.function.Consumer<SdkRequestCallback<R>> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(new SdkRequestCallback<R>() {
            @Override
            public void onComplete(R response) {
                result.set(response);
            }

            @Override
            public void onError(int code, String message) {
                result.set(new AssertionError(code + " " + message));
            }

            @Override
            public void onError(int code, String message, Exception ex) {
                result.set(new AssertionError(code + " " + message, ex));
            }

            @Override
            public void onFatalError(Exception ex) {
                result.set(new AssertionError(ex));
            }
        });
        assertTrue("answer", Screens.await(() -> result.get() != null));
        if (result.get() instanceof AssertionError) throw (AssertionError) result.get();
        @SuppressWarnings("unchecked") R r = (R) result.get();
        return r;
    }

    /** With its client key the SDK fetches the app config and gets a device session. */
    @Test
    public void startsWithClientKeyFetchesAppConfigAndCreatesSession() {
        start("pelvarel-sdk-key", new CatalogManager(false), new StoresManager(), new SdkBeacons());

        ConfigManager config = ConfigManager.getInstance();
        assertEquals("app-support@shop.example", config.getFromAppConfig("support_email"));
        assertEquals(51, config.getClientId());
        assertTrue(config.getHostname().startsWith("http://localhost:"));
        SdkSessionManager session = SdkSessionManager.getInstance();
        assertNotNull(session.getSessionId());
        assertTrue("session id and CSRF token", session.isValid());
        // the beacon feature fetched the client's beacons; the user has not opted in yet
        SdkBeacons beacons = SdkBeacons.getInstance();
        assertEquals("entrance", beacons.getBeaconDeviceByMajorMinor(14420, 1).getPosition());
        assertFalse(beacons.isUserOptedIn());
    }

    /** Unsigned requests carry dev_key: the server refuses a wrong key, so no config and no session. */
    @Test
    public void wrongClientKeyWithoutSigningGetsNoConfigOrSession() {
        WelsavelSdk.with(new WelsavelSdk.Builder(RuntimeEnvironment.getApplication()).clientKey("not-the-key").disableRequestSigning()
                .features(new StoresManager()).build());
        assertTrue(Screens.await(WelsavelSdk::isInitialized));

        assertNull(ConfigManager.getInstance().getFromAppConfig("support_email"));
        assertNull(SdkSessionManager.getInstance().getSessionId());
    }

    /** Catalog search, browse and product detail, and stores by location. */
    @Test
    public void catalogSearchBrowseProductDetailAndStoreSearch() {
        start(null, new CatalogManager(false), new StoresManager());
        CatalogManager catalog = CatalogManager.getInstance();

        List<Product> found = findProducts("court legend", 2500).getProducts();
        assertFalse(found.isEmpty());
        for (Product p : found) {
            assertTrue(p.getTitle(), p.getTitle().toLowerCase().contains("court legend"));
        }
        Product first = found.get(0);

        Product detail = await(cb -> catalog.retrieveProductInstance(first.getId(), 25, cb));
        assertEquals(first.getTitle(), detail.getTitle());
        assertFalse("instances at nearby stores", detail.getProductInstances().isEmpty());

        CategoriesResponse browse = await(catalog::fetchCategories);
        assertEquals("Men's Shoes", browse.getCategories().get(0).getTitle());
        assertFalse(browse.getCategories().get(0).getChildListNoSideEffects().isEmpty());

        StoreSearchResponse stores = await(cb -> StoresManager.getInstance().findStores(25, 5, LAT, LON, cb));
        assertFalse(stores.getStores().isEmpty());
        for (Store s : stores.getStores()) {
            assertTrue(s.getCity(), java.util.Arrays.asList("NY", "NJ").contains(s.getState()));
        }
        StoreSearchResponse none = await(cb -> StoresManager.getInstance().findStores(25, 5, 47.6, -122.3, cb));
        assertTrue("no store near Seattle", none.getStores().isEmpty());
    }

    /** A search goes out with its full coordinates: from Times Square, its stores lie within 5 miles. */
    @Test
    public void productSearchIsCentredOnTheGivenCoordinates() {
        start(null, new CatalogManager(false), new StoresManager());
        // whole degrees (41, -74) would put the centre 17 miles away, with no store within 5 miles
        assertFalse(findProducts("court legend", 500).getProducts().isEmpty());
    }

    /** A catalog search from Times Square. */
    private static GpSearch.ResponseApi findProducts(String query, int maxDist) {
        AtomicReference<GpSearch.ResponseApi> search = new AtomicReference<>();
        BaseSearchCallback callback = new BaseSearchCallback() {
            @Override
            public void onComplete(GpSearch.ResponseApi response) {
                search.set(response);
            }
        };
        CatalogManager.getInstance().findProducts(query, maxDist, LAT, LON, callback);
        // the SDK holds a search's callback weakly (GpRequest.callBackRef): keep it reachable until it answers
        assertTrue("search answer", Screens.await(() -> search.get() != null));
        java.lang.ref.Reference.reachabilityFence(callback);
        return search.get();
    }

    /** Stores by location: the search is centred where the shopper is, not on the nearest whole degree. */
    @Test
    public void storeSearchIsCentredOnTheGivenPosition() {
        start(null, new StoresManager());

        StoreSearchResponse stores = await(cb -> StoresManager.getInstance().findStores(2, 5, LAT, LON, cb));
        assertFalse("stores within 2 miles of Times Square", stores.getStores().isEmpty());
        assertEquals(Integer.valueOf(14420), stores.getStores().get(0).getId());
    }

    /** After a signed-in user logs out, the SDK goes on fetching device sessions. */
    @Test
    public void afterLogoutSessionFetchGetsDeviceSession() {
        start(null, new StoresManager());
        SdkSessionManager session = SdkSessionManager.getInstance();
        AtomicReference<SdkSessionManager.SessionType> refreshed = new AtomicReference<>();
        java.util.concurrent.atomic.AtomicBoolean loggedOut = new java.util.concurrent.atomic.AtomicBoolean();
        SdkSessionManager.SessionEventListener listener = new SdkSessionManager.SessionEventListener() {
            @Override
            public void onLogoutComplete() {
                loggedOut.set(true);
            }

            @Override
            public void onLogoutError(int responseCode, String responseMessage, Exception ex) {
            }

            @Override
            public void onFatalLogoutError(Exception ex) {
            }

            @Override
            public void onSessionRefreshComplete(SdkSessionManager.SessionType sessionType, String sessionId, String token, long timestamp) {
                refreshed.set(sessionType);
            }

            @Override
            public void onSessionRefreshError(SdkSessionManager.SessionType sessionType, int responseCode, String responseMessage, Exception ex) {
            }

            @Override
            public void onFatalSessionRefreshError(SdkSessionManager.SessionType sessionType, Exception ex) {
            }
        };
        session.addSessionEventListener(listener);

        session.convertToUserSessionAsync(42L);
        assertTrue("user session", Screens.await(() -> refreshed.get() == SdkSessionManager.SessionType.USER_SESSION));
        WelsavelSdk.logoutUserAsync();
        assertTrue("logged out", Screens.await(loggedOut::get));
        assertTrue(Screens.await(() -> session.isValid()));

        refreshed.set(null);
        session.fetchSessionAsync();
        assertTrue("device session", Screens.await(() -> refreshed.get() == SdkSessionManager.SessionType.DEVICE_SESSION));
        java.lang.ref.Reference.reachabilityFence(listener);
    }
}
