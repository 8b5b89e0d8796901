/*
 * Decides whether the tutorial should appear and records that it has appeared. It appears only
 * while a stored preference flag is unset and some launch product carries a "mobile_lottery"
 * promotion at a store within 100 miles of the user's last GPS fix. setTutorialShown sets that
 * flag, so later checks return false. Store distances are measured from each store's text
 * coordinates to the device's last known location.
 */
package com.welsavel.pelvarel.tutorial;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;

import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.LaunchProduct;
import com.welsavel.pelvarel.launchlocator.model.network.SearchResult;

import java.util.ArrayList;
import java.util.List;

public enum TutorialManager {
    INSTANCE;

    private static final String TUTORIAL_SHOWN_KEY = "TUTORIAL_SHOWN_KEY";

    public static boolean shouldShowTutorial(Context context) {
        // The preference check runs first and && short-circuits, so once the flag is set no
        // location or store lookup happens.
        return !hasTutorialPoppedUpBefore(context) && doAnyNearStoresHaveLottery(context, 100 /*miles*/);
    }

    public static boolean hasTutorialPoppedUpBefore(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(TUTORIAL_SHOWN_KEY, false);
    }

    public static boolean doAnyNearStoresHaveLottery(Context context, double distanceInMiles) {
        List<SearchResult.SearchStoreResult> stores = getStoresNearUser(context, distanceInMiles);

        LaunchProduct[] launchProducts = LaunchLocatorDB.getAllLaunchProducts();
        // A null or empty store list or product array means no match; getStoresNearUser returns an
        // empty list rather than null when no location is known.
        if (stores == null || stores.isEmpty() || launchProducts == null || launchProducts.length == 0) {
            return false;
        }

        for (SearchResult.SearchStoreResult store : stores) {
            for (LaunchProduct launchProduct : launchProducts) {
                for (SearchResult.SearchProductInstance pi : launchProduct.getPis()) {
                    // A match needs the instance's store id to equal the nearby store's and its
                    // promo type to be exactly "mobile_lottery", case-sensitive; the first match
                    // ends all three loops.
                    if (pi.getStore_id().equals(store.getStore_id())
                            && pi.getPromo_type().equals("mobile_lottery")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static List<SearchResult.SearchStoreResult> getStoresNearUser(Context context, double distanceInMiles) {
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        Location userLocation = null;
        // Without fine location permission userLocation stays null and an empty list comes back;
        // only the GPS provider's cached fix is read, so it can be null even with permission.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            userLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        List<SearchResult.SearchStoreResult> storesNearUser = new ArrayList<>();

        if(userLocation != null) {
            SearchResult.SearchStoreResult[] stores = LaunchLocatorDB.getLaunchStores();
            for (SearchResult.SearchStoreResult store : stores) {
                String storeLatString = store.getStore_latitude();
                String storeLonString = store.getStore_longitude();
                // Stores with a missing or empty coordinate are skipped; non-numeric text would
                // make parseDouble below throw NumberFormatException.
                if (storeLatString == null || storeLonString == null || storeLatString.isEmpty() || storeLonString.isEmpty()) {
                    continue;
                }

                double storeLat = Double.parseDouble(storeLatString);
                double storeLon = Double.parseDouble(storeLonString);

                Location storeLocation = new Location("");
                storeLocation.setLatitude(storeLat);
                storeLocation.setLongitude(storeLon);
                double deltaInMeters = userLocation.distanceTo(storeLocation);
                // Meters to miles, e.g. 160934 m × 0.000621371 ≈ 99.9997 miles.
                double deltaInMiles = deltaInMeters * 0.000621371;

                // Strict comparison: a store exactly at the limit is left out, while the 160934 m
                // example above, at about 99.9997 miles, passes a 100-mile check.
                if(deltaInMiles < distanceInMiles) {
                    storesNearUser.add(store);
                }
            }
        }

        return storesNearUser;
    }

    /**
     * commit() writes synchronously on the calling thread, and its success result is ignored.
     */
    public static void setTutorialShown(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPref.edit()
                .putBoolean(TUTORIAL_SHOWN_KEY, true)
                .commit();
    }
}
