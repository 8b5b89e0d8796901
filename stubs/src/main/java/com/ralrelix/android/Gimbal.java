// Stand-in for the Gimbal (com.ralrelix.android) beacon/place SDK: holds the application, the API
// key it was given and whether place monitoring is started. There are no beacons here; place visits
// come in through PlaceManager and reach its listeners only while Gimbal is started.
package com.ralrelix.android;

import android.app.Application;

public final class Gimbal {
    private static volatile Application application;
    private static volatile String apiKey;
    private static volatile boolean started;

    private Gimbal() {}

    public static void setApiKey(Application app, String key) {
        application = app;
        apiKey = key;
    }

    public static String getApiKey() { return apiKey; }

    /** Starts place monitoring; without an API key nothing starts (the SDK only logs then). */
    public static void start() {
        if (apiKey == null || apiKey.isEmpty()) {
            android.util.Log.w("Gimbal", "Gimbal.start() called without an API key");
            return;
        }
        started = true;
    }

    public static void stop() { started = false; }

    public static boolean isStarted() { return started; }

    public static Application getApplication() { return application; }
}
