package com.pelvarel.mobileapp.base.vendors;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The legacy app's analytics tags (page views, element clicks/shows, product views,
 * registrations). Tags are recorded only while data collection is enabled; the user's choice
 * (Settings > Privacy) is kept in the default preferences. Each tag is logged and kept in
 * {@link #firedTags()} for the session; no analytics back end is attached.
 */
public final class CoreMetrics {
    private static final String TAG = "CoreMetrics";
    private static final String PREF_DATA_COLLECTION = "coremetrics_data_collection_enabled";
    private static final List<String> TAGS = Collections.synchronizedList(new ArrayList<String>());
    private static boolean dataCollectionEnabled = true;
    private static boolean active;

    private CoreMetrics() {
    }

    public static void init(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        dataCollectionEnabled = prefs.getBoolean(PREF_DATA_COLLECTION, true);
        active = true;
    }

    public static void onResume() {
        active = true;
    }

    public static void onPause() {
        active = false;
    }

    public static boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }

    public static void setDataCollectionEnabled(Context context, boolean enabled) {
        dataCollectionEnabled = enabled;
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putBoolean(PREF_DATA_COLLECTION, enabled).apply();
    }

    public static void firePageView(String pageId, String categoryId) {
        fire("pageview", pageId, categoryId);
    }

    public static void fireOnShow(String elementId, String categoryId, String attribute) {
        fire("show", elementId, categoryId, attribute);
    }

    public static void fireOnClick(String elementId, String categoryId, String attribute) {
        fire("click", elementId, categoryId, attribute);
    }

    public static void fireProductView(String pageId, String productId, String productName) {
        fire("productview", pageId, productId, productName);
    }

    public static void fireRegistration(String customerId, String email, String city, String state, String zipCode, String newsletter) {
        fire("registration", customerId, email, city, state, zipCode, newsletter);
    }

    /** The tags recorded in this process, oldest first. */
    public static List<String> firedTags() {
        synchronized (TAGS) {
            return new ArrayList<String>(TAGS);
        }
    }

    private static void fire(String type, String... values) {
        if (!dataCollectionEnabled) {
            return;
        }
        StringBuilder sb = new StringBuilder(type);
        for (String v : values) {
            sb.append('|').append(v == null ? "" : v);
        }
        TAGS.add(sb.toString());
        Log.d(TAG, sb.toString());
    }
}
