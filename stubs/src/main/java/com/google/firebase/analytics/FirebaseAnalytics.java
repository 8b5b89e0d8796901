// Stand-in for Firebase Analytics: keeps user properties and logged events in memory, a per-install
// app instance id and a session id (nothing is sent).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Context context;
    private final Map<String, String> userProperties = new HashMap<String, String>();
    private final List<Map.Entry<String, Bundle>> events = new ArrayList<Map.Entry<String, Bundle>>();
    /**
     * Fixed in seconds since the epoch at creation, so the session never renews or times out as in
     * Firebase.
     */
    private final long sessionId = System.currentTimeMillis() / 1000;

    private FirebaseAnalytics(Context context) { this.context = context; }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(context.getApplicationContext());
        return instance;
    }

    /** A null value clears the property. */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) userProperties.remove(name);
        else userProperties.put(name, value);
    }

    public synchronized Map<String, String> getUserProperties() { return new HashMap<String, String>(userProperties); }

    /**
     * Events are only kept in memory in arrival order and never sent, and getLoggedEvents, which
     * Firebase lacks, returns a copy.
     */
    public synchronized void logEvent(String name, Bundle params) {
        events.add(new java.util.AbstractMap.SimpleEntry<String, Bundle>(name, params));
    }

    public synchronized List<Map.Entry<String, Bundle>> getLoggedEvents() { return new ArrayList<Map.Entry<String, Bundle>>(events); }

    public Task<Long> getSessionId() { return Tasks.forResult(sessionId); }

    public Task<String> getAppInstanceId() {
        android.content.SharedPreferences prefs = context.getSharedPreferences("firebase_analytics", 0);
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            // A random 32-hex-character id made on the first call and kept in SharedPreferences,
            // rather than one given by Analytics.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_instance_id", id).apply();
        }
        return Tasks.forResult(id);
    }

    public static final class Param {
        private Param() {}

        public static final String CURRENCY = "currency";
        public static final String DISCOUNT = "discount";
        public static final String INDEX = "index";
        public static final String ITEMS = "items";
        public static final String ITEM_BRAND = "item_brand";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_CATEGORY2 = "item_category2";
        public static final String ITEM_CATEGORY3 = "item_category3";
        public static final String ITEM_CATEGORY4 = "item_category4";
        public static final String ITEM_CATEGORY5 = "item_category5";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_VARIANT = "item_variant";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String VALUE = "value";
    }
}
