/*
 * Stateless static helpers for the SDK: null-safe string checks and joins, a main-thread test, a
 * unit conversion for search distance, version lookups, permission and manifest component checks,
 * a network check and an error path that depends on the build. No method keeps state between
 * calls. Both version getters share one private package lookup that turns any failure into null,
 * which they map to an empty string or zero.
 */
package com.welsavel.sdk.utility;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.welsavel.sdk.WelsavelSdk;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Small helpers shared by the SDK: string checks, joins, permissions, manifest checks, network state. */
public final class SdkUtils {

    private SdkUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        // Only null and the zero-length string count as empty; a string of spaces does not.
        return s == null || s.length() == 0;
    }

    public static String join(String delimiter, Object[] items) {
        // A null array gives an empty string instead of an exception, as an empty array does;
        // otherwise each item's toString is joined.
        return items == null ? "" : TextUtils.join(delimiter, items);
    }

    public static String join(String delimiter, Iterable<?> items) {
        return items == null ? "" : TextUtils.join(delimiter, items);
    }

    public static boolean isOnUiThread() {
        // A background thread with no looper gets null from myLooper, which never equals the main
        // looper, so the answer is false there.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Search distance as the server expects it: miles times 100. */
    public static int getSearchDistance(double radiusInMiles) {
        // Rounds to the nearest hundredth of a mile before the cast, so 0.125 miles gives 12.5 and
        // then 13.
        return (int) Math.round(radiusInMiles * 100);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Empty string when the lookup failed or the manifest sets no versionName.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Zero stands for a failed lookup.
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        // A null context counts as not granted; the check accepts a grant held by this app or,
        // during an incoming IPC call, by the caller.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the manifest declares a receiver for the intent (looked up with the given flags). */
    public static boolean checkReceiver(Context context, Intent intent, int flags) {
        List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(intent, flags);
        // A null list and an empty list both mean that nothing matched.
        return found != null && !found.isEmpty();
    }

    public static boolean checkReceiverMatchDefaultOnly(Context context, Intent intent) {
        return checkReceiver(context, intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static boolean checkServiceMatchDefaultOnly(Context context, Intent intent) {
        // The service counterpart of the receiver check, also limited to MATCH_DEFAULT_ONLY.
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return found != null && !found.isEmpty();
    }

    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service or no active network both read as offline.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Debuggable SDKs fail loudly; release SDKs only log. */
    public static void logOrThrowIllegalStateException(String tag, String message) {
        // In release builds the method returns after logging, so callers carry on and must cope
        // with the bad state themselves.
        if (WelsavelSdk.isDebuggable()) {
            throw new IllegalStateException(message);
        }
        WelsavelSdk.getLogger().e(tag, message);
    }

    /** Opens this app's page in the system settings (where the user grants denied permissions). */
    public static void openSettingsScreen(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK lets the settings page open in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
