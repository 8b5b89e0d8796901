/*
 * Caches launch stores, products and reservations from a catalog search, both in a local SQLite
 * database and in static in-memory arrays held by StoresDB, ProductsDB and ReservationDB. It uses
 * SharedPreferences timestamps to decide whether that cache is still fresh. The update entry
 * points check freshness first: a fresh cache is reloaded from disk, while a stale one leads to
 * auto-login, a location lookup, a product search, a wipe and rewrite of the tables, and then a
 * reservation fetch. Search callbacks stay reachable through a shared static list until they
 * finish. Many of the remaining public methods are thin delegates to the three per-table classes.
 */
package com.welsavel.pelvarel.launchlocator.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.pelvarel.mobileapp.BuildConfig;
import com.google.gson.Gson;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.account.AccountService;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult;
import com.welsavel.pelvarel.utils.SharedPrefUtils;
import com.welsavel.pelvarel.utils.network.SimpleNetworkCallback;
import com.welsavel.sdk.catalog.CatalogManager;
import com.welsavel.sdk.catalog.search.BaseSearchCallback;
import com.welsavel.sdk.catalog.search.GpSearch;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LaunchLocatorDB {

    static final String DATABASE_NAME = "launchLocator.db";
	/**
	 * Changing this value makes GpDbHelper drop and recreate all tables. Because the stored
	 * LAST_DB_VERSION then no longer matches, dbNeedsToBeRefreshed also reports true.
	 */
	static final int DATABASE_VERSION = 20;
    static final String LAUNCH_STORE_TBL = "LaunchStore";
    static final String PRODUCT_TBL = "Product";
    static final String RESERVATION_TBL = "Reservation";
    /**
     * All three tables share one shape, an integer id key plus the row serialized as JSON text,
     * and COLS_KEY_JSON names those two columns in order.
     */
    static final String CREATE_LAUNCH_STORE = "CREATE TABLE LaunchStore(id INTEGER PRIMARY KEY, json TEXT)";
    static final String DROP_TABLE_LAUNCH_STORE = "DROP TABLE IF EXISTS " + LAUNCH_STORE_TBL;
    static final String CREATE_PRODUCTS = "CREATE TABLE Product(id INTEGER PRIMARY KEY, json TEXT)";
    static final String DROP_TABLE_PRODUCT = "DROP TABLE IF EXISTS " + PRODUCT_TBL;
    static final String CREATE_RESERVATION = "CREATE TABLE Reservation(id INTEGER PRIMARY KEY, json TEXT)";
    static final String DROP_TABLE_RESERVATION = "DROP TABLE IF EXISTS " + RESERVATION_TBL;
    static final long RESERVATION_REFRESH_TIME = TimeUnit.MINUTES.toMillis(60);
    /**
     * Comes from the build configuration, so the cache lifetime can differ per build.
     * dbNeedsToBeRefreshed only consults it while the cache is younger than MSL_REFRESH_TIME.
     */
    static final long REFRESH_TIME = BuildConfig.DB_REFRESH_TIME;
    public static final String LAST_RESERVATION_UPDATE_KEY = "lastReservationUpdateKey";
    static final String LAST_CACHE_DATE = "lastCacheDate";
    static final String LAST_DB_VERSION = "lastDataBaseVersion";
    static final String LAST_MSL_FETCH = "lastMslFetch";
    /**
     * 5 minutes, or 300,000 ms. In dbNeedsToBeRefreshed any cache older than this counts as stale
     * whatever REFRESH_TIME is.
     */
    static final long MSL_REFRESH_TIME = TimeUnit.MINUTES.toMillis(5);
    static final String[] COLS_KEY_JSON = new String[] {"id", "json"};
    /**
     * Holds the response of the latest search completed by doDbUpdate(String, Runnable), a null
     * response included. It is overwritten on each completion and left unchanged on error.
     */
    private static SearchResult lastFetchedSearchResult;
    
    /**
     * Returns true unless all three preference keys exist, the stored schema version equals
     * DATABASE_VERSION, and the cache date is within both MSL_REFRESH_TIME and REFRESH_TIME. Only
     * the presence of LAST_MSL_FETCH is checked; both age comparisons use LAST_CACHE_DATE.
     * Example: a cache written 3 minutes ago passes the 5-minute test, so the result is whether 3
     * minutes exceeds REFRESH_TIME. One written 10 minutes ago fails it, and the result stays
     * true.
     */
    public static synchronized boolean dbNeedsToBeRefreshed() {
        boolean result = true;
        SharedPreferences pref = SharedPrefUtils.getDefaultPref();
        if (pref.contains(LaunchLocatorDB.LAST_CACHE_DATE)
            && pref.contains(LaunchLocatorDB.LAST_DB_VERSION)
			&& pref.contains(LAST_MSL_FETCH)
			) {
            // The contains checks above already rule out the -1 default here. Any mismatch, such
            // as a schema from an older build, leaves result true.
            final int lastDBVersion = pref.getInt(LAST_DB_VERSION, -1);
            if (lastDBVersion == DATABASE_VERSION) {
                long time = pref.getLong(LAST_CACHE_DATE, -1);
                boolean pastRefreshTime = isPastRefreshTime(time, MSL_REFRESH_TIME);
                if (!pastRefreshTime) {
                    time = pref.getLong(LaunchLocatorDB.LAST_CACHE_DATE, -1);
                    pastRefreshTime = isPastRefreshTime(time);
                    result = pastRefreshTime;
                }
            }
        }
        return result;
    }

    static boolean isPastRefreshTime(long time) {
        return isPastRefreshTime(time, REFRESH_TIME);
    }

    public static boolean isPastRefreshTime(long time, long refreshTime) {
        boolean pastRefreshTime = true;
        if (time >= 0) {// this check is in case the time is not in the sharedPreferences
            final long now = new Date().getTime();
            final long diff = now - time;
            // The comparison is strict: with refreshTime 300,000 ms, a diff of exactly 300,000 is
            // still fresh and 300,001 is past. A stored time in the future gives a negative diff
            // and stays fresh.
            pastRefreshTime = (diff > refreshTime);
        }
        return pastRefreshTime;
    }

    /**
     * Refreshes without auto-login or a location. With a fresh cache, it loads from disk and runs
     * updateCB at once on the calling thread. Otherwise it starts an unlocated "release_product"
     * search whose ProductSearchCallback writes into the existing tables without wiping them and
     * runs updateCB directly, never posting it or touching the loading indicator.
     */
    static public void doDbUpdateFromOutsideOfPlugin(Runnable updateCB) {
        Navigator.initUiHandler();
        if (!dbNeedsToBeRefreshed()) {
            // Unlike doDbUpdate, the in-memory arrays are not cleared first, so loadFromDisk reads
            // the disk only if one of them is still null.
            loadFromDisk();
            updateCB.run();
        }
        else {
            ProductSearchCallback searchCallback = new ProductSearchCallback(updateCB);
            CatalogManager.getInstance().findProducts("release_product", searchCallback);
        }
    }

    /**
     * The caller's callback is held only weakly, so the pending update does not keep it, or
     * anything it references, alive. If it has been collected by the time the update finishes, the
     * wrapper does nothing.
     */
    public static void doDbUpdateWeaklyRef(final Runnable _updateCB) {
        final WeakReference<Runnable> runRef = new WeakReference<Runnable>(_updateCB);
        Runnable updateCB = new Runnable() {
            @Override
            public void run() {
                final Runnable cb = runRef.get();
                if (cb != null) {
                    cb.run();
                }
            }
        };
        doDbUpdate(updateCB);
    }

    /**
     * Both paths run auto-login before continuing. updateCB is then reached either through
     * finishUpdate, which stops loading and posts it, or through the search path in
     * doDbUpdate(String, Runnable).
     */
    public static void doDbUpdate(final Runnable updateCB) {
        if (!dbNeedsToBeRefreshed()) {
            // The arrays are nulled so that loadFromDisk, which reloads only when one of them is
            // null, re-reads all three from disk here.
            StoresDB.allLaunchStores = null;
            ProductsDB.allProducts = null;
            ReservationDB.allReservations = null;
            loadFromDisk();
            AccountService.doAutoLogin(new Runnable() {
                @Override
                public void run() {
                    finishUpdate(updateCB);
                }
            });
        }
        else {
            AccountService.doAutoLogin(new Runnable() {
                @Override
                public void run() {
                    // getZipCode may return null when there is no location, or the "USEGPS"
                    // marker; both are passed on unchanged.
                    String zip = getZipCode();
                    doDbUpdate(zip, updateCB);
                }
            });
        }
    }

    public static SearchResult getLastFetchedSearchResult() {
      return lastFetchedSearchResult;
    }

    /**
     * Shows the loading indicator, then searches "release_product" either around the last GPS fix
     * or by zip code. A non-null response wipes tables and preference keys through
     * clearDatabaseFiles, stores the new stores and products, then hands updateCB to
     * ReservationDB.doMslFetchRequest. A null response or an error goes straight to finishUpdate,
     * so the indicator is stopped.
     */
    public static void doDbUpdate(String zip, final Runnable updateCB) {
        StrongSearchCallback searchCallback = new StrongSearchCallback(updateCB) {
            @Override
            public void handleResponse(GpSearch.ResponseApi resp) {
                // Casting null is legal, so this assignment runs, and records null, before the
                // null check below.
                lastFetchedSearchResult = (SearchResult)resp;
                if (resp == null) {
                    finishUpdate(updateCB);
                }
                else {
                    GpDbHelper helper = new GpDbHelper(
                            WelsaVel.getAppContext());
                    try {
                        final SQLiteDatabase db = helper.getWritableDatabase();
                        // Clearing first also removes LAST_CACHE_DATE, so dbNeedsToBeRefreshed
                        // reports true until new timestamps are stored.
                        clearDatabaseFiles(db);
                        onSearchRequestComplete((SearchResult) resp, db);
                    }
                    finally {
                        // The helper is released even if writing throws. In that case the
                        // exception propagates and the reservation fetch below is not started.
                        helper.close();
                    }
                    ReservationDB.doMslFetchRequest(updateCB);
                }

            }

            @Override
            public void handleError(int responseCode, String responseMessage, Exception e) {
                finishUpdate(updateCB);
            }
        };
        Navigator.navigate().startLoading();
		// "USEGPS" is the marker getZipCode returns when a GPS fix exists but geocoding gave no
		// postal code.
		if ("USEGPS".equals(zip)) { // use gps value
            // getLatLong returns a pair of nulls when there is no location manager or no last GPS
            // fix.
            Pair<Double,Double> latlong = getLatLong();
            CatalogManager.getInstance().findProducts("release_product", 5000, latlong.first, latlong.second, searchCallback);
		} else {
            CatalogManager
                    .getInstance().findProducts("release_product", zip, searchCallback);
        }
    }

    /**
     * Writes the response into the open database and sets the in-memory store array. A null or
     * empty store list becomes a zero-length array rather than null, so loadFromDisk does not
     * treat stores as unloaded. For a non-empty product list, this method does not assign
     * allProducts itself.
     */
    private static void onSearchRequestComplete(SearchResult resp,
            final SQLiteDatabase db) {
        final List<SearchResult.SearchStoreResult> stores = resp.getStores();
        if (stores != null && stores.size() > 0) {
            StoresDB.addStores(stores, db, LAUNCH_STORE_TBL);
            StoresDB.allLaunchStores = stores.toArray(new SearchResult.SearchStoreResult[stores.size()]);
        }
        else {
            StoresDB.allLaunchStores = new SearchResult.SearchStoreResult[0];
        }
        final List<SearchResult.SearchProductResult> products = resp.getProducts();
        if (products != null && products.size() > 0) {
            ProductsDB.addProducts(products, db);
        }
        else {
            ProductsDB.allProducts = new LaunchProduct[0];
        }
    }

    public static boolean reservationsWillBeRefreshed() {
        return ReservationDB.reservationsWillBeRefreshed();
    }

    public static void refreshReservations(Runnable updateCB) {
        ReservationDB.doReservationUpdate(updateCB);
    }

    /**
     * Writes the same current time under all three timestamp keys, plus the current
     * DATABASE_VERSION. These are exactly the values dbNeedsToBeRefreshed needs before it can
     * report the cache as fresh.
     */
    static void updateTimeStamps() {
        final long time = new Date().getTime();
        SharedPrefUtils.storeLong(LAST_CACHE_DATE, time);
        SharedPrefUtils.storeLong(LAST_RESERVATION_UPDATE_KEY, time);
        SharedPrefUtils.storeLong(LAST_MSL_FETCH, time);
        SharedPrefUtils.storeInt(LAST_DB_VERSION, DATABASE_VERSION);
    }

    public static void doMslAddRequest(
            LaunchProduct product,
            SimpleNetworkCallback callback) {
        ReservationDB.doMslAddRequest(product, callback);
    }

    public static void doEditMslRecordRequest(LaunchProduct product) {
        // Passes a null callback.
        doEditMslRecordRequest(product, null);
    }
    
    public static void doEditMslRecordRequest(LaunchProduct product,
            SimpleNetworkCallback callback) {
        ReservationDB.doEditMslRecordRequest(product, callback);
    }

    /**
     * If any one of the three arrays is null, all three are re-read from disk, overwriting those
     * already loaded; if none is null nothing happens. Being static synchronized, it shares the
     * class lock with dbNeedsToBeRefreshed.
     */
    static synchronized void loadFromDisk() {
        if (ProductsDB.allProducts == null || StoresDB.allLaunchStores == null
            || ReservationDB.allReservations == null) {
            StoresDB.allLaunchStores = StoresDB.getStoresFromDisk();
            ProductsDB.allProducts = ProductsDB.getProductsFromDisk();
            ReservationDB.allReservations = ReservationDB.getReservationsFromDisk();
        }
    }

    static void finishUpdate(final Runnable updateCB) {
        finishUpdate(updateCB, true);
    }

    /**
     * Passing false hands over the callback while leaving the loading indicator running. Passing
     * true stops the indicator before updateCB is posted through Navigator.
     */
    static void finishUpdate(final Runnable updateCB, boolean causesStopLoading) {
        if (causesStopLoading) {
            Navigator.navigate().stopLoading();
        }
        Navigator.post(updateCB);
    }
    
    /**
     * Uses only the last known GPS-provider fix and the first geocoded address. Returns null when
     * there is no location manager, no fix, or a geocoder IOException. Returns "USEGPS" when a fix
     * exists but the postal code is null or empty.
     */
    @Nullable
    static String getZipCode() {
        Context context = WelsaVel.getAppContext();
        String zipCode = null;
        Geocoder geocoder = new Geocoder(WelsaVel.getAppContext());
        try {
            final LocationManager lm;
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if(lm != null) {
                Location lastLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if(lastLocation != null) {
                    double latitude = lastLocation.getLatitude();
                    double longitude = lastLocation.getLongitude();
                    List<Address> addrs = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addrs != null && !addrs.isEmpty()) {
                        zipCode = addrs.get(0).getPostalCode();
                    }
                    if (TextUtils.isEmpty(zipCode)) {
                        zipCode = "USEGPS"; // don't use zip code, use gps!
                    }
                }
            }
        }
        catch (IOException e) {
            // Only getFromLocation declares IOException and it throws before any assignment, so
            // zipCode is still null here.
            e.printStackTrace();
        }
        return zipCode;
    }

    /**
     * Returns boxed values, and both elements are null when no location manager or last GPS fix is
     * available. Unboxing either one then throws NullPointerException.
     */
    static Pair<Double,Double> getLatLong() {
        LocationManager lm = (LocationManager) WelsaVel.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        if(lm == null)
            return new Pair<Double, Double>(null, null);
        Location lastLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if(lastLocation == null)
            return new Pair<Double, Double>(null, null);

        return new Pair<Double, Double>(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    /**
     * Each instance is added to a static synchronized list on construction and removed after
     * handleResponse or handleError returns, so a pending callback stays strongly reachable even
     * if nothing else references it. If a handler throws, the removal line is not reached and the
     * instance stays in the list.
     */
    public static abstract class StrongSearchCallback extends
            BaseSearchCallback {
        @NonNull
        protected final Runnable updateCB;
        // keeps pending callbacks strongly reachable until they complete
        private static List<StrongSearchCallback> callbacks = Collections
                .synchronizedList(new ArrayList<StrongSearchCallback>());

        public StrongSearchCallback(@NonNull Runnable updateCB) {
            this.updateCB = updateCB;
            callbacks.add(this);
        }

        @Override
        public void onComplete(GpSearch.ResponseApi resp) {
            handleResponse(resp);
            callbacks.remove(this);
        }

        public abstract void handleResponse(GpSearch.ResponseApi resp);

        @Override
        public void onError(int responseCode, String responseMessage,
                Exception e) {
            handleError(responseCode, responseMessage, e);
            callbacks.remove(this);
        }

        public abstract void handleError(int responseCode,
                String responseMessage, Exception e);

    }

    /**
     * Writes results into the existing tables without clearing them or touching the loading
     * indicator. It runs updateCB directly on whatever thread delivers the result, including after
     * a null response or an error.
     */
    public static class ProductSearchCallback extends StrongSearchCallback {

        public ProductSearchCallback(@NonNull Runnable updateCB) {
            super(updateCB);
        }

        @Override
        public void handleResponse(GpSearch.ResponseApi resp) {
            if (resp == null) {
                updateCB.run();
                return;
            }
            GpDbHelper helper = new GpDbHelper(WelsaVel.getAppContext());
            try {
                final SQLiteDatabase db = helper.getWritableDatabase();
                onSearchRequestComplete((SearchResult) resp, db);
            } finally {
                helper.close();
            }
            updateCB.run();
        }

        @Override
        public void handleError(int responseCode, String responseMessage,
                Exception e) {
            updateCB.run();
        }
    }

    /**
     * Opens its own helper for the wipe and closes it in finally.
     */
    public static void clearDatabaseFiles() {
        GpDbHelper helper = new GpDbHelper(WelsaVel.getAppContext());
        try {
            clearDatabaseFiles(helper.getWritableDatabase());
        }
        finally {
            helper.close();
        }
    }

    /**
     * Wipes the cache: it removes the cache-date and reservation-update keys, leaving
     * LAST_DB_VERSION and LAST_MSL_FETCH, and nulls the three in-memory arrays. It then drops and
     * recreates the tables with the same statements GpDbHelper.onCreate uses. Removing
     * LAST_CACHE_DATE alone makes dbNeedsToBeRefreshed return true until timestamps are written
     * again.
     */
    static void clearDatabaseFiles(SQLiteDatabase db) {
        SharedPrefUtils.removeKey(LaunchLocatorDB.LAST_CACHE_DATE);
        SharedPrefUtils.removeKey(LaunchLocatorDB.LAST_RESERVATION_UPDATE_KEY);
        StoresDB.allLaunchStores = null;
        ProductsDB.allProducts = null;
        ReservationDB.allReservations = null;
        db.execSQL(LaunchLocatorDB.DROP_TABLE_LAUNCH_STORE);
        db.execSQL(LaunchLocatorDB.DROP_TABLE_PRODUCT);
        db.execSQL(LaunchLocatorDB.DROP_TABLE_RESERVATION);
        
        db.execSQL(LaunchLocatorDB.CREATE_LAUNCH_STORE);
        db.execSQL(LaunchLocatorDB.CREATE_PRODUCTS);
        db.execSQL(LaunchLocatorDB.CREATE_RESERVATION);
    }

    /**
     * Persists only the first store of the result and attaches it to the reservation, both in one
     * database session. A null result or an empty store list does nothing, not even updating the
     * reservation. The in-memory store array is not changed.
     */
    static void addStoreUpdateReservation(SearchResult searchResult,
            Reservation reservation) {
        List<SearchResult.SearchStoreResult> stores = null;
        if (searchResult != null) {
            stores = searchResult.getStores();
        }
        if (stores != null && !stores.isEmpty()) {
            SearchResult.SearchStoreResult store = stores.get(0);
            GpDbHelper helper = new GpDbHelper(WelsaVel.getAppContext());
            try {
                final SQLiteDatabase db = helper.getWritableDatabase();

                final Gson gson = new Gson();
                // INSERT OR REPLACE keyed by the store id, so a store already cached is
                // overwritten rather than duplicated.
                SQLiteStatement statement = db
                        .compileStatement(String
                                .format("INSERT OR REPLACE INTO %s (%s, %s) VALUES (?,?)",
                                        LaunchLocatorDB.LAUNCH_STORE_TBL,
                                        LaunchLocatorDB.COLS_KEY_JSON[0],
                                        LaunchLocatorDB.COLS_KEY_JSON[1]));

                String json;
                final long id;
                id = store.getStore_id();
                json = gson.toJson(store);
                // bind the parameters
                statement.bindLong(1, id);
                statement.bindString(2, json);
                statement.executeInsert();
                statement.clearBindings();
                statement.close();
                reservation.updateStoreInfo(store);
                // Passes the same open db, so the reservation is written before the finally block
                // closes the helper.
                ReservationDB.updateReservation(reservation, db);
            }
            finally {
                helper.close();
            }
        }
    }

    /**
     * Returns the products held in memory. This method does not update the
     * database.
     */
    public static LaunchProduct[] getAllLaunchProducts() {
        return ProductsDB.getProducts();
    }

    /**
     * Builds a {@link Release} for each product, for the view's convenience.
     */
    public static List<Release> getAllReleases() {
        LaunchProduct[] allLaunchProducts = getAllLaunchProducts();
        List<Release> releases = new ArrayList<Release>();

        // Each product becomes one Release built from its name, SKU and display start, kept in the
        // array's order.
        for (LaunchProduct lp : allLaunchProducts) {
            String pName = lp.getProductName();
            String sku = lp.getSku();
            String rStart = lp.getDisplayStart();

            Release rel = new Release(pName, sku, rStart);
            releases.add(rel);
        }
        return releases;
    }

    public static LaunchProduct getProduct(long id) {
        return ProductsDB.getProduct(id);
    }

    public static LaunchProduct getProductWithSku(String sku) {
        return ProductsDB.getProductWithSku(sku);
    }

    public static LaunchProduct getProductFromMemory(long prodId) {
        return ProductsDB.getProductFromMemory(prodId);
    }

    public static void updateProduct(final LaunchProduct launchProduct) {
        ProductsDB.updateProduct(launchProduct);
        
    }

    public static void updateProductWithChildren(final long productId, Runnable updateCb) {
        ProductsDB.updateProductWithChildren(productId, updateCb);        
    }

    public static void updateReservation(Reservation rv) {
        ReservationDB.updateReservation(rv);
    }

    public static List<LaunchProduct> getDisplayableProducts() {
        return ProductsDB.getDisplayableProducts();
    }

    public static List<Reservation> getAllReservations(long productId) {
        return ReservationDB.getAllReservations(productId);
    }

    public static Reservation getAnyReservation(long productId) {
        return ReservationDB.getAnyReservation(productId);
    }

    public static List<Reservation> getReservations() {
        return ReservationDB.getReservations();
    }

    public static SearchResult.SearchStoreResult[] getLaunchStores() {
        return StoresDB.getLaunchStores();
    }

    public static List<Reservation> getAllCountdowns() {
        return ReservationDB.getAllCountdowns();
    }

    public static SearchResult.SearchStoreResult getStoreFromMemory(Long storeId) {
        return StoresDB.getStoreFromMemory(storeId);
    }

}
