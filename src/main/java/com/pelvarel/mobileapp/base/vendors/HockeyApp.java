package com.pelvarel.mobileapp.base.vendors;

import android.app.Activity;
import android.util.Log;

/**
 * Crash reporting hook of the legacy app, called from every screen's onResume. It checks for
 * crash reports left by an earlier run; no crash-report service is attached, so there is never a
 * report to send.
 */
public final class HockeyApp {
    private HockeyApp() {
    }

    public static void onResume(Activity activity) {
        Log.d("HockeyApp", "no crash reports to send for " + activity.getClass().getSimpleName());
    }
}
