/*
 * Fetches app data from the retailer's web API and keeps the latest results in memory for screens
 * to read. One shared instance, created lazily by getInstance, caches three results: the launch
 * locator, the release calendar and the store locator. Each download method first sets its cache
 * field to null, builds a new object from the JSON, and stores it only when the top-level request
 * and parse succeed, so readers see null while loading or after a failure. The inventory check,
 * geocoding, launch procedure, calendar lookup and version check instead return their result
 * directly. Errors are caught and printed rather than thrown, except that unparseable coordinates
 * passed to the store download throw.
 */
package com.pelvarel.mobileapp.data;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;

import com.pelvarel.mobileapp.base.util.JSONDownloader;
import com.pelvarel.mobileapp.base.util.JSONParser;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataMgr {
    /**
     * Shared instance. The context from the first getInstance call is kept, and contexts passed to
     * later calls are ignored.
     */
    private static DataMgr instance = null;

    /**
     * Context saved at construction. Only geoLocateUpdate uses it; the other methods that need a
     * context take one as a parameter.
     */
    private Context context;
    /**
     * Cached results of the last downloads. Each is null before its first download, during a
     * download, and after a download that failed.
     */
    private LaunchLocator launchLocator;
    private ReleaseCalendar releaseCalendar;
    private StoreLocator storeLocator;

    public static DataMgr getInstance(Context context) {
        if (instance == null) {
            instance = new DataMgr(context);
        }

        return instance;
    }

    public DataMgr(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the response holds a non-null "available" key set to true. A missing
     * or null key, a false value, or any download or parse exception gives false.
     */
    public boolean checkInventory(String sku) {
        boolean available = false;

        //Make request string with sku & company id
        String postString = "https://api.retailer.example/api/v1/product/skus/<SKU>/availability/<COMPANY_ID>".replace("<SKU>", sku);
        // Company id 21 fills the second placeholder, and the sku is inserted as passed in.
        postString = postString.replace("<COMPANY_ID>", String.valueOf(21));

        try {
            JSONObject downloadedJSON = JSONDownloader.downloadJSONObject(postString);

            if (downloadedJSON.isNull("available") == false) {
                if (downloadedJSON.getBoolean("available") == true) {
                    available = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return available;
    }

    /**
     * Geocodes a free-text address and returns the raw JSON body as one string with its line
     * breaks dropped. It returns an empty string when the status isn't 200 or when opening the
     * connection fails.
     */
    public String getLatLongByURL(String address) {
        String responseString = "";

        // Uri.encode is told to leave spaces alone so that they can become plus signs. For
        // example, "a b&c" becomes "a+b%26c".
        String url = "http://maps.google.com/maps/api/geocode/json?address=<ADDRESS>&sensor=false".replace("<ADDRESS>", Uri.encode(address, " ").replace(" ", "+"));

        try {
            URL requestUrl = new URL(com.pelvarel.mobileapp.base.util.Const.serverUrl(url));

            // Send GET request
            URLConnection conn = HttpInstrumentation.openConnection(requestUrl.openConnection());
            // A cast failure here is caught by the outer handler like any other error and gives
            // the empty string.
            HttpURLConnection httpURLConnection = (HttpURLConnection)conn;

            // Read and connect timeouts are 15 seconds each. A timeout throws, is caught below,
            // and the method returns whatever text was read so far.
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setDoOutput(false);

            int responseCode = httpURLConnection.getResponseCode();

            if  (responseCode == HttpURLConnection.HTTP_OK) {
                String line = "";
                BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

                try {
                    while ((line = br.readLine()) != null) {
                        responseString += line;
                    }
                }
                finally {
                    // The finally block releases the reader and the connection even if reading
                    // fails partway. Because the exception is caught outside, the partial text is
                    // still returned.
                    br.close();
                    httpURLConnection.disconnect();
                }
            }
            else {
                responseString = "";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return responseString;
    }

    /**
     * Each launch entry is parsed inside its own try, so one bad entry is skipped instead of
     * failing the whole list.
     */
    public void downloadLaunchLocator() {
        setLaunchLocator(null);

        LaunchLocator launchLocator = new LaunchLocator();

        String url = "https://api.retailer.example/api/v2/productlaunch/launches/<COMPANY_ID>".replace("<COMPANY_ID>", String.valueOf(21));

        try {
            JSONObject downloadedJSON = JSONDownloader.downloadJSONObject(url);

            JSONArray productArray = downloadedJSON.getJSONArray("launches");
            ArrayList<LaunchLocatorLaunch> launchLocatorLaunches = new ArrayList<LaunchLocatorLaunch>();

            for (int i = 0; i < productArray.length(); i++) {
                JSONObject product = productArray.getJSONObject(i);

                try {
                    LaunchLocatorLaunch launchLocatorLaunch = new LaunchLocatorLaunch();

                    // productSku is read with the strict getString, so an entry without it throws
                    // and is left out of the list.
                    launchLocatorLaunch.setProductSku(product.getString("productSku"));

                    // A launch date that fails to parse only leaves that field unset; the launch
                    // is still added.
                    try {
                        String dateString = product.getString("launchDateTimeUTC");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T00:00:00'HH:mm");
                        Date launchDate = sdf.parse(dateString);
                        launchLocatorLaunch.setLaunchDate(adjustTimeZone(launchDate));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    launchLocatorLaunch.setCorpSku(JSONParser.getString(product, "corpSku"));
                    launchLocatorLaunch.setStoreId(JSONParser.getString(product, "storeId"));
                    launchLocatorLaunch.setPhone(JSONParser.getString(product, "phone"));
                    launchLocatorLaunch.setProcedure(JSONParser.getString(product, "procedure"));

                    launchLocatorLaunches.add(launchLocatorLaunch);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            launchLocator.setLaunchLocatorLaunches(launchLocatorLaunches);

            // The locator is published only after the loop. A failure fetching the response or
            // reading its "launches" array leaves the cache null.
            setLaunchLocator(launchLocator);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the title and text of one launch procedure. It always returns a new object, never
     * null, and on any failure both fields stay unset.
     */
    public LaunchLocatorProcedure downloadLaunchLocatorProcedure(String procedureName) {
        String url = "https://api.retailer.example/api/v2/productlaunch/launches/<COMPANY_ID>".replace("<COMPANY_ID>", String.valueOf(21));

        // A null or empty name falls back to "default", so the request path ends in
        // "/21/default/".
        if (procedureName == null || procedureName.isEmpty()) {
            procedureName = "default";
        }

        url = url + "/" + procedureName + "/";

        LaunchLocatorProcedure launchLocatorProcedure = new LaunchLocatorProcedure();

        try {
            JSONObject downloadedJSON = JSONDownloader.downloadJSONObject(url);

            launchLocatorProcedure.setProcedureTitle(JSONParser.getString(downloadedJSON, "procedureTitle"));
            launchLocatorProcedure.setProcedureText(JSONParser.getString(downloadedJSON, "procedureText"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        return launchLocatorProcedure;
    }

    /**
     * Rebuilds the cached release calendar from groups of products that share a release date. Each
     * product gets its group's date plus its own details, and the distinct brands are collected
     * alongside.
     */
    public void downloadReleaseCalendar() {
        setReleaseCalendar(null);

        ReleaseCalendar releaseCalendar = new ReleaseCalendar();

        String url = "https://api.retailer.example/api/v2/productlaunch/ReleaseCalendar/<COMPANY_ID>".replace("<COMPANY_ID>", String.valueOf(21));

        try {
            JSONObject downloadedJSON = JSONDownloader.downloadJSONObject(url);

            JSONArray groupArray = downloadedJSON.getJSONArray("releases");
            ArrayList<String> brands = new ArrayList<String>();
            ArrayList<ReleaseCalendarProduct> releaseCalendarProducts = new ArrayList<ReleaseCalendarProduct>();

            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject group = groupArray.getJSONObject(i);

                Date groupDate = null;

                try {
                    String groupDateString = group.getString("date");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    groupDate = sdf.parse(groupDateString);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // A group whose date is missing or fails to parse leaves groupDate null, and all
                // of that group's products are skipped.
                if (groupDate != null) {
                    JSONArray productArray = group.getJSONArray("products");

                    for (int j = 0; j < productArray.length(); j++) {
                        // Each product is parsed inside its own try, so one bad product is dropped
                        // without losing the rest of its group.
                        try {
                            JSONObject product = productArray.getJSONObject(j);

                            ReleaseCalendarProduct releaseCalendarProduct = new ReleaseCalendarProduct();

                            releaseCalendarProduct.setGroupDate(groupDate);

                            releaseCalendarProduct.setSku(JSONParser.getString(product, "sku"));
                            releaseCalendarProduct.setModel(JSONParser.getString(product, "model"));
                            releaseCalendarProduct.setName(JSONParser.getString(product, "name"));
                            releaseCalendarProduct.setColor(JSONParser.getString(product, "color"));

                            String brand = JSONParser.getString(product, "brand");
                            if (brand != null) {
                                releaseCalendarProduct.setBrand(brand);

                                // Brands are stored in upper case and added only once, so "abc"
                                // and "ABC" give a single "ABC". The product itself keeps the
                                // brand exactly as received.
                                if (brands.contains(brand.toUpperCase()) == false) {
                                    brands.add(brand.toUpperCase());
                                }
                            }

                            try {
                                String launchDateString = JSONParser.getString(product, "launchDateTimeUTC");
                                // This pattern expects milliseconds and a literal Z. A parse
                                // failure leaves the launch date unset and keeps the product.
                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                Date launchDate = sdf2.parse(launchDateString);
                                releaseCalendarProduct.setLaunchDate(adjustTimeZone(launchDate));
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            releaseCalendarProduct.setShowLaunchCountdown(JSONParser.getString(product, "showLaunchCountdown"));
                            releaseCalendarProduct.setPrice(JSONParser.getString(product, "price"));

                            try {
                                //Available Sizes Structure
                                JSONArray availableSizeInfoArray = product.getJSONArray("availableSizes");
                                //Grab the first item in the array
                                JSONObject availableSizeInfo = availableSizeInfoArray.getJSONObject(0);
                                //Gender Type
                                releaseCalendarProduct.setGender(availableSizeInfo.getString("gender"));
                                //Available Sizes
                                releaseCalendarProduct.setSizes(availableSizeInfo.getString("sizes"));
                                // Only the first entry of availableSizes is read. If the array or
                                // one of its fields is missing, the fields set before the failure
                                // are kept and the rest stay unset.
                                releaseCalendarProduct.setWidth(availableSizeInfo.getString("width"));
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            releaseCalendarProduct.setPrimaryImageURL(JSONParser.getString(product, "primaryImageURL"));

                            String buyNowURLCheck=JSONParser.getString(product, "buyNowURL");

                            if (buyNowURLCheck != null) {
                                buyNowURLCheck = buyNowURLCheck.replaceFirst("www.", "");
                                buyNowURLCheck = buyNowURLCheck.replaceFirst("https://", "");
                                buyNowURLCheck = buyNowURLCheck.replaceFirst("http://", "");
                                buyNowURLCheck = "https://m." + buyNowURLCheck;


                                releaseCalendarProduct.setBuyNowURL(buyNowURLCheck);
                            }

                            releaseCalendarProduct.setAvailableInventory(JSONParser.getString(product, "availableInventory"));

                            releaseCalendarProducts.add(releaseCalendarProduct);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Brands are sorted case-insensitively once all groups are read, so their order
            // doesn't follow the response. Products keep the response order.
            Collections.sort(brands, String.CASE_INSENSITIVE_ORDER);
            releaseCalendar.setBrands(brands);
            releaseCalendar.setReleaseCalendarProducts(releaseCalendarProducts);

            setReleaseCalendar(releaseCalendar);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the release calendar and then the launch locator, one after the other. Each catches
     * its own errors, so a failure in the first doesn't stop the second.
     */
    public void downloadSplashData() {
        downloadReleaseCalendar();

        downloadLaunchLocator();
    }

    /**
     * Rebuilds the cached store locator around a point, with the stores ordered nearest first.
     */
    public void downloadStoreLocator(Context context, String latitude, String longitude) {
        setStoreLocator(null);
        DecimalFormat df = new DecimalFormat("0.0");
        Location locationA = new Location("A");
        // The coordinates are parsed before the try, so a malformed value throws
        // NumberFormatException to the caller. searchLatLong relies on this.
        locationA.setLatitude(Double.parseDouble(latitude));
        locationA.setLongitude(Double.parseDouble(longitude));

        try {
            StoreLocator storeLocator = new StoreLocator();

            String postString = "https://api.retailer.example/api/v2/Stores/StoreLocations/<COMPANY_ID>/<LATITUDE>/<LONGITUDE>/35".replace("<LATITUDE>", latitude);
            postString = postString.replace("<LONGITUDE>", longitude);

            // Company id 21 fills the last placeholder. The coordinates go into the path as the
            // strings received, not as the parsed values.
            JSONArray downloadedJSON = JSONDownloader.downloadJSONArray(postString.replace("<COMPANY_ID>", String.valueOf(21)));
            ArrayList<StoreLocatorStore> storeLocatorStores = new ArrayList<StoreLocatorStore>();

            for (int i = 0; i < downloadedJSON.length(); i++) {
                JSONObject jsonObject = downloadedJSON.getJSONObject(i);

                // Each store is parsed inside its own try, so a store whose coordinates fail to
                // parse is dropped.
                try {
                    StoreLocatorStore storeLocatorStore = new StoreLocatorStore();

                    String lat = JSONParser.getString(jsonObject, "latitude");
                    String lng = JSONParser.getString(jsonObject, "longitude");

                    double distance = getDistance(locationA, lat, lng);
                    storeLocatorStore.setDistanceValue(distance);
                    // The distance text has one decimal place; for example, 2.345 miles becomes
                    // "2.3".
                    storeLocatorStore.setDistanceText(String.valueOf(df.format(distance)));
                    storeLocatorStore.setDistrict(JSONParser.getString(jsonObject, "district"));
                    storeLocatorStore.setState(JSONParser.getString(jsonObject, "state"));
                    storeLocatorStore.setName(JSONParser.getString(jsonObject, "name"));
                    storeLocatorStore.setCountry(JSONParser.getString(jsonObject, "country"));
                    storeLocatorStore.setShipToStoreEligible(JSONParser.getString(jsonObject, "shipToStoreEligible"));
                    storeLocatorStore.setStatus(JSONParser.getString(jsonObject, "status"));
                    storeLocatorStore.setLatitude(lat);
                    storeLocatorStore.setPhone(JSONParser.getString(jsonObject, "phone"));
                    storeLocatorStore.setAddress1(JSONParser.getString(jsonObject, "address1"));
                    storeLocatorStore.setAddress2(JSONParser.getString(jsonObject, "address2"));
                    storeLocatorStore.setAddress3(JSONParser.getString(jsonObject, "address3"));
                    storeLocatorStore.setDivision(JSONParser.getString(jsonObject, "division"));
                    storeLocatorStore.setMall(JSONParser.getString(jsonObject, "mall"));
                    storeLocatorStore.setId(JSONParser.getString(jsonObject, "id"));
                    storeLocatorStore.setPostalCode(JSONParser.getString(jsonObject, "postal_code"));
                    storeLocatorStore.setCity(JSONParser.getString(jsonObject, "city"));
                    storeLocatorStore.setLongitude(lng);

                    //Add stores in order by distance
                    int index = storeLocatorStores.size();
                    double newStoreDistance = storeLocatorStore.getDistanceValue();
                    if (newStoreDistance >= 0) {
                        for (int j = 0; j < storeLocatorStores.size(); j++) {
                            StoreLocatorStore listedStore = storeLocatorStores.get(j);
                            double listedStoreDistance = listedStore.getDistanceValue();

                            if (listedStoreDistance >= 0) {
                                if (newStoreDistance < listedStoreDistance) {
                                    index = j;
                                    break;
                                }
                            } else {
                                index = j;
                                break;
                            }
                        }

                        storeLocatorStores.add(index, storeLocatorStore);
                    }
                    else {
                        storeLocatorStores.add(storeLocatorStore);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            storeLocator.setStoreLocatorStores(storeLocatorStores);

            // The locator is published only after every store has been read. A failed request
            // leaves the cache null.
            setStoreLocator(storeLocator);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for an existing calendar event for a launch and returns its _ID. It returns -1 when no
     * event matches, when calendar reading isn't permitted, or when the query throws.
     */
    public long getCalendarEventID(Context context, Date startDate, String title) {
        long eventID = -1;

        // Runtime permissions exist only from Android 6.0 (M) onward; older versions grant them at
        // install, so the check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadCalendarPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);
            if (hasReadCalendarPermission != PackageManager.PERMISSION_GRANTED) {
                return eventID;
            }
        }

        // Run query
        String[] EVENT_PROJECTION = new String[] {
            CalendarContract.Events._ID,                            //0
            CalendarContract.Events.DTSTART,                        //1
            CalendarContract.Events.DTEND,                          //2
            CalendarContract.Events.TITLE,                          //3
            CalendarContract.Events.DELETED                         //4
        };

        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;
            // Matches a non-deleted event titled "<title> Launch" that spans startDate, starting
            // strictly before it and ending strictly after it. For title "X" at 1000 ms, an event
            // "X Launch" from 0 to 2000 matches, but one starting exactly at 1000 does not.
            String selection = "((" + CalendarContract.Events.TITLE + " = ?) " +
                                "AND (" + CalendarContract.Events.DTSTART + " < ?) " +
                                "AND (" + CalendarContract.Events.DTEND + " > ?) " +
                                "AND (" + CalendarContract.Events.DELETED + " != 1))";

            String[] selectionArgs = new String[] { title + " Launch", startDate.getTime() + "", startDate.getTime() + "" };
            Cursor cur = cr.query(uri, EVENT_PROJECTION, selection, selectionArgs, null);

            if (cur != null) {
                // Only the first matching row is used, and column 0 of the projection is _ID.
                if (cur.moveToNext()) {
                    eventID = cur.getLong(0);

                    cur.close();
                }
                else {
                    cur.close();
                }
            }
        }
        catch (Exception e) {
            // Calendar access failures are ignored; no event ID is returned
        }

        return eventID;
    }

    /** Loads the stores around the device's location (the store locator's list). */
    public void geoLocateUpdate(double latitude, double longitude) {
        // Passes the context kept at construction, and the coordinates as their String.valueOf
        // text, which downloadStoreLocator parses back into doubles.
        downloadStoreLocator(context, String.valueOf(latitude), String.valueOf(longitude));
    }

    /** Loads the stores around the searched place; true when any store was found. */
    public boolean searchLatLong(Context context, String latitude, String longitude) {
        try {
            downloadStoreLocator(context, latitude, longitude);
        } catch (NumberFormatException e) {
            return false;
        }
        StoreLocator found = getStoreLocator();
        return found != null && found.getStoreLocatorStores() != null && !found.getStoreLocatorStores().isEmpty();
    }

    public LaunchLocator getLaunchLocator() {
        return launchLocator;
    }

    public void setLaunchLocator(LaunchLocator launchLocator) {
        this.launchLocator = launchLocator;
    }

    public ReleaseCalendar getReleaseCalendar() {
        return releaseCalendar;
    }

    public void setReleaseCalendar(ReleaseCalendar releaseCalendar) {
        this.releaseCalendar = releaseCalendar;
    }

    public StoreLocator getStoreLocator() {
        return storeLocator;
    }

    public void setStoreLocator(StoreLocator storeLocator) {
        this.storeLocator = storeLocator;
    }

    /**
     * Asks the server whether this app build is supported, keyed by package name and versionCode.
     * It returns null when "current" is missing or null, or on any failure, including a missing
     * title or message. Otherwise all three fields are filled.
     */
    public SupportedVersionModel getSupportedVersion(Context context) {
        SupportedVersionModel supportedVersionModel = null;

        try {
            supportedVersionModel = new SupportedVersionModel();

            String postString = "https://api.retailer.example/API/AppVersion/<APP_NAME>/Android/<VERSION_NUMBER>".replace("<APP_NAME>", context.getPackageName());
            postString = postString.replace("<VERSION_NUMBER>", String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));

            JSONObject downloadedJSON = JSONDownloader.downloadJSONObject(postString);

            if (downloadedJSON.isNull("current")) {
                supportedVersionModel = null;
            }
            else {
                supportedVersionModel.current = downloadedJSON.getBoolean("current");
                supportedVersionModel.title = downloadedJSON.getString("title");
                supportedVersionModel.message = downloadedJSON.getString("message");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            supportedVersionModel = null;
        }

        return supportedVersionModel;
    }

    /**
     * Shifts a time by the device's zone offset, plus the DST offset when daylight time is in
     * effect right now. The daylight check uses the current moment, not the given date. For
     * example, with a zone offset of -5 hours and DST active, -4 hours is added, so 16:00 becomes
     * 12:00.
     */
    private Date adjustTimeZone(Date originalDate) {
        Calendar launchCalendar = Calendar.getInstance();
        launchCalendar.setTimeInMillis(originalDate.getTime());

        boolean inDaylightTime = TimeZone.getDefault().inDaylightTime(new Date());

        int daylightOffset = 0;

        if (inDaylightTime == true) {
            daylightOffset = Calendar.getInstance().get(Calendar.DST_OFFSET);
        }

        launchCalendar.add(Calendar.MILLISECOND,
                Calendar.getInstance().get(Calendar.ZONE_OFFSET) + daylightOffset);

        return launchCalendar.getTime();
    }

    //Compute the distance in miles between the current location and a store
    private double getDistance(Location locationA, String storeLatitude, String storeLongitude) {
        double distanceFromStore = 0;
        Location locationB = new Location("B");
        locationB.setLatitude(Double.parseDouble(storeLatitude));
        locationB.setLongitude(Double.parseDouble(storeLongitude));
        // distanceTo returns meters, and the factor converts them to miles, so 1609.344 m gives
        // about 1.0.
        distanceFromStore = locationA.distanceTo(locationB) * 0.000621371192;
        return distanceFromStore;
    }
}
